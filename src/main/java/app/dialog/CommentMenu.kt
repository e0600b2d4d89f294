package app.dialog

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import base.BaseDialog
import com.sollenor.juchang.R
import com.sollenor.juchang.m_entity.CommentInfo
import session.UserInfoManager

/**
 * The "more" menu of a comment: report (action 0), delete (action 1, only on the user's own
 * comments), hide (action 2) and cancel. A chosen action goes to onAction; the host decides what
 * it does and closes the menu.
 */
class CommentMenu(context: Context, val onAction: (Int) -> Unit) : BaseDialog(context) {

    private var comment: CommentInfo? = null
    private var deleteRow: View? = null

    override fun createView(): View {
        val root = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setBackgroundColor(0xFFFFFFFF.toInt())
        }
        root.addView(row(context.getString(R.string.j_comment_report)) { onAction(0) })
        deleteRow = row(context.getString(R.string.c_label_delete)) { onAction(1) }
        root.addView(deleteRow)
        root.addView(row(context.getString(R.string.j_comment_hide)) { onAction(2) })
        root.addView(row(context.getString(R.string.c_label_cancel)) { dismiss() })
        window?.setGravity(Gravity.BOTTOM)
        return root
    }

    private fun row(text: String, onClick: () -> Unit): TextView {
        val density = context.resources.displayMetrics.density
        return TextView(context).apply {
            this.text = text
            textSize = 16f
            setTextColor(0xFF333333.toInt())
            gravity = Gravity.CENTER
            layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (52 * density).toInt())
            setOnClickListener { onClick() }
        }
    }

    /** Shows the menu for the given comment. */
    fun show(item: CommentInfo?) {
        comment = item
        show()
        // Only the author may delete: the comment's user_id against the signed-in user's id.
        val own = item != null && item.user_id.toString() == UserInfoManager.getUserId()
        deleteRow?.visibility = if (own) View.VISIBLE else View.GONE
    }

    /** The same as show(item). */
    fun setComment(item: CommentInfo?) = show(item)
}
