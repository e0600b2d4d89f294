/*
 * Keeps the text views of one refund record row: type, status, order number and time. inflate
 * builds refund_item and passes it to bind, and the private constructor reads each view by its id
 * once. A list can then refill a reused row through these fields alone.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.sollenor.juchang.R;

/**
 * Hand-written stand-in for the class the data-binding compiler would generate for layout/refund_item:
 * refund record row: status, type, order number and time
 */
public final class RefundItemBinding implements ViewBinding {
    @NonNull private final View rootView;
    @NonNull public final TextView typeText;
    @NonNull public final TextView statusText;
    @NonNull public final TextView orderNoText;
    @NonNull public final TextView addTimeText;

    private RefundItemBinding(@NonNull View root) {
        rootView = root;
        typeText = root.findViewById(R.id.type_text);
        statusText = root.findViewById(R.id.status_text);
        orderNoText = root.findViewById(R.id.order_no_text);
        addTimeText = root.findViewById(R.id.add_time_text);
    }

    @Override @NonNull public View getRoot() { return rootView; }

    @NonNull
    public static RefundItemBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is passed, so the row is neither attached nor given container layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RefundItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached, with the parent only shaping the layout params. The root is added
        // to the parent on the next line when attachToParent asks for it.
        View root = inflater.inflate(R.layout.refund_item, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static RefundItemBinding bind(@NonNull View root) {
        return new RefundItemBinding(root);
    }
}
