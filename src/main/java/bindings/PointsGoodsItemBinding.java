/*
 * Wraps the view tree inflated from points_product_item and keeps direct references to its image
 * container, image and two text views, so adapters can reach them without looking them up again.
 * Both inflate overloads end in bind, and bind runs each lookup once, in the constructor.
 */
package bindings;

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
 * Hand-written stand-in for the class the data-binding compiler would generate for layout/points_product_item:
 * points product card: image, title and subtitle
 */
public final class PointsGoodsItemBinding implements ViewBinding {
    @NonNull private final View rootView;
    @NonNull public final View imageLayout;
    @NonNull public final ImageView image;
    @NonNull public final TextView title;
    @NonNull public final TextView subtitle;

    private PointsGoodsItemBinding(@NonNull View root) {
        rootView = root;
        imageLayout = root.findViewById(R.id.image_layout);
        image = root.findViewById(R.id.image);
        title = root.findViewById(R.id.title);
        subtitle = root.findViewById(R.id.subtitle);
    }

    @Override @NonNull public View getRoot() { return rootView; }

    @NonNull
    public static PointsGoodsItemBinding inflate(@NonNull LayoutInflater inflater) {
        // The layout is inflated without a parent, so the layout_ attributes on its root are not
        // resolved against any container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PointsGoodsItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is inflated unattached and then added by hand when attachToParent is true; in
        // that case parent must not be null, or addView throws.
        View root = inflater.inflate(R.layout.points_product_item, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static PointsGoodsItemBinding bind(@NonNull View root) {
        return new PointsGoodsItemBinding(root);
    }
}
