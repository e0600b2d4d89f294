/*
 * Binds VideoInfo items into the hot-search layout with rank markers. The first three positions
 * get a rank icon image, and later positions get the rank layout instead. Each row shows its
 * one-based rank as text.
 */
package app.adapter

import android.view.View
import androidx.databinding.ViewDataBinding
import base.BaseBindingAdapter
import databinding.VideoItemHotSearchBinding
import com.sollenor.juchang.R
import com.sollenor.juchang.m_entity.VideoInfo

class VideoNumberGridAdapter(list: ArrayList<VideoInfo>) :
    BaseBindingAdapter<VideoInfo>(
        6,
        R.layout.video_item_hot_search, list
    ) {
    override fun bindItem(binding: ViewDataBinding, item: VideoInfo, i: Int) {
        (binding as VideoItemHotSearchBinding).run {
            // Each branch sets both rankIcon and rankLayout visibility, so a reused row never
            // keeps the other style.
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

            // Set for every position, including the top three. Example: position 2 shows "3".
            rankText.setText((i + 1).toString())
        }
    }

    fun showThumbnail(binding: VideoItemHotSearchBinding) {
        binding.rankIcon.visibility = View.VISIBLE
        binding.rankLayout.visibility = View.GONE
    }
}
