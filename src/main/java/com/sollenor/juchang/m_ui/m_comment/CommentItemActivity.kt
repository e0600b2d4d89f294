/*
 * Shows one comment, passed in as JSON, above a paged list of comments loaded for it through the
 * presenter, with a menu for report and delete actions and a fragment for typing replies. start
 * serializes the comment into the intent; initData reads it back into the lateinit data, binds the
 * header and builds the menu; initListeners then loads the first page and wires pull-to-refresh
 * and load-more. loadComments and openReply both read data, so they need initData to have run
 * first. The mutable page counter is shared by the refresh listener and each load response.
 */
package com.sollenor.juchang.m_ui.m_comment

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import app.adapter.CommentMoreAdapter
import app.api.request.FeedbackRequest
import app.dialog.CommentMenu
import app.dialog.MessageDialog
import app.ui.AddressCodec
import util.setOnClick
import com.google.gson.Gson
import com.sollenor.juchang.R
import com.sollenor.juchang.m_entity.CommentInfo
import com.sollenor.juchang.m_entity.TextItem
import com.sollenor.juchang.m_entity.TextItemClickListener
import com.sollenor.juchang.m_ui.MLoginActivity
import toast.ToastUtils
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import databinding.ActivityCommentItemBinding
import base.BaseBindingAdapter
import fragment.ReplyInputFragment
import session.UserInfoManager
import storage.KvStore
import base.BaseActivity

/**
 * 评论详情
 */
