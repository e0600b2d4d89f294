package fragment

import android.content.Context
import android.content.Intent
import android.view.inputmethod.InputMethodManager
import app.api.request.FeedbackRequest
import base.BaseFragment
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.sollenor.juchang.R
import com.sollenor.juchang.m_ui.MLoginActivity
import databinding.FragmentSendCommentBinding
import session.UserInfoManager
import storage.KvStore
import toast.ToastUtils

/**
 * The comment / reply box the comment screens place at their bottom. replyId 0 writes a comment on
 * the book; another id replies to that comment, the hint naming whom. Sending posts through
 * App.WorkReview.AddFeedback, then closes the box (its back-stack entry) and refreshes the host's
 * list (the host's refresh_layout). The host sets target, book and mode before each showing, also
 * before the view exists, so they are kept here and applied when the view is made.
 */
class ReplyInputFragment : BaseFragment<FeedbackRequest<ReplyInputFragment>, FragmentSendCommentBinding>() {

    var replyId = 0
    var replyName = ""
    var bookId = 0
        @JvmName("changeBookId") set
    var editMode = false
        @JvmName("changeEditMode") set

    override fun getLayoutId(): Int = R.layout.fragment_send_comment

    fun setReplyInfo(id: Int, name: String) {
        replyId = id
        replyName = name
        showHint()
    }

    fun setReplyTarget(id: Int, name: String) = setReplyInfo(id, name)

    /** Empties the text box. */
    fun reset() {
        binding?.etContent?.setText("")
    }

    fun clearInput() = reset()

    /** In edit mode the box takes the focus and opens the keyboard when shown. */
    fun setEditMode(edit: Boolean) {
        editMode = edit
        if (binding != null) applyEditMode()
    }

    fun setReplying(edit: Boolean) = setEditMode(edit)

    fun setReplyMode(edit: Boolean) = setEditMode(edit)

    fun setNovelId(id: Int) {
        bookId = id
    }

    fun setBookId(id: Int) = setNovelId(id)

    override fun initView() {
        showHint()
        binding.tvClose.setOnClickListener { close() }
        binding.tvSend.setOnClickListener { send() }
        applyEditMode()
    }

    private fun showHint() {
        val b = binding?.takeIf { isAdded } ?: return
        b.etContent.hint = if (replyId != 0 && replyName.isNotEmpty()) {
            getString(R.string.j_reply_hint, replyName)
        } else {
            getString(R.string.j_comment_hint)
        }
    }

    private fun applyEditMode() {
        if (!editMode) return
        val edit = binding.etContent
        edit.requestFocus()
        edit.post {
            val imm = edit.context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
            imm?.showSoftInput(edit, InputMethodManager.SHOW_IMPLICIT)
        }
    }

    private fun send() {
        if (!UserInfoManager.isLoggedIn()) {
            startActivity(Intent(requireContext(), MLoginActivity::class.java))
            return
        }
        val content = binding.etContent.text.toString().trim()
        // Nothing is sent for an empty box (postFeedback sends nothing without text or score).
        if (content.isEmpty()) return
        val sysId = KvStore.get().getInt("sysId", 0).toString()
        presenter.postFeedback(sysId, bookId, content, null, if (replyId != 0) replyId else null) { fragment, _ ->
            ToastUtils.show(fragment.getString(R.string.j_comment_sent))
            fragment.reset()
            fragment.close()
            fragment.activity?.findViewById<SmartRefreshLayout>(R.id.refresh_layout)?.autoRefresh()
        }
    }

    /** Hides the keyboard and takes the box off (its back-stack entry). */
    fun close() {
        val edit = binding?.etContent
        if (edit != null) {
            val imm = edit.context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
            imm?.hideSoftInputFromWindow(edit.windowToken, 0)
        }
        if (isAdded) parentFragmentManager.popBackStack()
    }
}
