/*
 * Lists the signed-in user's own feedback entries in a paged list with two tabs, chosen by `type`
 * (1 or 0). Each page is loaded through the presenter and added to the adapter. `type` and `page`
 * are shared state: tab clicks and pull-to-refresh set `page` back to 1 before `loadApis`, and
 * each response sets `page` to the next page number. Item actions from the adapter open a detail
 * screen, show the reply input fragment, or toggle agreement. The item menu sends its choice to
 * `onMoreAction`, which reports the entry, deletes it after confirmation, or submits a report
 * directly.
 */
package com.sollenor.juchang.m_ui.m_comment

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import app.api.request.FeedbackRequest
import app.dialog.CommentMenu
import app.dialog.MessageDialog
import app.adapter.CommentAdapter2 as CommentAdapter
import com.sollenor.juchang.R
import com.sollenor.juchang.m_entity.CommentInfo
import com.sollenor.juchang.m_ui.MLoginActivity
import util.setOnClick
import toast.ToastUtils
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import databinding.ActivityMyCommentBinding
import fragment.ReplyInputFragment
import session.UserInfoManager
import storage.KvStore
import base.BaseActivity

class MyCommentActivity :  BaseActivity<FeedbackRequest<MyCommentActivity>, ActivityMyCommentBinding>(R.layout.activity_my_comment) {
//评论的信息,评论信息的菜单
    var commentMenu: CommentMenu? = null
    /**
     * Set by onMoreClick to the entry whose menu was opened; onMoreAction returns without doing
     * anything while it is null.
     */
    var commetInfo: CommentInfo? = null
//评论类型
    var type: Int = 1
    /**
     * Next page to request; when it is 1 the response replaces the list instead of extending it.
     */
    var page: Int = 1
    val adapter = CommentAdapter(compact = true)
    /**
     * Built on first access and then reused, so every reply shows the same fragment instance, with
     * its fields reset by showReplyDialog.
     */
    val replyInput: ReplyInputFragment by lazy { createReplyInput() }
    //执行回复框的创建
    private fun createReplyInput(): ReplyInputFragment {
        return ReplyInputFragment()
    }
    //根据引用类型判断显示按钮
    val isTypeReply: Boolean get() = type == 1

    override fun onRestoreState(savedInstanceState: Bundle?) {
    }
    //点击后执行类型更改并获取数据
    private fun onCommentClick(v: View) {
        // Acts only when switching away from the other tab; tapping the tab that is already active
        // does not reload.
        if (!isTypeReply) {
            type = 1
            page = 1
            updateReplyTabs()
            loadApis()
        }
    }

    /**
     * Same steps as onCommentClick, but switches to type 0.
     */
    private fun onReplyClick(v: View) {
        if (isTypeReply) {
            type = 0
            page = 1
            updateReplyTabs()
            loadApis()
        }
    }

    private fun showFragment(fragment: Fragment) {
        // The container is made visible before the transaction. replace keeps a single fragment in
        // it, and addToBackStack lets the back key pop it, using the class name as tag.
        binding.fragmentContainer.visibility = View.VISIBLE
        supportFragmentManager?.let {
            val tag = fragment.javaClass.simpleName
            it.beginTransaction()
                .replace(R.id.fragment_container, fragment, tag)
                .addToBackStack(tag)
                .commit()
        }
    }
//打开回复框
    private fun openReplyFor(name: String,book_id: Int,comment_id:Int) {
        showReplyDialog(name,book_id,comment_id)
    }
// 更多选项(举报）
    private fun onMoreAction(action: Int) {
        val comment = commetInfo ?: return
        // Action codes come from CommentMenu: 0 opens ReportActivity with identify type 1, 1 asks
        // for confirmation before deleting, and any other code submits a report at once.
        when (action) {
            0 -> {
                ReportActivity.start(this, comment.id, identifyType = 1)
            }
            1 -> {
                MessageDialog.show(this) {
                    deleteComment(comment, it)
                }
            }
            else -> {
                if (UserInfoManager.isLoggedIn) {
                    // The stored "sysId" (0 when missing) is sent as the reporting user id, with
                    // an empty reason, report type 2 and identify type 1; the list refreshes once
                    // the server answers.
                    val sysId = KvStore.get().getInt("sysId", 0)
                    val userId = "$sysId"
                    presenter.reportSubmission(userId, "", comment.id, 2,1) { _, _ ->
                        binding.refreshLayout.autoRefresh()
                    }
                } else {
                    startActivity(Intent(this, MLoginActivity::class.java))
                }
            }
        }
        // Runs after every action, including after the login screen is started.
        commentMenu?.dismiss()
    }
// 删除回复
    private fun deleteComment(comment: CommentInfo, view: View) {
        presenter.removeFeedback(comment.id) { _, _ ->
            ToastUtils.show(getString(R.string.my_reply_deleted))
            val adapter = adapter
            // Finds the entry by equality only after the server callback; if it is no longer in
            // the list nothing changes, and removing the last entry shows the empty view.
            adapter.items.indexOf(comment).takeIf { it != -1 }?.let { pos ->
                adapter.items.removeAt(pos)
                adapter.notifyItemRemoved(pos)
                if (adapter.items.isEmpty()) {
                    binding.emptyView.visibility = View.VISIBLE
                }
            }
        }
    }

