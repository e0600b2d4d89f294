/*
 * Wraps the entry_item layout and keeps its single entry view next to the root. Callers get it
 * from inflate, which inflates the layout and hands the result to bind, or by calling bind on a
 * view that already exists.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.sollenor.juchang.R;

/**
 * Hand-written stand-in for the class the data-binding compiler would generate for layout/entry_item:
 * entry row leading to the hot-video (re bo) list
 */
public final class EntryItemBinding implements ViewBinding {
    @NonNull private final View rootView;
    @NonNull public final View entry;

    private EntryItemBinding(@NonNull View root) {
        rootView = root;
        entry = root.findViewById(R.id.entry);
    }

    @Override @NonNull public View getRoot() { return rootView; }

    @NonNull
    public static EntryItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static EntryItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching, so the parent only lends its layout params. The view is
        // added to the parent afterwards when attachToParent is true.
        View root = inflater.inflate(R.layout.entry_item, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static EntryItemBinding bind(@NonNull View root) {
        return new EntryItemBinding(root);
    }
}
