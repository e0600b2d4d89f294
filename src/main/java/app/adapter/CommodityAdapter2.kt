/*
 * Renders the recharge item rows: each row is colored by its item's isSelect flag, and a tap
 * reports the row position together with selectedPosition to the attached CommoditySelectListener.
 * Nothing in this class changes isSelect or selectedPosition, so the listener has to update the
 * data and have the rows rebound before the highlight moves.
 */
package app.adapter

import androidx.databinding.ViewDataBinding

import com.sollenor.juchang.R
import com.sollenor.juchang.m_entity.CommodityInfo

import databinding.ItemRechargeBinding

import base.BaseBindingAdapter

class CommodityAdapter2(
    list: List<CommodityInfo> = ArrayList(),
    selectedPosition: Int = 1
) : BaseBindingAdapter<CommodityInfo>(6, R.layout.item_recharge, list) {
    /**
     * Starts at the constructor value, 1 by default, and is passed unchanged to each click
     * callback.
     */
    var selectedPosition = selectedPosition
    var listener: CommoditySelectListener? = null

    /** The listener, under the name the recharge screen calls. */
    fun setSelectListener(listener: CommoditySelectListener?) { this.listener = listener }

    interface CommoditySelectListener {
        fun onItemSelected(position: Int, selectedPosition: Int)
    }

    override fun bindItem(binding: ViewDataBinding, item: CommodityInfo, position: Int) {
        super.bindItem(binding, item, position)

        val mBinding = binding as ItemRechargeBinding
        val resources = mBinding.llItem.resources
        if( item!!.isSelect ){
            mBinding.tvPrice.setTextColor(resources.getColor(R.color.white))
            mBinding.llItem.background = resources.getDrawable(R.drawable.price_select_blue)
        }
        else {
            mBinding.tvPrice.setTextColor(resources.getColor(R.color.first_text_color2))
            mBinding.llItem.background = resources.getDrawable( R.drawable.price_select_white )
        }
        mBinding.llItem.setOnClickListener{
            listener?.onItemSelected(position, selectedPosition)
        }
    }
}
