/*
 * Collects the ten views of the video_chapters layout, among them the pager, two progress bars,
 * the title and page-url texts and the favorite button with its icon and label. Each field is
 * resolved once while the binding is built, because property initializers run in the constructor.
 * Both inflate overloads go through bind, which is also the entry point for a root inflated
 * elsewhere.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import androidx.viewpager2.widget.ViewPager2
import com.sollenor.juchang.R

/** Hand-written stand-in for the view-binding class of layout video_chapters. */
class VideoChaptersBinding private constructor(private val rootView: View) : ViewBinding {

    @JvmField val viewPager2: ViewPager2 = rootView.findViewById(R.id.viewPager2)
    @JvmField val pb: ProgressBar = rootView.findViewById(R.id.pb)
    @JvmField val progressBar: ProgressBar = rootView.findViewById(R.id.progress_bar)
    @JvmField val videotestRl: ConstraintLayout = rootView.findViewById(R.id.videotest_rl)
    @JvmField val theTitle: TextView = rootView.findViewById(R.id.the_title)
    @JvmField val customBtn: ConstraintLayout = rootView.findViewById(R.id.custom_btn)
    @JvmField val pageUrl: TextView = rootView.findViewById(R.id.page_url)
    @JvmField val favoriteBtn: ConstraintLayout = rootView.findViewById(R.id.favoriteBtn)
    @JvmField val favoriteIcon: ImageView = rootView.findViewById(R.id.favorite_icon)
    @JvmField val tvAddFavorite: TextView = rootView.findViewById(R.id.tv_add_favorite)

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): VideoChaptersBinding {
            val root = inflater.inflate(R.layout.video_chapters, parent, false)
            // With a null parent the safe call skips attaching even when attachToParent is true.
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun inflate(inflater: LayoutInflater): VideoChaptersBinding = inflate(inflater, null, false)

        @JvmStatic
        fun bind(rootView: View): VideoChaptersBinding = VideoChaptersBinding(rootView)
    }
}
