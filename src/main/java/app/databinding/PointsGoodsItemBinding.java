/*
 * Keeps the views of one points-goods card: the container, the thumbnail, the name and the points
 * text. inflate builds points_goods_item and passes it to bind, which calls the private
 * constructor. Each view is found there once by its id, so later updates work through the fields
 * directly.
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
 * Hand-written stand-in for the class the data-binding compiler would generate for layout/points_goods_item:
 * points goods card: thumbnail, name and points
 */
public final class PointsGoodsItemBinding implements ViewBinding {
    @NonNull private final View rootView;
    @NonNull public final View container;
    @NonNull public final ImageView thumbnail;
    @NonNull public final TextView nameText;
    @NonNull public final TextView pointsText;

    private PointsGoodsItemBinding(@NonNull View root) {
        rootView = root;
        container = root.findViewById(R.id.container);
        thumbnail = root.findViewById(R.id.thumbnail);
        nameText = root.findViewById(R.id.name_text);
        pointsText = root.findViewById(R.id.points_text);
    }

    @Override @NonNull public View getRoot() { return rootView; }

    @NonNull
    public static PointsGoodsItemBinding inflate(@NonNull LayoutInflater inflater) {
        // The single-argument form passes no parent and does not attach.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PointsGoodsItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is never attached during inflation. The parent only supplies layout params,
        // and the next line attaches the root when attachToParent is true.
        View root = inflater.inflate(R.layout.points_goods_item, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static PointsGoodsItemBinding bind(@NonNull View root) {
        return new PointsGoodsItemBinding(root);
    }
}
