/*
 * Lists watch-history entries with the same selection scheme as the reading history. Outside
 * select mode a tap calls goWatchActivity; inside it a tap toggles isSelect, and selectedIds maps
 * the entry id to video_id. The screen toggles modes with setSelectMode and rebinds the rows to
 * show or hide the check icons.
 */
package app.adapter

import android.view.View
import android.widget.ImageView

import androidx.databinding.ViewDataBinding

import com.sollenor.juchang.R
import com.sollenor.juchang.m_entity.VideoInfo

import databinding.ItemWatchHistoryBinding

import base.BaseBindingAdapter

class VideoAdapter(list: ArrayList<VideoInfo>) : BaseBindingAdapter<VideoInfo>(6, R.layout.item_watch_history, list) {

    var selectMode = false

    var selectedCount = 0
    var selectedIds = HashMap<Int, Int>()

    var selectionListener: SelectionListener? = null

    // The same members in the setter/getter form the history screens call.
    @JvmName("changeSelectMode")
    fun setSelectMode(mode: Boolean) { selectMode = mode }

    /**
     * The JvmName avoids a clash with the getSelectedIds getter that the selectedIds property
     * already generates on the JVM.
     */
    @JvmName("selectedIdMap")
    fun getSelectedIds(): HashMap<Int, Int> = selectedIds

    @JvmName("changeSelectedCount")
    fun setSelectedCount(count: Int) { selectedCount = count }

    @JvmName("changeSelectionListener")
    fun setSelectionListener(listener: SelectionListener?) { selectionListener = listener }

    override fun bindItem(binding: ViewDataBinding, item: VideoInfo, position: Int) {
        val mBinding = binding as ItemWatchHistoryBinding
        // Any bind outside select mode empties selectedIds and zeroes selectedCount for the whole
        // adapter, not only for this row.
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
                    selectedIds.put(item.id, item.video_id)
                } else {
                    selectedIds.remove(item.id)
                }
                updateCheckIcon(mBinding.imgSel, item.isSelect)
                // the count only changes while a listener is attached
                selectionListener?.onSelectionChanged(
                    data.size,
                    if (item.isSelect) ++selectedCount else --selectedCount,
                    selectedIds
                )
            } else {
                item?.goWatchActivity( mBinding.llData, true )
            }
        }
        // VIP wins when both flags are set, and SVIP shows only for a non-VIP item.
        if( item!!.isVip ){
            mBinding.tvVip.setText("VIP")
            mBinding.tvVip.visibility = View.VISIBLE
        }
        else if( item!!.isSVip ){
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
