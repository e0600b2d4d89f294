/*
 * Binds the ranked novel list: the first three positions show a medal image, and every later
 * position hides the image and shows layoutRank instead. Each row's tvRank shows its 1-based rank,
 * so position 4 shows "5".
 */
package app.adapter

import android.view.View
import androidx.databinding.ViewDataBinding
import base.BaseBindingAdapter
import com.sollenor.juchang.BR
import com.sollenor.juchang.R
import com.sollenor.juchang.m_entity.NovelInfo
import databinding.ItemHotSearchBinding

class NovelCoverAdapter(list: ArrayList<NovelInfo>) :
    BaseBindingAdapter<NovelInfo>(BR.info, R.layout.item_hot_search, list) {

    override fun bindItem(binding: ViewDataBinding, item: NovelInfo, position: Int) {
        with(binding as ItemHotSearchBinding) {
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
            // Set for every position, including the top three, so a row that is reused always gets
            // its current rank.
            binding.tvRank.text = "${(position + 1)}"
        }
    }

    /**
     * Both views are set each time, because the else branch may have hidden the image and shown
     * layoutRank on a binding that is reused.
     */
    fun showCover(binding: ItemHotSearchBinding) {
        binding.ivRank.visibility = View.VISIBLE
        binding.layoutRank.visibility = View.GONE
    }
}
