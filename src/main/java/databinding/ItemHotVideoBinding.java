/*
 * Wraps an item_hot_video view as a ViewBinding. bind looks up the more link and three slots, each
 * made of an item container, a cover, a name and a total text, and keeps them as public fields. No
 * data is bound here, so callers fill the slots and set their click listeners.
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
 * Hand-written stand-in for the class the data-binding compiler would generate for layout/item_hot_video:
 * hot videos row: three covers with names and episode totals, and a more link
 */
public final class ItemHotVideoBinding implements ViewBinding {
    @NonNull private final View rootView;
    @NonNull public final TextView more;
    /**
     * The slot containers are plain Views so that callers can set a click listener on each whole
     * slot.
     */
    @NonNull public final View firstItem;
    @NonNull public final ImageView firstCover;
    @NonNull public final TextView firstName;
    @NonNull public final TextView total;
    @NonNull public final View secondItem;
    @NonNull public final ImageView secondCover;
    @NonNull public final TextView secondName;
    @NonNull public final TextView total1;
    @NonNull public final View thirdItem;
    @NonNull public final ImageView thirdCover;
    @NonNull public final TextView thirdName;
    @NonNull public final TextView total2;

    private ItemHotVideoBinding(@NonNull View root) {
        rootView = root;
        more = root.findViewById(R.id.more);
        firstItem = root.findViewById(R.id.first_item);
        firstCover = root.findViewById(R.id.first_cover);
        firstName = root.findViewById(R.id.first_name);
        total = root.findViewById(R.id.total);
        secondItem = root.findViewById(R.id.second_item);
        secondCover = root.findViewById(R.id.second_cover);
        secondName = root.findViewById(R.id.second_name);
        total1 = root.findViewById(R.id.total1);
        thirdItem = root.findViewById(R.id.third_item);
        thirdCover = root.findViewById(R.id.third_cover);
        thirdName = root.findViewById(R.id.third_name);
        total2 = root.findViewById(R.id.total2);
    }

    @Override @NonNull public View getRoot() { return rootView; }

    @NonNull
    public static ItemHotVideoBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, LayoutInflater ignores the root's layout_ attributes, so the caller
        // must give the view its layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemHotVideoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_hot_video, parent, false);
        // Attaching is done here, after inflating with attach set to false, so a true
        // attachToParent needs a non-null parent.
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static ItemHotVideoBinding bind(@NonNull View root) {
        return new ItemHotVideoBinding(root);
    }
}
