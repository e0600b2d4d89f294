/*
 * Holds direct references to the views of one manage-address row, so the list code can fill them
 * without searching the view tree again. Every instance comes from bind, which both inflate
 * methods reach after inflating address_item. The constructor looks up each view once by its id.
 */
package app.databinding;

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
 * Hand-written stand-in for the class the data-binding compiler would generate for layout/address_item:
 * row of the manage-address list: name, phone, address, remark, default mark, edit and delete
 */
public final class AddressItemBinding implements ViewBinding {
    @NonNull private final View rootView;
    @NonNull public final TextView nameText;
    @NonNull public final TextView phoneText;
    @NonNull public final TextView addressText;
    @NonNull public final TextView remarkText;
    @NonNull public final ImageView defaultIcon;
    @NonNull public final TextView editButton;
    @NonNull public final TextView deleteButton;

    private AddressItemBinding(@NonNull View root) {
        rootView = root;
        nameText = root.findViewById(R.id.name_text);
        phoneText = root.findViewById(R.id.phone_text);
        addressText = root.findViewById(R.id.address_text);
        remarkText = root.findViewById(R.id.remark_text);
        defaultIcon = root.findViewById(R.id.default_icon);
        editButton = root.findViewById(R.id.edit_button);
        deleteButton = root.findViewById(R.id.delete_button);
    }

    @Override @NonNull public View getRoot() { return rootView; }

    @NonNull
    public static AddressItemBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root gets no layout params from a container and is not attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AddressItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is always inflated unattached, with the parent used only for its layout
        // params. Attaching happens on the next line, and only when it is asked for.
        View root = inflater.inflate(R.layout.address_item, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static AddressItemBinding bind(@NonNull View root) {
        // bind does no inflating, so it also wraps a row view that already exists, such as one a
        // list reuses.
        return new AddressItemBinding(root);
    }
}
