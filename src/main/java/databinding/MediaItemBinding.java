/*
 * Holds direct references to the four views of the media_item layout, a video player, an image and
 * a mute button inside a ConstraintLayout. Both inflate overloads end in bind, and bind only runs
 * the private constructor, so each view is looked up once per binding.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.media3.ui.PlayerView;
import androidx.viewbinding.ViewBinding;
import com.sollenor.juchang.R;

/**
 * Hand-written stand-in for the class the data-binding compiler would generate for layout/media_item:
 * media page: video player or image with a mute button
 */
public final class MediaItemBinding implements ViewBinding {
    @NonNull private final View rootView;
    @NonNull public final ConstraintLayout mediaLayout;
    @NonNull public final PlayerView playerViewTop;
    @NonNull public final ImageView mediaImage;
    @NonNull public final ImageView muteButton;

    private MediaItemBinding(@NonNull View root) {
        rootView = root;
        mediaLayout = root.findViewById(R.id.mediaLayout);
        playerViewTop = root.findViewById(R.id.player_view_top);
        mediaImage = root.findViewById(R.id.media_image);
        muteButton = root.findViewById(R.id.mute_button);
    }

    @Override @NonNull public View getRoot() { return rootView; }

    /**
     * Inflates with no parent, so the root gets no layout params from a container and stays
     * detached.
     */
    @NonNull
    public static MediaItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MediaItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed even when not attaching so the inflater can build layout params for
        // the root from its XML attributes; attaching happens only through the separate addView.
        View root = inflater.inflate(R.layout.media_item, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static MediaItemBinding bind(@NonNull View root) {
        return new MediaItemBinding(root);
    }
}
