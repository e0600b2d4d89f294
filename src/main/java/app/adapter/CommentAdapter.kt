/*
 * Binds CommentInfo items into rows that show "user_name:content" with the name part colored, and
 * lets long comments be expanded. bindItem builds the colored text, then posts updateExpandButton
 * to run after layout, once the TextView's Layout exists and ellipsis can be measured.
 * toggleExpand switches between a two-line limit and no limit.
 */
package app.adapter

import android.graphics.Color
import android.text.Layout
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.databinding.ViewDataBinding
import base.BaseBindingAdapter
import databinding.ItemCommentItemBinding
import com.sollenor.juchang.R
import com.sollenor.juchang.m_entity.CommentInfo

class CommentAdapter(list: List<CommentInfo> = ArrayList()) :
    BaseBindingAdapter<CommentInfo>(6, R.layout.item_comment_item, list) {

    override fun bindItem(binding: ViewDataBinding, item: CommentInfo, i: Int) {
        (binding as ItemCommentItemBinding).run {
            text.text = item.user_name + ":" + item.content
            val usernameText = text.text.toString()
            // Example: user_name "Ann" and content "hi" give "Ann:hi". The ':' is at index 3, so
            // colonIndex is 4 and the span colors "Ann:" including the colon. If the name contains
            // ':', the color stops at the first one.
            val colonIndex = usernameText.indexOf(":") + 1
            val spannableString = SpannableStringBuilder(usernameText)
            spannableString.setSpan(
                ForegroundColorSpan(Color.parseColor("#578cc6")),
                0,
                colonIndex,
                Spanned.SPAN_INCLUSIVE_INCLUSIVE
            )
            text.text = spannableString

            expand.setOnClickListener { v: View -> toggleExpand(this, v) }
            // Posted rather than called directly, because getLayout() only returns a layout after
            // the view has been measured and laid out.
            expand.post {
                updateExpandButton(this)
            }
        }
    }

    private fun toggleExpand(binding: ItemCommentItemBinding, view: View) {
        // maxLines == 2 marks the collapsed state; expanding removes the line limit and hides the
        // button.
        if (binding.text.maxLines == 2) {
            binding.text.maxLines = Int.Companion.MAX_VALUE
            binding.expand.visibility = View.GONE
        } else {
            binding.text.maxLines = 2
            binding.expand.visibility = View.VISIBLE
        }
    }

    private fun updateExpandButton(binding: ItemCommentItemBinding) {
        // getEllipsisCount(1) looks at line index 1, the second line. With two lines shown, a
        // positive count there means text was cut off.
        val layout: Layout? = binding.text.getLayout()

        // 判断省略缩短文本用
        val isEllipsized: Boolean = layout!!.getEllipsisCount(1) > 0

        if (isEllipsized) {
            binding.expand.visibility = View.VISIBLE
        } else {
            binding.expand.visibility = View.GONE
        }
    }
}
