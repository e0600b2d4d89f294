/*
 * Binds comment detail rows and reports only taps on the more control, passing that row's comment
 * to CommentMoreListener.onMoreClick. The listener is read when the tap happens, so it can be
 * attached after rows are bound. Of the four listener methods, onMoreClick is the only one this
 * adapter calls.
 */
package app.adapter

import android.view.View
import androidx.databinding.ViewDataBinding
import base.BaseBindingAdapter
import com.sollenor.juchang.R
import com.sollenor.juchang.m_entity.CommentInfo
import databinding.ItemCommentItemDetailBinding

class CommentMoreAdapter(list: List<CommentInfo> = arrayListOf()) : BaseBindingAdapter<CommentInfo>(
    6, // data binding variable id
    R.layout.item_comment_item_detail,
    list
) {
    var listener: CommentMoreListener? = null

    /** The listener, in the setter form the screens call. */
    @JvmName("changeListener")
    fun setListener(listener: CommentMoreListener?) { this.listener = listener }
    override fun onBindItem(binding: ViewDataBinding, item: CommentInfo, position: Int) {
        binding as ItemCommentItemDetailBinding

        // A new click listener is set on each bind, so a recycled row reports the comment it now
        // shows.
        binding.setOnMoreClick(object: View.OnClickListener {
            override fun onClick(v: View?) {
                listener?.onMoreClick(item)

            }

        })

    }

    interface CommentMoreListener {
        fun onReply(info: CommentInfo)
        fun onAgree(info: CommentInfo)
        fun onItemClick(info: CommentInfo)
        fun onMoreClick(info: CommentInfo)

    }

}
