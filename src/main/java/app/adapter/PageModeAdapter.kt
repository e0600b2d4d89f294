/*
 * Binds PageModeInfo options as a single-choice list in which the row at selectedPosition is shown
 * selected, checked and pressed. A click marks the tapped row at once, passes its item to the
 * listener, records the old and new positions, and refreshes only the old row so it loses its
 * marks. The row background depends on DisplaySettings.getLayoutMode().
 */
package app.adapter

import android.content.Context
import androidx.databinding.ViewDataBinding
import base.BaseBindingAdapter
import databinding.ItemReadSettingRbBinding
import app.ui.DisplaySettings
import com.sollenor.juchang.R
import com.sollenor.juchang.m_entity.PageModeInfo
import com.sollenor.juchang.m_entity.PageModeSelectListener

class PageModeAdapter(
    context: Context,
    selectedPosition: Int,
    list: List<PageModeInfo>,
    listener: PageModeSelectListener
):BaseBindingAdapter<PageModeInfo>(
    6,
    R.layout.item_read_setting_rb,
    list
) {
    var context: Context? = context
    var listener: PageModeSelectListener? = null
    var selectedPosition: Int = selectedPosition
    /**
     * Stays -1 until the first click; after that it holds the position that was selected before
     * the latest click.
     */
    var previousPosition: Int = -1

    init {
        this.listener = listener
    }

    override fun bindItem(binding: ViewDataBinding, item: PageModeInfo, position: Int) {
        super.bindItem(binding, item, position)
        val itemBinding = binding as ItemReadSettingRbBinding

        itemBinding.setItem(item)

        // All three states come from the same comparison on every bind, so a recycled row never
        // keeps an earlier selection.
        itemBinding.option.setSelected(position == selectedPosition)
        itemBinding.option.setChecked(position == selectedPosition)
        itemBinding.option.setPressed(position == selectedPosition)

        itemBinding.option.setOnClickListener{ view ->
            itemBinding.option.setSelected(true)
            itemBinding.option.setChecked(true)
            itemBinding.option.setPressed(true)
            listener?.selectListener(item)
            // previousPosition must be read before selectedPosition is overwritten. Example:
            // selected 2, tap 4 gives previous 2 and selected 4; row 2 is rebound unmarked, while
            // row 4 was already marked by the lines above.
            previousPosition = selectedPosition
            selectedPosition = position

            // 刷新选项
            notifyItemChanged(previousPosition, 0)
        }

        // Only layout mode 1 uses the white background; every other value uses filter_bac.
        if (DisplaySettings.getLayoutMode() == 1) {
            itemBinding.option.setBackgroundResource(R.drawable.filter_bac_white)
        } else {
            itemBinding.option.setBackgroundResource(R.drawable.filter_bac)
        }
    }
}
