/*
 * Binds a ranking list where the first three rows show gold, silver and bronze badge images and
 * all later rows show a numbered box instead.
 */
package app.adapter

import android.view.View
import androidx.databinding.ViewDataBinding
import base.BaseBindingAdapter
import bindings.ListWorkItemBinding
import com.sollenor.juchang.R
import com.sollenor.juchang.m_entity.NovelInfo

class RankingAdapter(list: ArrayList<NovelInfo>) : BaseBindingAdapter<NovelInfo>(
    6, R.layout.list_work_item, list
) {


    override fun onBindItem(binding: ViewDataBinding, bean: NovelInfo, position: Int) {
        val newBinding = binding as ListWorkItemBinding
        when (position) {
            0 -> {
                showRankImage(newBinding)
                newBinding.rankImage.setImageResource(R.drawable.rank_gold);
            }
            1 -> {
                showRankImage(newBinding)
                newBinding.rankImage.setImageResource(R.drawable.rank_silver);
            }
            2 -> {
                showRankImage(newBinding)
                newBinding.rankImage.setImageResource(R.drawable.rank_bronze);
            }
            else -> {
                // Both views are set in every branch, so a recycled row never keeps the other
                // state.
                newBinding.rankImage.setVisibility(View.GONE)
                newBinding.rankNumberBox.setVisibility(View.VISIBLE)
            }
        }
        // The number is written on every row but seen only where the box is visible; for example,
        // position 3 shows 4.
        newBinding.rankNumber.text = (position + 1).toString()

    }

    fun showRankImage(newBinding: ListWorkItemBinding) {
        newBinding.rankImage.setVisibility(View.VISIBLE)
        newBinding.rankNumberBox.setVisibility(View.GONE)
    }
}
