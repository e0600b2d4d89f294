/*
 * Binds VideoInfo items as ranked rows. Positions 0 to 2 show the rank icon with their own image
 * and hide the rank layout. Every later position hides the icon and shows the rank layout. Every
 * row's rank text is its position plus one.
 */
package app.adapter

import android.view.View
import androidx.databinding.ViewDataBinding
import base.BaseBindingAdapter
import databinding.VideoItemHomeRankPageBinding
import com.sollenor.juchang.R
import com.sollenor.juchang.m_entity.VideoInfo

class VideoNumberAdapter(list: ArrayList<VideoInfo>) :
    BaseBindingAdapter<VideoInfo>(
        6,
        R.layout.video_item_home_rank_page, list
    ) {
    override fun bindItem(binding: ViewDataBinding, item: VideoInfo, i: Int) {
        (binding as VideoItemHomeRankPageBinding).run {
            // Both visibilities are set in every branch, so a recycled row that moves between the
            // top three and the rest shows the right view.
            when (i) {
                0 -> {
                    showThumbnail(this)
                    rankIcon.setImageResource(R.mipmap.video_hot)
                }
                1 -> {
                    showThumbnail(this)
                    rankIcon.setImageResource(R.mipmap.video_recommend)
                }
                2 -> {
                    showThumbnail(this)
                    rankIcon.setImageResource(R.mipmap.video_newest)
                }
                else -> {
                    rankIcon.visibility = View.GONE
                    rankLayout.visibility = View.VISIBLE
                }
            }

            // Example: position 0 shows "1" and position 5 shows "6".
            rankText.setText((i + 1).toString())
        }
    }

    fun showThumbnail(binding: VideoItemHomeRankPageBinding) {
        binding.rankIcon.visibility = View.VISIBLE
        binding.rankLayout.visibility = View.GONE
    }
}
