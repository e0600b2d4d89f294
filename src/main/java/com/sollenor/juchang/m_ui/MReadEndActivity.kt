/*
 * Shows the screen reached at the end of a novel's available chapters. initView reads the novel
 * and chapter ids from the intent and sets up two grids, one for comments and one for related
 * books. initData then makes two presenter requests keyed by novelId: one fills the end-of-book
 * status, shelf state and related books, and the other fills the comment preview. Button handlers
 * record tracker events and then add the book to the shelf, open the comment screen after a
 * work-detail lookup, or jump back to the main screen's store tab.
 */
package com.sollenor.juchang.m_ui

import android.graphics.Point
import android.os.Bundle
import android.util.Log
import android.view.Display
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager

import com.sollenor.juchang.MainActivity
import com.sollenor.juchang.MyApplication
import com.sollenor.juchang.R
import com.sollenor.juchang.m_db.entity.Book
import com.sollenor.juchang.m_entity.CommentInfo
import com.sollenor.juchang.m_entity.NovelInfo
import com.sollenor.juchang.m_ui.m_comment.MCommentActivity

import toast.ToastUtils

import app.adapter.CommentAdapter2

import app.api.request.WorkActionRequest

import app.home.HomeFragment3

import databinding.ActivityReadEndBinding

import base.BaseBindingAdapter

import base.BaseActivity

