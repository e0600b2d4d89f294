package com.sollenor.juchang.m_ui.m_detail

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.adapter.CommentAdapter2
import app.api.request.NovelDetailRepository
import app.ui.ImageLoader
import base.BaseActivity
import com.sollenor.juchang.MyApplication
import com.sollenor.juchang.R
import com.sollenor.juchang.m_entity.NovelDetailInfo
import com.sollenor.juchang.m_entity.NumInfo
import com.sollenor.juchang.m_ui.m_comment.MCommentActivity
import com.sollenor.juchang.m_ui.m_read.MReadActivity
import databinding.ActivityNovelDetailBinding
import session.AppConstants
import session.UserInfoManager
import toast.ToastUtils

/**
 * A book's detail page: cover, texts, price, the first two comments, and the actions add to
 * shelf, write a comment and read. The book id comes as "novel_id"; "autopay_manager" marks an
 * opening from the auto-pay list, where reading goes on from the last chapter auto-pay bought.
 * The detail and comments load each time the page shows, so the shelf state and new comments are
 * current after reading or commenting.
 */
class MNovelDetailActivity :
    BaseActivity<NovelDetailRepository, ActivityNovelDetailBinding>(R.layout.activity_novel_detail) {

    var bookId = 0
    var fromAutoPay = false
    var detail: NovelDetailInfo? = null
    /** The last chapter auto-pay bought for this book, 0 when none. */
    var lastAutoPayChapter = 0
    val commentAdapter = CommentAdapter2(compact = true).apply { hideActions = true }

    override fun initView() {
        bookId = intent.getIntExtra(EXTRA_NOVEL_ID, 0)
        fromAutoPay = intent.getBooleanExtra(EXTRA_AUTO_PAY, false)
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = commentAdapter
    }

    override fun initData() {
        if (bookId == 0) return finish()
        presenter.canPurchaseChapter(bookId) { info -> showPrice(info) }
        if (fromAutoPay) {
            presenter.getAutoPayLastChapter(bookId) { _, info ->
                lastAutoPayChapter = info.last_buy_chapter_id
                binding.autoPayText.visibility = if (lastAutoPayChapter > 0) View.VISIBLE else View.GONE
            }
        }
    }

    override fun initListener() {
        binding.novelAuthor.setOnClickListener {
            val info = detail ?: return@setOnClickListener
            startActivity(Intent(this, AuthorActivity::class.java).putExtra("author_id", info.author_id.toString()))
        }
        binding.commentMore.setOnClickListener { detail?.let { MCommentActivity.start(this, it) } }
        binding.writeComment.setOnClickListener {
            if (!isLoginIn()) return@setOnClickListener toLogin()
            detail?.let { MCommentActivity.start(this, it, true) }
        }
        // The rating screen (stars only) for this book, by its pingfen_* extras.
        binding.rateBook.setOnClickListener {
            if (!isLoginIn()) return@setOnClickListener toLogin()
            val info = detail ?: return@setOnClickListener
            startActivity(Intent(this, FabPingLunActivity::class.java).putExtra(AppConstants.PINGFEN_ID, info.id)
                .putExtra(AppConstants.PINGFEN_TITLE, info.name).putExtra(AppConstants.PINGFEN_THUMB, info.thumb))
        }
        binding.addShelf.setOnClickListener { addToShelf() }
        binding.readButton.setOnClickListener { read() }
    }

    override fun onPageShow() {
        if (bookId == 0) return
        presenter.getNovelDetail(bookId) { _, info -> showDetail(info) }
        presenter.getComments(bookId) { _, list ->
            commentAdapter.setData(list.items)
            binding.commentEmpty.visibility = if (list.items.isEmpty()) View.VISIBLE else View.GONE
        }
    }

    private fun showDetail(info: NovelDetailInfo) {
        detail = info
        setTitle(info.name)
        ImageLoader.loadImage(binding.novelCover, info.thumb)
        binding.novelName.text = info.name
        binding.novelAuthor.text = info.author
        val state = getString(if (info.finish == 1) R.string.home_finish else R.string.i_detail_serial)
        binding.novelInfo.text = getString(R.string.i_detail_info, info.category_name, state, info.word)
        binding.novelDescription.text = info.description
        binding.latestChapter.text = getString(R.string.i_detail_chapters, info.total_chapter, info.chapter_title)
        showShelfState(info.isAddBookshelf)
        binding.readButton.text = getString(if (savedChapter() > 0) R.string.item_continue_reading else R.string.i_detail_read)
    }

    private fun showPrice(info: NumInfo) {
        binding.novelPrice.text =
            if (info.is_free == 1) getString(R.string.i_detail_free) else getString(R.string.i_detail_price, info.unit_price)
    }

    private fun showShelfState(onShelf: Boolean) {
        binding.addShelf.text = getString(if (onShelf) R.string.bookshelf_in else R.string.join_book_shelf)
        binding.addShelf.isEnabled = !onShelf
    }

    private fun addToShelf() {
        val info = detail ?: return
        if (!isLoginIn()) return toLogin()
        presenter.addToInventory(bookId, readingChapter(info)) { _, _ ->
            info.is_bookshelf = 1
            showShelfState(true)
            MyApplication.getInstance().getAppViewModel().isRefreashBookShelf().postValue(true)
            ToastUtils.show(getString(R.string.add_in_book_shelf_success))
        }
    }

    private fun read() {
        val info = detail ?: return
        val chapterId = readingChapter(info)
        // The reader closes at once without a chapter, so a book without one says so here.
        if (chapterId == 0) return ToastUtils.show(getString(R.string.book_chapter_desc))
        MReadActivity.launch(this, bookId, chapterId, info.name, info.isAddBookshelf, info.is_vip)
    }

    /** The chapter the reader saved for this book and account, 0 when none. */
    private fun savedChapter(): Int = mmkv.getInt(UserInfoManager.instance.userId + bookId + " chapterId", 0)

    /** Reading goes on where the reader left off, else from auto-pay's last chapter, else the server's. */
    private fun readingChapter(info: NovelDetailInfo): Int = when {
        savedChapter() > 0 -> savedChapter()
        fromAutoPay && lastAutoPayChapter > 0 -> lastAutoPayChapter
        else -> info.chapter_id
    }

    companion object LAUNCHER {
        const val EXTRA_NOVEL_ID = "novel_id"
        const val EXTRA_AUTO_PAY = "autopay_manager"

        /** Opens the detail page of book [id]; nothing opens without a context. */
        @JvmStatic
        fun start(context: Context?, id: Int) {
            context ?: return
            context.startActivity(Intent(context, MNovelDetailActivity::class.java).putExtra(EXTRA_NOVEL_ID, id))
        }
    }
}
