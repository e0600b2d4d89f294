/*
 * Wraps an item_media view, holding one ImageView, as a ViewBinding. inflate creates the view and
 * hands it to bind, and the constructor finds the image once. Callers then set the picture through
 * the public field.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.sollenor.juchang.R;

/**
 * Hand-written stand-in for the class the data-binding compiler would generate for layout/item_media:
 * image page of a media pager
 */
public final class ItemMediaBinding implements ViewBinding {
    @NonNull private final View rootView;
    @NonNull public final ImageView image;

    private ItemMediaBinding(@NonNull View root) {
        rootView = root;
        // If the layout has no image id, this field stays null.
        image = root.findViewById(R.id.image);
    }

    @Override @NonNull public View getRoot() { return rootView; }

    @NonNull
    public static ItemMediaBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemMediaBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_media, parent, false);
        // A true attachToParent with a null parent fails here, so callers that attach must pass a
        // parent.
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static ItemMediaBinding bind(@NonNull View root) {
        return new ItemMediaBinding(root);
    }
}
