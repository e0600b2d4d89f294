/*
 * Keeps references to the six views of a points order row: thumbnail, name, tag, price, status and
 * the buy-again text. It holds no data, so callers fill the views themselves after inflating or
 * binding. Both inflate overloads funnel into bind, which runs the private constructor's one-time
 * lookups.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.sollenor.juchang.R;

/**
 * Hand-written stand-in for the class the data-binding compiler would generate for layout/order_item:
 * points order row: thumbnail, name, status, price, tag and buy-again button
 */
public final class OrderItemBinding implements ViewBinding {
    @NonNull private final View rootView;
    @NonNull public final ImageView ivThumb;
    @NonNull public final TextView tvName;
    @NonNull public final TextView tvTag;
    @NonNull public final TextView tvPrice;
    @NonNull public final TextView tvStatus;
    @NonNull public final TextView tvBuyAgain;

    private OrderItemBinding(@NonNull View root) {
        rootView = root;
        ivThumb = root.findViewById(R.id.iv_thumb);
        tvName = root.findViewById(R.id.tv_name);
        tvTag = root.findViewById(R.id.tv_tag);
        tvPrice = root.findViewById(R.id.tv_price);
        tvStatus = root.findViewById(R.id.tv_status);
        tvBuyAgain = root.findViewById(R.id.tv_buy_again);
    }

    @Override @NonNull public View getRoot() { return rootView; }

    @NonNull
    public static OrderItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static OrderItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params for the inflated root even when attachToParent is
        // false; the addView afterwards is the only attach step.
        View root = inflater.inflate(R.layout.order_item, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static OrderItemBinding bind(@NonNull View root) {
        return new OrderItemBinding(root);
    }
}
