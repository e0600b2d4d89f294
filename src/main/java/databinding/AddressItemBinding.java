/*
 * Wraps one row of layout choose_address_item, giving typed access to its five text views. Callers
 * use inflate, which builds the row, or bind, which wraps a view already inflated; both end in the
 * private constructor that does each lookup once.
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
 * Hand-written stand-in for the class the data-binding compiler would generate for layout/choose_address_item:
 * row of the choose-address list: name, phone, address, remark and default tag
 */
public final class AddressItemBinding implements ViewBinding {
    @NonNull private final View rootView;
    @NonNull public final TextView tvName;
    @NonNull public final TextView tvPhone;
    @NonNull public final TextView tvDefault;
    @NonNull public final TextView tvAddress;
    @NonNull public final TextView tvRemark;

    /**
     * Plain Java does no null check here, so a root lacking one of these ids leaves that field
     * null despite its annotation.
     */
    private AddressItemBinding(@NonNull View root) {
        rootView = root;
        tvName = root.findViewById(R.id.tv_name);
        tvPhone = root.findViewById(R.id.tv_phone);
        tvDefault = root.findViewById(R.id.tv_default);
        tvAddress = root.findViewById(R.id.tv_address);
        tvRemark = root.findViewById(R.id.tv_remark);
    }

    @Override @NonNull public View getRoot() { return rootView; }

    @NonNull
    public static AddressItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AddressItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false still lets the parent supply LayoutParams. The row is
        // then added by hand only when asked, and a true flag with a null parent throws at
        // addView.
        View root = inflater.inflate(R.layout.choose_address_item, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static AddressItemBinding bind(@NonNull View root) {
        return new AddressItemBinding(root);
    }
}
