/*
 * Wraps the header_item layout as a plain view binding. bind looks up a title text and three
 * button texts under the given root, and both inflate overloads end in bind.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.sollenor.juchang.R;

/**
 * Hand-written stand-in for the class the data-binding compiler would generate for layout/header_item:
 * points mall header: title and points-detail / orders / help buttons
 */
public final class HeaderItemBinding implements ViewBinding {
    @NonNull private final View rootView;
    @NonNull public final TextView tvTitle;
    @NonNull public final TextView btnPointsDetail;
    @NonNull public final TextView btnOrders;
    @NonNull public final TextView btnHelp;

    /**
     * Private, so bind is the only way to get an instance; the view lookups happen once here.
     */
    private HeaderItemBinding(@NonNull View root) {
        rootView = root;
        tvTitle = root.findViewById(R.id.tv_title);
        btnPointsDetail = root.findViewById(R.id.btn_points_detail);
        btnOrders = root.findViewById(R.id.btn_orders);
        btnHelp = root.findViewById(R.id.btn_help);
    }

    @Override @NonNull public View getRoot() { return rootView; }

    @NonNull
    public static HeaderItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HeaderItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is passed as false so the layout params still come from parent while adding the
        // view stays a separate step. With attachToParent true, parent must be non-null, or
        // addView throws a NullPointerException.
        View root = inflater.inflate(R.layout.header_item, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static HeaderItemBinding bind(@NonNull View root) {
        return new HeaderItemBinding(root);
    }
}
