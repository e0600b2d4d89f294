/*
 * Shows batch chapter-purchase options as selectable rows, with at most one row chosen. Each bind
 * marks the row whose position equals selectedPosition and hides the availability layout when the
 * option needs more chapters than can be bought. A tap records the position, passes the chapter
 * count and shown price to buyListener, then rebinds every row so the previous selection clears.
 */
package app.adapter

import android.content.Context
import android.graphics.Paint
import android.view.View
import androidx.databinding.ViewDataBinding
import base.BaseBindingAdapter
import com.sollenor.juchang.m_entity.BuyPercent
import databinding.ItemBatchPayBinding

class ChapterBuyAdapter(
    var context: Context?,
    list: MutableList<BuyPercent> = arrayListOf()
) : BaseBindingAdapter<BuyPercent>(6, 2131558652, list) {

    /**
     * -1 means nothing is selected, so no row shows the selected icon.
     */
    var selectedPosition = -1

    var buyListener: ((Int, String) -> Unit)? = null

    override fun bindItem(binding: ViewDataBinding, item: BuyPercent, position: Int) {
        super.bindItem(binding, item, position)
        val adapterBinding = binding as ItemBatchPayBinding

        adapterBinding.tvOriginalPrice.paint.flags = adapterBinding.tvOriginalPrice.paint.flags or Paint.STRIKE_THRU_TEXT_FLAG

        if (item.chapter_num > item.can_buy_num) {
            adapterBinding.layoutAvailable.visibility = View.GONE
        } else {
            adapterBinding.layoutAvailable.visibility = View.VISIBLE
        }

        adapterBinding.tvChapterNum.text = context?.getString(2131952356, item.chapter_num.toString())

        if (selectedPosition == position) {
            adapterBinding.ivSelect.setImageResource(2131755018)
        } else {
            adapterBinding.ivSelect.setImageResource(2131755016)
        }

        adapterBinding.root.setOnClickListener {
            selectedPosition = position

            buyListener?.invoke(item.chapter_num, adapterBinding.tvPrice.text.toString())

            notifyDataSetChanged()
        }
    }
}
