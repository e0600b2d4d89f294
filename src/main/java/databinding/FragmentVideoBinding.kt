/*
 * Wraps an inflated fragment_video layout as a plain view binding with no data-binding support.
 * bind looks up a player view, a cover image, a play button, and a mute button with its icon. Both
 * inflate overloads end in bind, and the private constructor keeps bind as the only way to build
 * one.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.media3.ui.PlayerView
import androidx.viewbinding.ViewBinding
import com.sollenor.juchang.R

/** Hand-written stand-in for the view-binding class of layout fragment_video. */
class FragmentVideoBinding private constructor(private val rootView: View) : ViewBinding {

    @JvmField val playerView: PlayerView = rootView.findViewById(R.id.player_view)
    @JvmField val coverImage: ImageView = rootView.findViewById(R.id.cover_image)
    @JvmField val playButton: ImageView = rootView.findViewById(R.id.play_button)
    @JvmField val muteButton: FrameLayout = rootView.findViewById(R.id.mute_button)
    @JvmField val muteIcon: ImageView = rootView.findViewById(R.id.mute_icon)

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentVideoBinding {
            // Inflating with attach false but the real parent still gives the root layout params
            // from that parent. The view is added by hand on the next line, and a null parent
            // simply skips the add.
            val root = inflater.inflate(R.layout.fragment_video, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun inflate(inflater: LayoutInflater): FragmentVideoBinding = inflate(inflater, null, false)

        @JvmStatic
        fun bind(rootView: View): FragmentVideoBinding = FragmentVideoBinding(rootView)
    }
}