class CommentItemActivity : BaseActivity<FeedbackRequest<CommentItemActivity>, ActivityCommentItemBinding>(
    R.layout.activity_comment_item) {

    /**
     * Serializes the comment with Gson into the COMMENT_INFO_JSON extra; BOOK_NAME is added only
     * when non-null, so initData can skip setting a title.
     */
    companion object {
        const val COMMENT_INFO_JSON = "COMMENT_INFO_JSON"
        fun start(context: Context, comment: CommentInfo,bookName: String?) {
            val json = Gson().toJson(comment)
            context.startActivity(Intent(context, CommentItemActivity::class.java).apply {
                putExtra(COMMENT_INFO_JSON, json)
                if (bookName != null) putExtra("BOOK_NAME", bookName)
            })
        }
    }

    /**
     * Built in initData; until then the ?. calls on it do nothing.
     */
    var actionDialog:CommentMenu?=null
    /**
     * Target of the action menu, set either to the header comment by the more button or to a row
     * by its more click; the menu callback returns early while it is null.
     */
    var currentComment: CommentInfo? = null

    lateinit var data: CommentInfo

    /**
     * Both are sent to getFeedbackList; page holds the next page to request, not the last one
     * shown.
     */
    var listMode: Int = 1
    var page: Int = 1

    val adapter = CommentMoreAdapter()
    val replyFragment: ReplyInputFragment by lazy { ReplyInputFragment() }

    val textItems = mutableListOf<TextItem>()
    val itemClickListener = object : TextItemClickListener {
        override fun click(item: TextItem) {
            actionDialog?.dismiss()

            // Only the report item has a non-empty tag, so the cancel item ("" tag) just dismisses
            // the dialog.
            if (!item.tag.isNullOrEmpty()) {
                val currentComment = currentComment ?: return
                ReportActivity.start(this@CommentItemActivity, currentComment.id, type = 1)
            }
        }
    }

    override fun initListeners() {
        // Loads the first page right away; after a refresh, page is reset to 1 so the next
        // response clears the list before adding.
        loadComments()
        binding.refreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener{
            override fun onRefresh(refreshLayout: RefreshLayout) {
                page=1
                loadComments()
            }
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                loadComments()
            }
        })
    }

    override fun onSetup(savedInstanceState: Bundle?) {
    }

    override fun initEvents() {
        // The header's reply button targets the main comment, while tapping a list row targets
        // that row's comment.
        binding.replyButton.setOnClickListener {
            openReply(data.user_name, data.id)
        }
        binding.more.setOnClick {
            currentComment = data
            actionDialog?.show(currentComment)
        }

        adapter.setOnItemClickListener(object : BaseBindingAdapter.OnItemClickListener<CommentInfo> {
            override fun onItemClick(view: View, item: CommentInfo, position: Int) {
                openReply(item.user_name, item.id)
            }
        })
        adapter.setListener(object : CommentMoreAdapter.CommentMoreListener {
            override fun onMoreClick(item: CommentInfo) {
                currentComment = item
                actionDialog?.show(item)
            }
            override fun onReply(item: CommentInfo) {
            }
            override fun onItemClick(item: CommentInfo) {
            }
            override fun onAgree(item: CommentInfo) {

            }
        })
    }

    override fun initData() {
        val commentJson = intent.getStringExtra(COMMENT_INFO_JSON)
        // A missing or empty extra closes the screen and returns before data is set, so nothing
        // below reads an uninitialized data.
        if (commentJson.isNullOrEmpty()) {
            finish()
            return
        }

        val title = intent.getStringExtra("BOOK_NAME")
        if (title!=null) showTitle(title)

        data = AddressCodec.fromJson(commentJson, CommentInfo::class.java)
        binding.comment=data
        binding.recyclerView.layoutManager = GridLayoutManager(hostActivity(), 1)
        binding.recyclerView.adapter = adapter



        textItems.clear()
        textItems.add(TextItem(getString(R.string.report), itemClickListener, "report"))
        textItems.add(
            TextItem(
                getString(R.string.cancel), itemClickListener, "", R.color.colorPrimary
            )
        )

        actionDialog = CommentMenu(this@CommentItemActivity) { action ->
            val comment = this.currentComment ?: return@CommentMenu
            // Action 0 opens the report screen, 1 deletes after confirmation, and any other value
            // submits through reportSubmission, or sends a logged-out user to the login screen
            // instead.
            when (action) {
                0 -> {
                    ReportActivity.start(this@CommentItemActivity, comment.id, type = 1)
                }
    
                1 -> {
                    val dialog = MessageDialog
                    dialog.show(this@CommentItemActivity) {
                        presenter.removeFeedback(comment.id) { _,_ ->
                            ToastUtils.show(getString(R.string.applied))
                            // autoRefresh triggers onRefresh, which resets page to 1 and reloads
                            // the list without the removed entry.
                            binding.refreshLayout.autoRefresh()
                        }
                    }
                }
    
                else -> {
                    if (UserInfoManager.instance.isLoggedIn()) {
                        // Falls back to 0 when no sysId was ever stored.
                        val sysId = KvStore.defaultStore().getInt("sysId", 0)
                        presenter.reportSubmission(
                            sysId.toString(),
                            "",
                            comment.id,
                            2,
                            1,
                        ) { _,_ ->
                            binding.refreshLayout.autoRefresh()
                        }
                    } else {
                        startActivity(Intent(this@CommentItemActivity, MLoginActivity::class.java))
                    }
                }
            }
            // Dismissed after every action, including the early delete and report branches.
            actionDialog?.dismiss()
        }
    }

    private fun showFragment(fragment: Fragment) {
        // The container is made visible first; the fragment replaces whatever it holds and goes on
        // the back stack under its class name, so Back pops it.
        binding.replyContainer.visibility = View.VISIBLE
        val fm = supportFragmentManager ?: return
        val tag = fragment.javaClass.simpleName
        fm.beginTransaction().replace(R.id.reply_container, fragment, tag).addToBackStack(tag)
            .commit()
    }


    /**
     * replyId defaults to 0; the fragment is reset and pointed at the target and book before it is
     * shown.
     */
    private fun openReply(replyName: String, replyId: Int=0) {
        replyFragment.setReplyTarget(replyId, replyName)
        replyFragment.reset()
        replyFragment.setReplying(true)
        replyFragment.setBookId(data.book_id)
        showFragment(replyFragment)
    }

    private fun loadComments() {
        presenter.getFeedbackList(
            data.book_id, listMode, page,data.id
        ) { _, info ->
            if (page==1){
                adapter.clear()
            }
            // An empty page stops further load-more attempts.
            if (info.items.size <= 0) {
                binding.refreshLayout.finishLoadMoreWithNoMoreData()
            }
            // The next request uses the page the server reports plus one, e.g. a response for page
            // 2 makes the next load-more ask for page 3.
            page = info.page + 1
            binding.refreshLayout.finishRefresh()
            binding.refreshLayout.finishLoadMore()

            adapter.addItems(info.items)
        }
    }

}
