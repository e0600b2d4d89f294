/*
 * Lists reading-history entries with an optional selection mode. Outside that mode a tap opens the
 * reader. Inside it a tap toggles the item's isSelect flag, keeps selectedIds (entry id to
 * book_id) and selectedCount in step, and reports the list size, count and map to the
 * SelectionListener. The screen switches modes through setSelectMode and has to rebind the rows
 * for the check icons to appear or vanish.
 */
package app.adapter

import android.view.View
import android.widget.ImageView

import androidx.databinding.ViewDataBinding

import com.sollenor.juchang.R
import com.sollenor.juchang.m_entity.NovelInfo

import databinding.ItemReadHistoryBinding

import base.BaseBindingAdapter

class NovelAdapter(list: ArrayList<NovelInfo>) : BaseBindingAdapter<NovelInfo>(6, R.layout.item_read_history, list) {

    var selectMode = false

    var selectedCount = 0
    var selectedIds = HashMap<Int, Int>()

    var selectionListener: SelectionListener? = null

    // The same members in the setter/getter form the history screens call.
    @JvmName("changeSelectMode")
    fun setSelectMode(mode: Boolean) { selectMode = mode }

    /**
     * The JvmName is required because the selectedIds property already generates a JVM getter
     * named getSelectedIds, and the two would otherwise clash.
     */
    @JvmName("selectedIdMap")
    fun getSelectedIds(): HashMap<Int, Int> = selectedIds

    @JvmName("changeSelectedCount")
    fun setSelectedCount(count: Int) { selectedCount = count }

    @JvmName("changeSelectionListener")
    fun setSelectionListener(listener: SelectionListener?) { selectionListener = listener }

    override fun bindItem(binding: ViewDataBinding, item: NovelInfo, position: Int) {
        val mBinding = binding as ItemReadHistoryBinding
        // Binding any row while not in select mode clears the whole selection and count, not just
        // this row's flag, so leaving the mode and rebinding resets everything.
        if (selectMode) {
            mBinding.imgSel.visibility = View.VISIBLE
            updateCheckIcon(mBinding.imgSel, item!!.isSelect)
        } else {
            mBinding.imgSel.visibility = View.GONE
            item!!.isSelect = false
            selectedIds.clear()
            selectedCount=0
        }
        mBinding.llData.setOnClickListener {
            if (selectMode) {
                item!!.isSelect = !item.isSelect
                if (item.isSelect) {
                    // Keyed by the history entry id, so each entry holds at most one slot in the
                    // map.
                    selectedIds.put(item.id, item.book_id)
                } else {
                    selectedIds.remove(item.id)
                }
                updateCheckIcon(mBinding.imgSel, item.isSelect)
                // the count changes whether or not a listener is attached
                if (item.isSelect) ++selectedCount else --selectedCount
                selectionListener?.onSelectionChanged(
                    data.size,
                    selectedCount,
                    selectedIds
                )
            } else {
                item?.goReadActivity( mBinding.llData, true )
            }
        }
        if( item!!.isVip() ){
            mBinding.tvVip.setText("VIP")
            mBinding.tvVip.visibility = View.VISIBLE
        }
        else if( item!!.isSVip() ){
            mBinding.tvVip.setText("SVIP")
            mBinding.tvVip.visibility = View.VISIBLE
        }
        else{
            mBinding.tvVip.visibility = View.GONE
        }
    }

    fun updateCheckIcon(view: ImageView, selected: Boolean) {
        val resId = if (selected) R.mipmap.bt_cb_check else R.mipmap.bt_cb_uncheck
        view.setImageResource(resId)
    }
}
