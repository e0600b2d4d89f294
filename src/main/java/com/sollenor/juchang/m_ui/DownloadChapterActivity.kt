/*
 * Lists the downloaded chapters of one book and opens a tapped chapter in MReadActivity. The book
 * comes from the "novel_id" and "BOOK_NAME" extras. The chapter query reads bookId, so it depends
 * on initView having stored that extra first. A sort toggle reverses the loaded list in place.
 */
package com.sollenor.juchang.m_ui

import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import app.api.request.FinanceApi
import com.sollenor.juchang.BR
import com.sollenor.juchang.MyApplication
import com.sollenor.juchang.R
import com.sollenor.juchang.m_db.entity.BookChapter
import com.sollenor.juchang.m_ui.m_read.MReadActivity
import databinding.ActivityDownloadBinding
import kotlinx.coroutines.launch
import base.BaseBindingAdapter
import session.UserInfoManager
import base.BaseActivity
import java.util.Collections

class DownloadChapterActivity : BaseActivity<FinanceApi<DownloadChapterActivity>, ActivityDownloadBinding>(
  R.layout.activity_download) {

    /**
     * Binds each BookChapter to the BR.item variable of the item_download_chapter layout.
     */
    val adapter = BaseBindingAdapter<BookChapter>(BR.item,R.layout.item_download_chapter)

  var bookName: String = ""
  /**
   * 0 marks a missing "novel_id" extra; initView then logs it and sets no title.
   */
  var bookId: Int = 0

  override fun initData() {
    binding.recyclerView.layoutManager = GridLayoutManager(this,1)
    binding.recyclerView.adapter = adapter
    adapter.itemClickListener = object : BaseBindingAdapter.OnItemClickListener<BookChapter> {
      override fun onItemClick(view: View, data: BookChapter, position: Int) {
          // Hands the book id, the tapped chapter's id and the book name to the reader.
          MReadActivity.launch(this@DownloadChapterActivity,bookId,data.id,bookName)
      }
    }

    lifecycleScope.launch {
        val chapterCache = MyApplication.instance.repositories.userChapterCacheRepository.getChapterList(
          UserInfoManager.instance.userId, bookId)
        adapter.setData(chapterCache)
        // The count label receives the list size as a string, for example "12" for twelve
        // chapters.
        binding.tvChapterCount.text = getString(R.string.download_chapter_num,"${chapterCache.size}")

        // Switches between the empty view and the list depending on whether any chapters came
        // back.
        if (chapterCache?.isEmpty() == true) {
            binding.emptyView.visibility = View.VISIBLE
            binding.recyclerView.visibility = View.GONE
        } else {
            binding.emptyView.visibility = View.GONE
            binding.recyclerView.visibility = View.VISIBLE
        }
    }

    // Flips the sort label and icon, then reverses the chapter order
    binding.tvSort.setOnClickListener {
        // Picks the direction by the current label. The label and the order stay paired only
        // because each tap does both.
        if (binding.tvSort.text.equals(getString(R.string.sort_asc))){
            binding.tvSort.text = getString(R.string.sort_desc)
            binding.tvSort.setCompoundDrawablesRelativeWithIntrinsicBounds(getDrawable(R.drawable.ic_sort_desc), null, null, null)
        }else{
            binding.tvSort.text = getString(R.string.sort_asc)
            binding.tvSort.setCompoundDrawablesRelativeWithIntrinsicBounds(getDrawable(R.drawable.ic_sort_asc), null, null, null)
        }
        // Reverses whatever order is currently shown, so chapters 1, 2, 3 become 3, 2, 1 and a
        // second tap restores them.
        Collections.reverse(adapter.data)
        adapter.notifyDataSetChanged()
    }
  }

  override fun initView() {
    binding.chapterHeader.visibility = View.VISIBLE
    // Defaults to 0 when the extra is absent.
    bookId = intent.getIntExtra("novel_id",0)
    if (bookId == 0) {
        Log.e(logTag(), "initView: bookid is "+bookId )
        return
    }
    // If the extra is absent, toString on null yields the text "null", which then becomes the
    // title.
    bookName = intent.getStringExtra("BOOK_NAME").toString()
      setTitle(bookName)
  }

  override fun initListeners() {

  }

  override fun initState(savedInstanceState: Bundle?) {

  }
}
