/*
 * Wraps an inflated video_player layout and resolves its fifteen views by id when the binding is
 * built: a TextureView, a ProgressBar, LinearLayout containers, texts, an icon and two SeekBars.
 * Each inflate overload inflates the layout detached and then hands the root to bind, the only
 * route to the private constructor.
 */
package databinding

import android.view.LayoutInflater
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.SeekBar
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.sollenor.juchang.R

/** Hand-written stand-in for the view-binding class of layout video_player. */
class VideoPlayerBinding private constructor(private val rootView: View) : ViewBinding {

    /**
     * Each lookup runs once, in the initializers. An id absent from the layout fails its non-null
     * field and therefore fails bind.
     */
    @JvmField val playerView: TextureView = rootView.findViewById(R.id.player_view)
    @JvmField val loadingView: ProgressBar = rootView.findViewById(R.id.loading_view)
    @JvmField val topOverlay: LinearLayout = rootView.findViewById(R.id.top_overlay)
    @JvmField val titleText: TextView = rootView.findViewById(R.id.title_text)
    @JvmField val episodeText: TextView = rootView.findViewById(R.id.episode_text)
    @JvmField val bottomOverlay: LinearLayout = rootView.findViewById(R.id.bottom_overlay)
    @JvmField val showVideosButton: LinearLayout = rootView.findViewById(R.id.show_videos_button)
    @JvmField val skipForward: TextView = rootView.findViewById(R.id.skip_forward)
    @JvmField val timeText: TextView = rootView.findViewById(R.id.time_text)
    /**
     * seekBar and progressBar are separate views of the same SeekBar type, each found under its
     * own id.
     */
    @JvmField val seekBar: SeekBar = rootView.findViewById(R.id.seek_bar)
    @JvmField val progressBar: SeekBar = rootView.findViewById(R.id.progress_bar)
    @JvmField val favoriteButton: LinearLayout = rootView.findViewById(R.id.favorite_button)
    @JvmField val favoriteIcon: ImageView = rootView.findViewById(R.id.favorite_icon)
    @JvmField val followButton: LinearLayout = rootView.findViewById(R.id.follow_button)
    @JvmField val followText: TextView = rootView.findViewById(R.id.follow_text)

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): VideoPlayerBinding {
            // Here parent only provides the root's layout params; the attaching is done by the
            // next line.
            val root = inflater.inflate(R.layout.video_player, parent, false)
            // A null parent means nothing is attached, whatever attachToParent says.
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /**
         * Without a parent, the root's layout_ attributes are not resolved against any container.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater): VideoPlayerBinding = inflate(inflater, null, false)

        @JvmStatic
        fun bind(rootView: View): VideoPlayerBinding = VideoPlayerBinding(rootView)
    }
}
