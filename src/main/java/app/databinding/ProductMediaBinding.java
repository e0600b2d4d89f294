/*
 * Holds the views of a product media page: a media3 PlayerView for video, an ImageView for
 * pictures, and mute and play buttons. Callers build it through inflate, which inflates
 * product_media and calls bind, or through bind on an existing root. The constructor looks up each
 * view by its id once.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.media3.ui.PlayerView;
import androidx.viewbinding.ViewBinding;
import com.sollenor.juchang.R;

/**
 * Hand-written stand-in for the class the data-binding compiler would generate for layout/product_media:
 * product media page: video player or image, mute and play buttons
 */
public final class ProductMediaBinding implements ViewBinding {
    @NonNull private final View rootView;
    @NonNull public final PlayerView playerViewTop;
    @NonNull public final ImageView imageView;
    @NonNull public final ImageView muteButton;
    @NonNull public final ImageView playButton;

    private ProductMediaBinding(@NonNull View root) {
        rootView = root;
        playerViewTop = root.findViewById(R.id.player_view_top);
        imageView = root.findViewById(R.id.image_view);
        muteButton = root.findViewById(R.id.mute_button);
        playButton = root.findViewById(R.id.play_button);
    }

    @Override @NonNull public View getRoot() { return rootView; }

    @NonNull
    public static ProductMediaBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ProductMediaBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent lends layout params only. The view joins the parent on the next line, and
        // only when attachToParent is true.
        View root = inflater.inflate(R.layout.product_media, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static ProductMediaBinding bind(@NonNull View root) {
        // No inflating happens here, so bind can wrap a root view that other code has already
        // inflated.
        return new ProductMediaBinding(root);
    }
}
