/*
 * Renders purchase options as rows in a single-selection list. Each row is first bound by the base
 * binding adapter, then adjusted for a struck-through original price, the can-buy marker and the
 * chapter count. A tap records the row position, reports the option's chapter number and shown
 * price text through onSelected, and redraws every row so only the tapped one shows the selected
 * icon.
 */
package app.adapter

import android.content.Context
import android.graphics.Paint
import android.view.View

import androidx.databinding.ViewDataBinding

import com.sollenor.juchang.m_entity.BuyPercent

import databinding.ItemBatchDownloadBinding

class BuyPercentAdapter(context: Context, list: MutableList<BuyPercent> = ArrayList()) : base.BaseBindingAdapter<BuyPercent>(
    6,
    2131558651,
    list
) {
    var context: Context? = null
    /**
     * -1 means nothing is selected, so every row shows the unselected icon until the first tap.
     */
    var selectedPosition = -1
    var onSelected: ((Int,String) -> Unit)? = null

    /** The selection callback, in the setter form the dialog calls. */
    @JvmName("changeOnSelected")
    fun setOnSelected(listener: (Int, String) -> Unit) { onSelected = listener }

    init {
        this.context = context
    }

    override fun bindItem(binding: ViewDataBinding, item: BuyPercent, position: Int) {
        super.bindItem(binding, item, position)
        val itemBinding = binding as ItemBatchDownloadBinding

        // OR-ing keeps the existing paint flags and only adds strike-through, so repeating it on
        // every bind of a recycled row is harmless.
        itemBinding.tvOriginalPrice.getPaint().setFlags(itemBinding.tvOriginalPrice.getPaint().getFlags() or Paint.STRIKE_THRU_TEXT_FLAG)

        // The can-buy view is hidden only when the option covers more chapters than can be bought;
        // for example, 50 against 30 hides it, while 30 against 30 shows it.
        if (item.getChapter_num() > item.getCan_buy_num()) {
            itemBinding.canBuyView.visibility = View.GONE
        } else {
            itemBinding.canBuyView.visibility = View.VISIBLE
        }

        // A chapter number of -1 marks the option that shows tvAll instead of a chapter count.
        if (item.getChapter_num() == -1) {
            itemBinding.chapterLayout.visibility = View.GONE
            itemBinding.tvAll.visibility = View.VISIBLE
        } else {
            itemBinding.chapterLayout.visibility = View.VISIBLE
            itemBinding.tvAll.visibility = View.GONE
            itemBinding.tvChapterNum.text =
                context?.getString(2131952356, item.getChapter_num().toString())
        }

        if (selectedPosition == position) {
            itemBinding.ivSelect.setImageResource(2131755018)
        } else {
            itemBinding.ivSelect.setImageResource(2131755016)
        }

        itemBinding.root.setOnClickListener {
            // The position captured at bind time is stored; the tapped row is compared against it
            // on the next bind.
            selectedPosition = position
            onSelected?.invoke(item.getChapter_num(), itemBinding.tvPrice.getText().toString())
            // A full refresh is needed because the previously selected row must also be rebound to
            // drop its selected icon.
            notifyDataSetChanged()
        }
    }

}
