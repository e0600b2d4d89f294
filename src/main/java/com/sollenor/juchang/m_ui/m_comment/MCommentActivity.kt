/*
 * Shows one book's comment list, sorted by hot or by time, with paging through a refresh layout
 * and a reply input panel. The book arrives as JSON in the launch intent, and initView decodes it
 * before anything reads novelDetailInfo. After that, loadComments is the only path to the list
 * request. It shares page and sortType with the sort tabs and the refresh listeners, and clears
 * the adapter only when page is 1. The per-item menu acts on commentInfo, which onMoreClick sets
 * before showing the menu.
 */
package com.sollenor.juchang.m_ui.m_comment

import app.adapter.CommentAdapter2
import app.api.request.FeedbackRequest
import app.dialog.CommentMenu
import dialog.SureDialog
import app.ui.AddressCodec
import util.setOnClick
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import com.scwang.smart.refresh.layout.api.RefreshLayout
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import com.android.baselib.network.protocol.BaseListInfo
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.sollenor.juchang.R
import com.sollenor.juchang.m_entity.CommentInfo
import com.sollenor.juchang.m_entity.NovelDetailInfo
import com.sollenor.juchang.m_ui.MLoginActivity
import fragment.ReplyInputFragment
import session.UserInfoManager
import storage.KvStore as Prefs
import toast.ToastUtils
import databinding.ActivityCommentBinding
import base.BaseActivity

