/*
 * Shows the books the current user has cached chapters for. Tapping a book opens its chapter list,
 * and edit mode lets the user select books and delete their caches. initData loads the list from
 * the chapter-cache repository and registers this activity as the adapter's selection listener.
 * setEditMode switches the adapter, the title-bar text and the item-click handler between browsing
 * and selecting. The chosen book ids collect in selectedIds, which both the adapter callback and
 * the select-all handler write. deleteSelectedCaches reads them once the dialog is confirmed, and
 * the list is then reloaded.
 */
package com.sollenor.juchang.m_ui

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import app.adapter.SelectionListener
import app.api.request.FinanceApi
import app.dialog.ConfirmDialog
import base.ConfirmListener
import com.sollenor.juchang.MyApplication
import com.sollenor.juchang.R
import com.sollenor.juchang.m_db.entity.Book
import databinding.ActivityDownloadBinding
import kotlinx.coroutines.launch
import base.BaseBindingAdapter
import session.UserInfoManager
import base.BaseActivity
import base.BookCacheAdapter

class DownloadBookActivity :
    BaseActivity<FinanceApi<DownloadBookActivity>, ActivityDownloadBinding>(R.layout.activity_download),
    SelectionListener {

    val adapter = BookCacheAdapter()
    /**
     * Maps each selected book id to itself, so selecting a book twice keeps one entry; deletion
     * reads only the values.
     */
    var selectedIds = hashMapOf<Int, Int>()

    override fun initData() {
        binding.recyclerView.layoutManager = GridLayoutManager(this, 1)
        binding.recyclerView.adapter = adapter
        // Runs in lifecycleScope so the query is cancelled with the activity; a null or empty
        // result hides the list.
        lifecycleScope.launch {
            val bookCache = MyApplication.getInstance().repositories.userChapterCacheRepository.getBookCache(UserInfoManager.getUserId())
            if (!bookCache.isNullOrEmpty()){
                binding.recyclerView.visibility = View.VISIBLE
            }else{
                binding.recyclerView.visibility = View.GONE
            }
            adapter.setData(bookCache)
        }
        // Routes the adapter's selection changes to onSelectionChanged.
        adapter.selectionListener = this
    }

    override fun initView() {
        setTitle(getString(R.string.download_book))
        setRightText(getString(R.string.edit))
    }

    /**
     * Holds the current mode; each tap on the right title text flips it through setEditMode.
     */
    var isEditing = false
    override fun initListeners() {
        setRightClick {
            setEditMode(!isEditing)
        }

        bindItemClick()
    }

    /**
     * Sets the adapter's editing flag and redraws every row so each can show its editing state.
     * Each call re-attaches the select-all and delete handlers, replacing the earlier ones.
     */
    fun setEditMode(isEdit: Boolean) {
        this.isEditing = isEdit
        adapter.editing = isEdit
        adapter.notifyDataSetChanged()
        if (isEdit) {
            binding.editLayout.visibility = View.VISIBLE
            setRightText(getString(R.string.award_no))
            // Items are not opened while selecting
            adapter.itemClickListener = null
        } else {
            binding.editLayout.visibility = View.GONE
            setRightText(getString(R.string.edit))
            bindItemClick()
        }

        // Toggles between selecting and deselecting every cached book
        binding.tvSelectAll.setOnClickListener {
            // Chooses the branch by comparing the label text. After selecting all, the label
            // changes to award_no, so the next tap clears instead. Example: books 4, 7 and 9 give
            // selectedIds {4=4, 7=7, 9=9}.
            if (binding.tvSelectAll.text.equals(getString(R.string.select_all))
            ) {
                adapter.data.forEach {
                    it.select = true
                    // Books with id 0 are left out of the adapter's selectedMap but still go into
                    // selectedIds.
                    if (it.id != 0) {
                        adapter.selectedMap[it.id] = it.id
                    }
                    selectedIds[it.id] = it.id
                }
                adapter.notifyDataSetChanged()
                binding.tvSelectAll.text = getString(R.string.award_no)
            } else {
                adapter.data.forEach {
                    it.select = false
                }
                adapter.selectedMap.clear()
                selectedIds.clear()
                adapter.notifyDataSetChanged()
                binding.tvSelectAll.text = getString(R.string.select_all)
            }
        }

        binding.tvDelete.setOnClickListener {
            ConfirmDialog.create(this@DownloadBookActivity,object :ConfirmListener{
                override fun onConfirm() {
                    // Deletes first and then reloads, so the rebuilt list and the empty view
                    // reflect the removed books.
                    deleteSelectedCaches()
                    val bookCache = MyApplication.getInstance().repositories.userChapterCacheRepository.getBookCache(UserInfoManager.getUserId())
                    if (!bookCache.isNullOrEmpty()){
                        binding.recyclerView.visibility = View.VISIBLE
                        binding.emptyView.visibility = View.GONE
                    }else{
                        binding.recyclerView.visibility = View.GONE
                        binding.emptyView.visibility = View.VISIBLE
                    }
                    adapter.setData(bookCache)
                }

                override fun onCancel() {

                }

            })
        }
    }

    /**
     * Keeps the map the adapter passes, which replaces any map that select-all built; the two
     * counts are not used.
     */
    override fun onSelectionChanged(allNum: Int, selCount: Int, idMap: HashMap<Int, Int>) {
        selectedIds = idMap
    }

    /**
     * Passes "novel_id" and "BOOK_NAME", the extras DownloadChapterActivity reads in its initView.
     */
    fun bindItemClick() {
        adapter.itemClickListener = object :
            BaseBindingAdapter.OnItemClickListener<Book> {
            override fun onItemClick(view: View, data: Book, position: Int) {
                val intent = Intent(this@DownloadBookActivity, DownloadChapterActivity::class.java)
                intent.putExtra("novel_id", data.id)
                intent.putExtra("BOOK_NAME", data.name)
                startActivity(intent)
            }
        }
    }

    override fun initState(savedInstanceState: Bundle?) {

    }

    private fun deleteSelectedCaches() {
        val userId = UserInfoManager.instance.userId
        // Deletes the cache of each selected book for the current user, then leaves edit mode,
        // which hides the edit bar and restores item clicks.
        for (bookId in selectedIds.values) {
            MyApplication.instance.repositories.userChapterCacheRepository.delCacheForBookId(userId, bookId.toInt())
        }
        setEditMode(false)
    }
}
