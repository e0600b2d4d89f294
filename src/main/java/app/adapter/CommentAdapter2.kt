/*
 * Binds each comment to an item_comment row: avatar, an optional nested list of follow-up
 * comments, a text capped at two lines that can be expanded, and, unless hideActions is set,
 * agree, more and reply controls. Taps go to the CommentActionListener, which is read when the tap
 * happens, so it can be attached after rows are bound. Agree taps change the item's agree state
 * and count in place before reporting it. hideActions should be set before rows bind, because it
 * decides whether the action bar is hidden and which listener nested taps reach.
 */
package app.adapter

import android.view.View
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.GridLayoutManager
import app.ui.ImageLoader
import util.setOnClick
import base.BaseBindingAdapter
import com.sollenor.juchang.R
import com.sollenor.juchang.m_entity.CommentInfo
import databinding.ItemCommentBinding

/**
 * compact is handed to every row's binding as is and is fixed once the adapter is built.
 */
class CommentAdapter2(
    list: List<CommentInfo> = arrayListOf(),
    val compact: Boolean = false
) : BaseBindingAdapter<CommentInfo>(
    6, // data binding variable id
    R.layout.item_comment,
    list
) {
    var listener: CommentActionListener? = null

    /** The listener, in the setter form the screens call. */
    @JvmName("changeListener")
    fun setListener(listener: CommentActionListener?) { this.listener = listener }
    var hideActions: Boolean = false

    override fun onBindItem(binding: ViewDataBinding, item: CommentInfo, position: Int) {
        binding as ItemCommentBinding
        binding.setCompact(compact)

        ImageLoader.loadImage(binding.image, item.avatar)
        // Follow-up comments get their own CommentAdapter in a one-column grid; a null or empty
        // list leaves followList as it was.
        item.followCommentList?.let {
            if (it.isNotEmpty()) {
                binding.followList.apply {
                    layoutManager = GridLayoutManager(binding.followList.context, 1)
                    val commentAdapter = CommentAdapter(it.toCollection(ArrayList()))
                    commentAdapter.setOnItemClickListener(object : BaseBindingAdapter.OnItemClickListener<CommentInfo> {
                        override fun onItemClick(view: View, data: CommentInfo, index: Int) {
                            // With actions hidden, a nested tap reaches this adapter's own
                            // item-click listener with the nested comment and its index; otherwise
                            // the listener receives the parent comment, not the tapped nested one.
                            if (hideActions) {
                                this@CommentAdapter2.getOnItemClickListener()?.onItemClick(view, data, index)
                            } else {
                                listener?.onItemClick(item)
                            }
                        }
                    })
                    adapter = commentAdapter
                }
            }
        }

        binding.setOnItemClick(object : View.OnClickListener {
            override fun onClick(v: View?) {
                listener?.onItemClick(item)
            }

        })
        // Posted so the text has been laid out before its ellipsis count is read.
        binding.contxt.post {
            updateExpandVisibility(binding)
        }
        binding.expand.setOnClickListener {
            toggleExpand(binding, it)
        }
        if (hideActions) {
            binding.actionLayout.visibility = View.GONE
        } else {
            binding.agree.setOnClick {
                onAgreeClick(item, binding, it)
            }
            binding.agree.isSelected = item.is_agree
            binding.setOnMoreClick(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    listener?.onMoreClick(item)
                }

            })
            // Tapping the comment text does the same as the reply button.
            binding.contxt.setOnClick {
                onReplyClick(item, it)
            }
            binding.setOnReplyClick(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    listener?.onReply(item)

                }

            })
        }
    }

    private fun onReplyClick(item: CommentInfo, v: View) {
        listener?.onReply(item)

    }

    private fun onAgreeClick(
        item: CommentInfo,
        binding: ItemCommentBinding,
        it: View
    ) {
        item.is_agree = !item.is_agree
        it.isSelected = item.is_agree
        // The count follows the new state: agree_count 5 with is_agree false becomes true and 6,
        // and a second tap returns it to false and 5.
        if (it.isSelected) item.agree_count++ else item.agree_count--
        binding.agree.text = item.agree_count.toString()
        listener?.onAgree(item)

    }

    private fun updateExpandVisibility(binding: ItemCommentBinding) {
        // Reads the ellipsis count of line index 1, the second line; a value above zero means the
        // text was cut there, so the expand control is shown.
        val lineCount = binding.contxt.layout.getEllipsisCount(1)
        if (lineCount > 0) {
            binding.expand.visibility = View.VISIBLE
        } else {
            binding.expand.visibility =
                View.GONE
        }
    }

    private fun toggleExpand(
        binding: ItemCommentBinding,
        view: View?
    ) {
        // Exactly 2 lines counts as collapsed: expanding lifts the cap and hides the control,
        // while any other maxLines value collapses back to 2 and shows it.
        if (binding.contxt.maxLines == 2) {
            binding.contxt.maxLines = Int.MAX_VALUE
            binding.expand.visibility = View.GONE
        } else {
            binding.contxt.maxLines = 2
            binding.expand.visibility = View.VISIBLE
        }
    }

    interface CommentActionListener {
        fun onReply(info: CommentInfo)
        fun onAgree(info: CommentInfo)
        fun onItemClick(info: CommentInfo)
        fun onMoreClick(info: CommentInfo)
    }
}