    //更新 类型 选中状态
    fun updateReplyTabs() {
        binding.tvHot.isSelected = isTypeReply
        binding.tvTime.isSelected = !isTypeReply
    }

    fun loadApis() {
        // On page 1 the adapter is cleared and the empty view follows whether the response has
        // items. An empty page also marks the list as having no more data. page becomes info.page
        // + 1, so a response for page 3 makes the next load-more ask for page 4. Both the refresh
        // and load-more indicators are finished whichever one started the call.
        presenter.getMyFeedbackList(type, page) { _, info ->
            if (page == 1) {
                if (info.items.size == 0) {
                    binding.emptyView.visibility = View.VISIBLE
                } else {
                    binding.emptyView.visibility = View.GONE
                }
                adapter.clear()
            }
            if (info.items.size <= 0) {
                binding.refreshLayout.finishLoadMoreWithNoMoreData()
            }
            page = info.page + 1
            binding.refreshLayout.finishRefresh()
            binding.refreshLayout.finishLoadMore()
            adapter.addItems(info.items)
        }
    }
    //显示回复对话框
    fun showReplyDialog(name: String,book_id: Int,comment_id:Int=0) {
        // Sets the target comment and name, clears old text and switches to reply mode before
        // showing the fragment; comment_id is 0 when no comment is targeted.
        replyInput.setReplyInfo(comment_id, name)
        replyInput.clearInput()
        replyInput.setReplyMode(true)
        replyInput.setBookId(book_id)
        showFragment(replyInput)
    }

    override fun initListeners() {
        // The first load runs here with type 1 and page 1. After that, pull-to-refresh starts
        // again at page 1, and load-more uses the page stored from the last response.
        updateReplyTabs()
        loadApis()
        binding.refreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                page = 1
                loadApis()
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                loadApis()
            }
        })
    }

    override fun initViews() {
        setTitle(getString(R.string.my_reply_title))
        commentMenu = CommentMenu(this) { onMoreAction(it) }
        // A grid with one column lays items out as a vertical list.
        binding.recyclerView.layoutManager = GridLayoutManager(activityContext, 1)
        binding.recyclerView.adapter = adapter
    }

    override fun bindEvents() {
        binding.tvHot.setOnClick { onCommentClick(it) }
        binding.tvTime.setOnClick { onReplyClick(it) }
        adapter.setListener(object : CommentAdapter.CommentActionListener {
            override fun onItemClick(cmt: CommentInfo) {
                CommentItemActivity.start(this@MyCommentActivity, cmt, "")
            }

            override fun onReply(cmt: CommentInfo) {
                openReplyFor(cmt.user_name, cmt.book_id,cmt.id)
            }

            override fun onMoreClick(cmt: CommentInfo) {
                // Keeps the entry so the menu callback onMoreAction knows which one to act on.
                commetInfo = cmt
                commentMenu?.setComment(cmt)
            }
//更新点赞信息
            override fun onAgree(cmt: CommentInfo) {
                // Sends accept when is_agree is true and reject otherwise; the results are
                // ignored, and the item is not redrawn here.
                if (cmt.is_agree) {
                    presenter.acceptFeedback(cmt.id) { _, _ -> }
                } else {
                    presenter.rejectFeedback(cmt.id) { _, _ -> }
                }
            }
        })
    }

    companion object {
        fun start(mContext: Context) {
            mContext.startActivity(Intent(mContext, MyCommentActivity::class.java))
        }
    }
}
