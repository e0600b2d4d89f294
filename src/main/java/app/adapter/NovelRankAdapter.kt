/*
 * Binds ranked novel rows. The first three positions show a medal icon, and the rest show their
 * 1-based rank number. sortType decides which value of the novel appears beside each row and is
 * read on every bind, so set it before binding or rebind after changing it.
 */
package app.adapter

import android.view.View

import androidx.databinding.ViewDataBinding

import app.ui.NumberFormatter

import com.sollenor.juchang.R
import com.sollenor.juchang.m_entity.NovelInfo

import java.util.ArrayList

import databinding.ItemRankBinding

import base.BaseBindingAdapter

/**
 * 小说排名 适配器
 */
class NovelRankAdapter(list: ArrayList<NovelInfo>) : BaseBindingAdapter<NovelInfo>(6, R.layout.item_rank, list) {

    var sortType: Int = 1

    override fun bindItem(binding: ViewDataBinding, item: NovelInfo, position: Int) {

        val bindings = binding as ItemRankBinding

        // Both branches set the icon and number visibility, because recycled rows may carry the
        // other state.
        when (position) {
            0 -> {
                showCoverView(bindings)
                bindings.rankIcon.setImageResource(R.mipmap.one_rank_icon)
            }
            1 -> {
                showCoverView(bindings)
                bindings.rankIcon.setImageResource(R.mipmap.two_rank_icon)
            }
            2 -> {
                showCoverView(bindings)
                bindings.rankIcon.setImageResource(R.mipmap.three_rank_icon)
            }
            else -> {
                bindings.rankIcon.visibility = View.GONE
                bindings.rankNumberLayout.visibility = View.VISIBLE
            }
        }
        // Always set, even while hidden behind a medal icon; position 0 shows "1".
        bindings.rankNumber.text = "${position + 1}"

        // 根据不同的排序类型，设置呈现方式
        when (sortType) {
            1 -> {
                // sortType 1 shows must_read as it stands.
                bindings.rankValue.text = item.must_read
            }
            2 -> {
                // Only counts above 1000 go through formatThousands with a "k" suffix, so 1000
                // prints "1000" and 1001 is formatted.
                if (item.total_views > 1000) {
                    bindings.rankValue.text = "${NumberFormatter.formatThousands(item.total_views)}k"
                } else {
                    bindings.rankValue.text = "${item.total_views}"
                }
            }
            3 -> {
                if (item.total_favors > 1000) {
                    bindings.rankValue.text = "${NumberFormatter.formatThousands(item.total_favors)}k"
                } else {
                    bindings.rankValue.text = "${item.total_favors}"
                }
            }
            4 -> {
                bindings.rankValue.text = "${item.score}"
            }
            // Types 5 and 6 display total_views exactly as type 2 does. Any sortType outside 1 to
            // 6 leaves rankValue untouched, so a recycled row keeps its old text.
            5 -> {
                if (item.total_views > 1000) {
                    bindings.rankValue.text = "${NumberFormatter.formatThousands(item.total_views)}k"
                } else {
                    bindings.rankValue.text = "${item.total_views}"
                }
            }
            6 -> {
                if (item.total_views > 1000) {
                    bindings.rankValue.text = "${NumberFormatter.formatThousands(item.total_views)}k"
                } else {
                    bindings.rankValue.text = "${item.total_views}"
                }
            }
        }
    }

    /**
     * Shows the medal icon and hides the number layout, the reverse of the else branch in
     * bindItem.
     */
    fun showCoverView(binding: ItemRankBinding) {
        binding.rankIcon.visibility = View.VISIBLE
        binding.rankNumberLayout.visibility = View.GONE
    }

}