class MCommentActivity :
    BaseActivity<FeedbackRequest<MCommentActivity>, ActivityCommentBinding>(R.layout.activity_comment) {

    companion object {
        /**
         * Set in initView and cleared in onDestroy only while it still points to that same
         * activity, so an older instance being destroyed does not clear a newer one.
         */
        var instance: MCommentActivity? = null

        fun getActivity(): MCommentActivity? = instance

        /**
         * The extra keys here are literals that must match EXTRA_BOOK_JSON and EXTRA_SHOW_EDIT
         * below. With showEdit true, initView opens the reply panel with an empty hint.
         */
        fun start(context: Context, novelDetailInfo: NovelDetailInfo, showEdit: Boolean = false) {
            val intent = Intent(context, MCommentActivity::class.java).apply {
                putExtra("BOOK_JSON", AddressCodec.toJson(novelDetailInfo))
                putExtra("SHOW_EDIT", showEdit)
            }
            context.startActivity(intent)
        }

        const val EXTRA_BOOK_JSON = "BOOK_JSON"
        const val EXTRA_SHOW_EDIT = "SHOW_EDIT"
    }

    lateinit var novelDetailInfo: NovelDetailInfo
    /**
     * 1 means hot and any other value means time (isHotSort). The tabs set only 1 or 0, and the
     * value is sent unchanged to getBookFeedbackList.
     */
    var sortType = 1
    /**
     * The next page to request. Setting it to 1 makes the next response replace the list instead
     * of appending to it.
     */
    var page = 1
    val commentAdapter = CommentAdapter2(compact = true)
    val replyFragment: ReplyInputFragment by lazy { ReplyInputFragment() }
    var commentInfo: CommentInfo? = null
    var actionDialog: CommentMenu? = null

    override fun initState(savedInstanceState: Bundle?) {}

    override fun initView() {

        // 0: report, 1: delete after confirmation, otherwise: logged-in action that refreshes the list
        actionDialog = CommentMenu(this) { action ->
            val item = commentInfo ?: return@CommentMenu
            when (action) {
                0 -> ReportActivity.start(this, item.id, type = 1)
                // After a delete, autoRefresh fires onRefresh, which resets page to 1, so the list
                // reloads from the start.
                1 -> SureDialog.show(this) { _ ->
                    getPresenter().removeFeedback(item.id) { activity, sr ->
                        ToastUtils.show(getString(R.string.text_n71));
                        getBinding().refreshLayout.autoRefresh()
                    }
                }
                else -> {
                    if (UserInfoManager.isLoggedIn()) {
                        // The user id is read from the "sysId" key, falling back to 0 when it is
                        // absent.
                        val user_id = Prefs.getInstance().getInt("sysId", 0)
                        getPresenter().reportSubmission(user_id.toString(),"",item.id,2,1) { activity, sr ->
                            getBinding().refreshLayout.autoRefresh()
                        }
                    } else {
                        startActivity(Intent(this, MLoginActivity::class.java))
                    }
                }
            }

            // The early return above skips this when commentInfo is null.
            actionDialog?.dismiss()
        }

        // getActivity() returns this from here on until onDestroy, even when one of the checks
        // below finishes the activity.
        instance = this
        val json = intent.getStringExtra(EXTRA_BOOK_JSON)
        if (json.isNullOrEmpty()) {
            finish()
            return
        }
        novelDetailInfo = AddressCodec.fromJson(json, NovelDetailInfo::class.java)
        // An id of 0 is treated as no book, and the screen closes.
        if (novelDetailInfo.id == 0) {
            finish()
            return
        }
        // The score entry is hidden only when is_score is 1 and shown for any other value.
        getBinding().rlGoPingfen.visibility = if (novelDetailInfo.is_score == 1) View.GONE else View.VISIBLE
        getBinding().setInfo(novelDetailInfo)
        getBinding().scoreView.setNum(novelDetailInfo.intScore)
        if (intent.getBooleanExtra(EXTRA_SHOW_EDIT, false)) {
            showReplyFragment("")
        }
        // A span count of 1 lays the comments out in a single column.
        getBinding().recyclerView.layoutManager = GridLayoutManager(getContext(), 1)

        getBinding().recyclerView.adapter = commentAdapter
        Glide.with(this).load(novelDetailInfo.thumb)
            .apply(RequestOptions.bitmapTransform(RoundedCorners(60)))
            .into(getBinding().ivThumb)
    }

    override fun initData() {
        updateTabState()
        // This needs novelDetailInfo to be set, because loadComments reads its id.
        loadComments()
        binding.refreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                loadComments()
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                page = 1
                loadComments()
            }
        })
    }

    override fun initListener() {
        getBinding().imBack.setOnClick { finish() }
        getBinding().tvHot.setOnClick {
            // Tapping the tab that is already selected does nothing. Switching tabs changes the
            // sort, resets the page and reloads from page 1.
            if (!isHotSort()) {
                sortType = 1
                page = 1
                updateTabState()
                loadComments()
            }
        }
        getBinding().tvTime.setOnClick {
            if (isHotSort()) {
                sortType = 0
                page = 1
                updateTabState()
                loadComments()
            }
        }
        getBinding().tvComment.setOnClickListener { showReplyFragment("") }

        commentAdapter.setListener(object : CommentAdapter2.CommentActionListener {
            override fun onItemClick(item: CommentInfo) {
                CommentItemActivity.start(this@MCommentActivity, item, novelDetailInfo.name)
            }

            override fun onReply(item: CommentInfo) {
                showReplyFragment(item.user_name, item.id)
            }

            override fun onAgree(item: CommentInfo) {
                // is_agree true calls acceptFeedback, and false calls rejectFeedback. Both
                // callbacks are empty, so the list is not reloaded.
                if (item.is_agree) getPresenter().acceptFeedback(item.id) { activity, sr -> } else getPresenter().rejectFeedback(item.id) { activity, sr -> }
            }

            override fun onMoreClick(item: CommentInfo) {
                commentInfo = item
                actionDialog?.show(item)
            }
        })
        getBinding().rlGoPingfen.setOnClick {
            ScoreActivity.start(this, novelDetailInfo.id, novelDetailInfo.name, novelDetailInfo.thumb)
        }
    }

    /**
     * One handler serves the first load, refresh and load-more. For example, if the server answers
     * page 3, the next load-more asks for page 4. An empty page marks the layout as having no more
     * data. Both finish calls run whichever gesture started the load.
     */
    fun loadComments() {
        getPresenter().getBookFeedbackList(novelDetailInfo.id, sortType, page) { activity, info: BaseListInfo<CommentInfo> ->
            if (page == 1) {
                commentAdapter.clear()
            }
            if (info.items.size <= 0) {
                getBinding().refreshLayout.finishLoadMoreWithNoMoreData()
            }
            page = info.page + 1
            getBinding().refreshLayout.finishRefresh()
            getBinding().refreshLayout.finishLoadMore()
            commentAdapter.addAll(info.items)
        }
    }

    /**
     * replyId 0 starts a top-level comment, and a comment id replies to that comment with the
     * author's name as the hint. The lazy fragment is reused, so reset runs on every open.
     */
    private fun showReplyFragment(hint: String, replyId: Int = 0) {
        replyFragment.setReplyInfo(replyId, hint)
        replyFragment.reset()
        replyFragment.setEditMode(true)
        replyFragment.setNovelId(novelDetailInfo.id)
        showFragment(replyFragment)
    }

    /**
     * flFragment is made visible before the fragment goes into search_config_frame. The back-stack
     * entry is tagged with the class's simple name, so Back pops it.
     */
    private fun showFragment(fragment: Fragment) {
        getBinding().flFragment.visibility = View.VISIBLE
        supportFragmentManager?.let { manager ->
            val tag = fragment.javaClass.simpleName
            manager.beginTransaction()
                .replace(R.id.search_config_frame, fragment, tag)
                .addToBackStack(tag)
                .commit()
        }
    }

    /**
     * Exactly one tab is selected, derived from sortType.
     */
    fun updateTabState() {
        getBinding().tvHot.isSelected = isHotSort()
        getBinding().tvTime.isSelected = !isHotSort()
    }

    fun isHotSort(): Boolean = sortType == 1

    override fun onDestroy() {
        // The identity check keeps a later instance's reference intact.
        if (instance === this) instance = null
        super.onDestroy()
    }
}
