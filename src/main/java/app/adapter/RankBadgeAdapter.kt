/*
 * Binds a ranked novel page: positions 0 to 2 show a first, second or third medal image, and later
 * positions hide it and show layoutRank. tvRank always shows the 1-based rank, so position 3 shows
 * "4".
 */
package app.adapter

import android.view.View
import androidx.databinding.ViewDataBinding
import base.BaseBindingAdapter
import com.sollenor.juchang.BR
import com.sollenor.juchang.R
import com.sollenor.juchang.m_entity.NovelInfo
import databinding.ItemHomeRankPageBinding

class RankBadgeAdapter(list: ArrayList<NovelInfo>) :
    BaseBindingAdapter<NovelInfo>(BR.info, R.layout.item_home_rank_page, list){

    override fun bindItem(binding: ViewDataBinding, item: NovelInfo, position: Int) {
        with(binding as ItemHomeRankPageBinding) {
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
            // Set for every position, not only in the else branch, so a reused row never keeps the
            // rank of an earlier row.
            binding.tvRank.text = "${(position + 1)}"
        }
    }

    /**
     * Sets both views every time, because a binding last used by a later position may have the
     * image hidden and layoutRank shown.
     */
    fun showCover(binding: ItemHomeRankPageBinding){
        binding.ivRank.visibility = View.VISIBLE
        binding.layoutRank.visibility = View.GONE
    }
}
