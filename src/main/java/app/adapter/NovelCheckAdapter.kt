/*
 * Lists books in the auto-pay list. Toggling a row's checkbox reports the book_id to the
 * ItemClickListener, with 1 for checked or 2 for unchecked. Tapping the row content opens the
 * novel detail screen, flagged as coming from the auto-pay manager.
 */
package app.adapter

import android.content.Intent
import android.view.View
import android.widget.CompoundButton

import androidx.databinding.ViewDataBinding

import com.sollenor.juchang.R
import com.sollenor.juchang.m_entity.NovelInfo
import com.sollenor.juchang.m_ui.m_detail.MNovelDetailActivity

import databinding.ItemAutopayListBinding

import base.BaseBindingAdapter

class NovelCheckAdapter(list: ArrayList<NovelInfo>) : BaseBindingAdapter<NovelInfo>(6, R.layout.item_autopay_list, list) {

    var listener: ItemClickListener? = null

    /** The listener, in the setter form the screens call. */
    @JvmName("changeListener")
    fun setListener(listener: ItemClickListener?) { this.listener = listener }

    override fun bindItem(binding: ViewDataBinding, item: NovelInfo, position: Int) {
        val mBinding = binding as ItemAutopayListBinding
        // The change listener is replaced on every bind, so a recycled row reports for the item it
        // now shows.
        mBinding.cbAutoPay.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                if (isChecked) {
                    listener?.onCheckChanged(item!!.book_id, 1)
                } else {
                    listener?.onCheckChanged(item!!.book_id, 2)
                }
            }
        })
        mBinding.llContent.setOnClickListener{
            openNovelDetail(mBinding, item!!,it)
        }
    }

    /**
     * Passes book_id as novel_id and autopay_manager=true to MNovelDetailActivity, started from
     * the row's context.
     */
    private fun openNovelDetail( binding : ItemAutopayListBinding,  item: NovelInfo,view : View){
        binding.llContent.context.startActivity(Intent(binding.llContent.context, MNovelDetailActivity::class.java)
            .putExtra("novel_id", item!!.book_id)
            .putExtra("autopay_manager", true)
        )
    }
}
