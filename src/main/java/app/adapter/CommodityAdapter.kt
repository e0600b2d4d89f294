/*
 * Binds CommodityInfo items as selectable VIP product cards. The base binding runs first. The card
 * is then styled by item.isSelect(): background, description badge and title colors switch between
 * a selected look and a normal look. The activity tag shows only on a selected item with a
 * non-empty tag. The current and original prices are shown as symbol plus amount, and the original
 * price is struck through.
 */
package app.adapter

import android.graphics.Paint
import android.view.View
import androidx.databinding.ViewDataBinding
import base.BaseBindingAdapter
import databinding.ItemCommodityBinding
import com.sollenor.juchang.R
import com.sollenor.juchang.m_entity.CommodityInfo

/**
 * VIP 适配器
 */
class CommodityAdapter(list: MutableList<CommodityInfo> = ArrayList()) :
    BaseBindingAdapter<CommodityInfo>(
        6,
        R.layout.item_commodity,
        list
    ) {

    override fun bindItem(binding: ViewDataBinding, item: CommodityInfo, i: Int) {
        // Runs first so everything set below is applied on top of the base binding.
        super.bindItem(binding, item, i)

        (binding as ItemCommodityBinding).run {
            val resources = itemLayout.getResources()
            // Each property set in one branch is also set in the other, so a recycled card never
            // keeps the previous item's selected look.
            if (item.isSelect()) {
                itemLayout.setBackground(resources.getDrawable(R.drawable.commodity_item_selected_bg))
                activityDesc.setTextColor(resources.getColor(R.color.white))
                activityDesc.setBackgroundResource(R.drawable.radi_red)
                title.setTextColor(resources.getColor(R.color.cl_vip_red_1))
            } else {
                itemLayout.setBackground(resources.getDrawable(R.drawable.commodity_item_normal_bg))
                activityDesc.setTextColor(resources.getColor(R.color.cl_vip_red_3))
                activityDesc.setBackgroundResource(R.drawable.radi_blue_e7)
                title.setTextColor(resources.getColor(R.color.cl_vip_red_3))
            }
            // All three conditions must hold. Example: a selected item with tag "" hides the tag,
            // and an unselected item with any tag hides it too.
            if ((item.getGoogsInfo().vip_activity_tag != null) && item.getGoogsInfo().vip_activity_tag!!.isNotEmpty() && item.isSelect()) {
                activityTag.setVisibility(View.VISIBLE)
                activityTag.setText(item.getGoogsInfo().vip_activity_tag)
            } else {
                activityTag.setVisibility(View.GONE)
            }
            title.setText(item.getGoogsInfo().title)
            activityDesc.setText(item.getGoogsInfo().vip_activity_desc)
            // The symbol is put directly before the amount, with no space or number formatting;
            // the same applies to the current price below.
            originalPrice.setText(item.getGoogsInfo().symbol + item.getGoogsInfo().vip_ori_price)
            price.setText(item.getGoogsInfo().symbol + item.getGoogsInfo().price)
            // Strike-through is added to the paint's existing flags, which are kept.
            originalPrice.getPaint().setFlags(originalPrice.getPaint().getFlags() or Paint.STRIKE_THRU_TEXT_FLAG)
        }

    }
}
