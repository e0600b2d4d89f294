/*
 * Binds a ranked video list in which the top three positions get medal images and later positions
 * show layoutRank. tvRank always shows the 1-based rank. sortType decides which field of the item
 * appears in tvValue, so it has to be set before rows bind.
 */
package app.adapter

import android.view.View
import androidx.databinding.ViewDataBinding
import app.ui.NumberFormatter
import base.BaseBindingAdapter
import com.sollenor.juchang.BR
import com.sollenor.juchang.R
import com.sollenor.juchang.m_entity.VideoInfo
import databinding.VideoItemRankBinding

class VideoSortAdapter(list: ArrayList<VideoInfo>) :
    BaseBindingAdapter<VideoInfo>(BR.info, R.layout.video_item_rank, list) {

    /**
     * 1 shows must_read; 2, 5 and 6 show total_views; 3 shows total_favors; 4 shows score. Any
     * other value leaves tvValue as it was.
     */
    var sortType: Int = 1

    override fun bindItem(binding: ViewDataBinding, item: VideoInfo, position: Int) {
        with(binding as VideoItemRankBinding) {
            when (position) {
                0 -> {
                    showCover(binding)
                    binding.ivRank.setImageResource(R.drawable.rank_first)
                }
                1 -> {
                    showCover(binding)
                    binding.ivRank.setImageResource(R.drawable.rank_second)
                }
                2 -> {
                    showCover(binding)
                    binding.ivRank.setImageResource(R.drawable.rank_third)
                }
                else -> {
                    binding.ivRank.visibility = View.GONE
                    binding.layoutRank.visibility = View.VISIBLE
                }
            }
            binding.tvRank.text = (position + 1).toString()
            when (sortType) {
                1 -> {
                    binding.tvValue.text = item.must_read
                }
                2, 5, 6 -> {
                    // Only counts above 1000 go through formatThousands with a "k" suffix; a count
                    // of exactly 1000 is shown as "1000".
                    if (item.total_views > 1000L) {
                        binding.tvValue.text = NumberFormatter.formatThousands(item.total_views) + "k"
                    } else {
                        binding.tvValue.text = item.total_views.toString()
                    }
                }
                3 -> {
                    if (item.total_favors > 1000L) {
                        binding.tvValue.text = NumberFormatter.formatThousands(item.total_favors) + "k"
                    } else {
                        binding.tvValue.text = item.total_favors.toString()
                    }
                }
                4 -> { //point
                    binding.tvValue.text = item.score.toString()
                }
            }
        }
    }

    /**
     * Both views are set every time, because a binding last used by a later position may have the
     * image hidden and layoutRank shown.
     */
    fun showCover(binding: VideoItemRankBinding) {
        binding.ivRank.visibility = View.VISIBLE
        binding.layoutRank.visibility = View.GONE
    }
}
