/*
 * Wraps an item_hot_products view as a ViewBinding. inflate builds the view, and bind looks up the
 * more link and the product list once and keeps them in fields. Callers then fill the list and
 * wire the link through those public fields.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.sollenor.juchang.R;

/**
 * Hand-written stand-in for the class the data-binding compiler would generate for layout/item_hot_products:
 * hot products section: title, more link and product list
 */
public final class ItemHotProductsBinding implements ViewBinding {
    @NonNull private final View rootView;
    @NonNull public final TextView more;
    @NonNull public final RecyclerView productList;

    private ItemHotProductsBinding(@NonNull View root) {
        rootView = root;
        more = root.findViewById(R.id.more);
        productList = root.findViewById(R.id.product_list);
    }

    @Override @NonNull public View getRoot() { return rootView; }

    @NonNull
    public static ItemHotProductsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemHotProductsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attach set to false lets the parent size the layout params, while
        // adding to the parent waits for the next line; a true attachToParent needs a non-null
        // parent.
        View root = inflater.inflate(R.layout.item_hot_products, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static ItemHotProductsBinding bind(@NonNull View root) {
        return new ItemHotProductsBinding(root);
    }
}