class MReadEndActivity :
    BaseActivity<WorkActionRequest<MReadEndActivity>, ActivityReadEndBinding>(R.layout.activity_read_end) {
    /**
     * Both ids stay 0 until initView reads them from the intent, and they remain 0 for the
     * requests if those extras are absent.
     */
    var novelId:Int = 0
    var chapterId:Int =0
    var bookName:String? =""
    var listBook2:MutableList<NovelInfo> = mutableListOf()
    /**
     * Adapter for the related-book grid; it starts on the empty listBook2 and is refilled by
     * setData when the end-of-book data arrives.
     */
    var bookLike: BaseBindingAdapter<NovelInfo> = BaseBindingAdapter<NovelInfo>(6, R.layout.item_detail_like, listBook2)

    val commentAdapter:CommentAdapter2 = CommentAdapter2()
    /**
     * Records the event, disables the button so it can be pressed only once while this screen is
     * shown, and shows a toast; no presenter request is made here.
     */
    fun onUrgeClick(view: View) {
        MyApplication.getTracker().trackEvent("小说尾页-催更点击量")
        binding().btnUrge.setEnabled(false)
        ToastUtils.show(getString(R.string.toast_quick_update))

    }

    fun onAddToShelfClick(view: View) {

        addToShelfAndRead()
    }
    fun onEditClick(view: View)
    {
        openCommentEditor()
    }
    fun onCommentClick(view: View)
    {
        openCommentEditor(false)
    }
    /**
     * Fetches the work's details first because MCommentActivity is started with that info, and if
     * the lookup yields null nothing opens. isShowEdit is true for the write button and false for
     * the more-comments link and for comment rows.
     */
    fun openCommentEditor(isShowEdit: Boolean=true)
    {
        presenter().loadWorkDetail(novelId) { _, info ->
            info?.run {
                MCommentActivity.start(this@MReadEndActivity,this,isShowEdit)
            }
        }
    }
    fun onCommentItemClick(isShowEdit:Boolean)
    {
        openCommentEditor(isShowEdit)
    }
    fun addToShelfAndRead(){
        MyApplication.getTracker().trackEvent("小说尾页-加入书架并阅读点击量")
            // On the callback the button switches to the in-shelf text and is disabled, the same
            // state initData sets when the book is already shelved.
            presenter().addToInventory(novelId, chapterId) { _, sr ->

                binding().btnAddShelf.text= getString(R.string.bookshelf_in)
                ToastUtils.show(getString(R.string.bookshelf_in))
                binding().btnAddShelf.setEnabled(false)
            }

    }
    fun onBookstoreClick(view: View)
    {
        MyApplication.getTracker().trackEvent("小说尾页-去书城点击量")

        // Returns to the main screen, then selects tab 2 there and channel 0 in HomeFragment3; if
        // MainActivity.getInstance gives null, only the tab selection is skipped.
        MyApplication.getInstance().returnToMain()
        MainActivity.getInstance()?.selectTab(2)
        HomeFragment3.requireInstance().selectChannel(0)

    }
    override fun initData(savedInstanceState: Bundle?) {
        // Uses the novelId set in initView, so it relies on initView having run first.
        presenter().loadCompletedChapters(novelId){_,info->
            binding().setInfo(info)
            info.over_info?.run {
                // A finish value of 2 shows the finished text and hides the urge button; any other
                // value keeps the button visible with the ongoing text.
                if (finish==2){

                    binding().tvEndDesc.setText(getString(R.string.book_finished_desc))
                    binding().tvUrgeTitle.setText(getString(R.string.title_recharge_cui_now))
                    binding().btnUrge.setVisibility(View.GONE)
                }
                else{
                    binding().btnUrge.setVisibility(View.VISIBLE)
                    binding().tvEndDesc.setText(getString(R.string.book_chapter_desc))
                    binding().tvUrgeTitle.setText(getString(R.string.title_recharge_cui))
                }
                // A bookshelf value of 1 starts the add button in its already-added, disabled
                // state.
                if (bookshelf==1)
                {
                    binding().btnAddShelf.text= getString(R.string.bookshelf_in)
                    binding().btnAddShelf.setEnabled(false)
                }
            }
            info.relevant_book?.let {
                bookLike.setData(it)
            }
        }
        presenter().loadFeedbackList(novelId){_,info->
            val items = info.items
            // A null or empty list hides the title, count and more link and shows the no-comment
            // text. Otherwise the reverse happens, and the count is shown in parentheses with a
            // suffix added unless the lang_type resource equals "2".
            if (!items.isNullOrEmpty()){
                binding().tvCommentTitle.setVisibility(View.VISIBLE)
                binding().tvMoreComment.setVisibility(View.VISIBLE)
                binding().tvCommentCount.setVisibility(View.VISIBLE)
                binding().tvNoComment.setVisibility(View.GONE)
                if (getString(R.string.lang_type).equals("2")) {
                    binding().tvCommentCount.setText("("+info.count.toString()+")")
                }
                else
                {
                    binding().tvCommentCount.setText("("+info.count.toString()+"條)")
                }
                commentAdapter.setData(items)
            }
        else{
                binding().tvNoComment.setVisibility(View.VISIBLE)
            binding().tvCommentTitle.setVisibility(View.GONE)
            binding().tvMoreComment.setVisibility(View.GONE)
            binding().tvCommentCount.setVisibility(View.GONE)
        }
        }



    }

    override fun initView() {
        MyApplication.getTracker().trackEvent("小说尾页曝光量")

        setupTitle("")
        novelId=intent.getIntExtra("novel_id",0)
        chapterId=intent.getIntExtra("chapter_id",0)
        // The local book record is looked up only when lang_type equals "3", and bookName is set
        // only if that record exists.
        if (getString(R.string.lang_type).equals("3")) {
            var mRepositoryDB = MyApplication.getInstance().getAppStore()
            var bookService:Book?= mRepositoryDB.getBookRepository().getBook(novelId)
            bookService?.run {
                bookName=name
            }
        }
        var titleLike=findViewById<TextView>(R.id.title_like)
        titleLike.setText(getString(R.string.like_list))
        titleLike.setOnClickListener { onBookstoreClick(it) }

        binding().rvComment.setLayoutManager(GridLayoutManager(this, 1))
        binding().rvComment.setAdapter(commentAdapter)
        // Comment rows here are a preview only; clicking any row opens the comment screen without
        // the editor.
        commentAdapter.hideActions = true
        commentAdapter.setOnItemClickListener(object : BaseBindingAdapter.OnItemClickListener<CommentInfo> {
            override fun onItemClick(view: View, data: CommentInfo, position: Int) {
                onCommentItemClick(false)
            }
        })

        // Three-column grid for related books, while comments use a one-column grid.
        var layoutManager2:GridLayoutManager=GridLayoutManager(this, 3)
        binding().rvLike.setLayoutManager(layoutManager2)
        binding().rvLike.setAdapter(bookLike)
    }

    override fun refreshView() {
    }

    override fun setListener() {

        binding().btnWriteComment.setOnClickListener { onEditClick (it) }
        binding().tvMoreComment.setOnClickListener { onCommentClick (it) }
        binding().btnUrge.setOnClickListener { onUrgeClick (it) }
        binding().btnAddShelf.setOnClickListener { onAddToShelfClick(it) }
        // Reads the screen width and half its height only to log them.
        val display: Display = windowManager.defaultDisplay
        val outSize = Point()
        display.getSize(outSize)
        val x: Int =  outSize.x
        val y: Int = outSize.y / 2
        Log.i(logTag(), "x = " + x + ",y = " + y)

    }



}
