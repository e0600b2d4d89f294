/*
 * Shows an author's profile and a paged list of that author's works. initData reads author_id,
 * hides the follow button when that id is the current user's, fills the profile header and loads
 * page 1. Pull-to-refresh sets page back to 1 and calls loadAuthor, which replaces every row.
 * Load-more increments the shared page counter and calls loadNovels, which appends rows. Load-more
 * stays off until the first page returns a non-null list.
 */
package com.sollenor.juchang.m_ui.m_detail

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.api.request.AuthorRequest
import app.ui.ImageLoader
import base.BaseActivity
import base.BaseBindingAdapter
import com.sollenor.juchang.BR
import com.sollenor.juchang.R
import com.sollenor.juchang.m_entity.NovelInfo
import databinding.ActivityAuthorBinding
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import session.UserInfoManager

/*作者页面*/
class AuthorActivity : BaseActivity<AuthorRequest, ActivityAuthorBinding>(R.layout.activity_author) {
    var page = 1
    var authorId: String = ""
    var novels: ArrayList<NovelInfo> = ArrayList()
    /**
     * The adapter is built over the novels list when the field is created, so the list is there
     * before initView attaches it.
     */
    var adapter: BaseBindingAdapter<NovelInfo> =
        BaseBindingAdapter(BR.novel, R.layout.item_author_book_list, novels)

    override fun initData() {
        // A missing extra turns into the text "null" through toString, and that text is used as
        // the author id for both requests.
        authorId = intent.getStringExtra("author_id").toString()

        if (authorId.equals(UserInfoManager.instance.userId)) {
            binding.followButton.visibility = View.GONE
        }
        repository.loadAuthor(authorId) { _, response ->
            binding.author = response
            ImageLoader.loadImage(binding.authorImage, response.avatar)
            val sign = response.sign
            // An empty sign shows the sign label followed by the "nothing" text, not a blank.
            if (sign.equals("")) {
                binding.signText.text = getString(R.string.str_sign) + getString(R.string.str_nothing)
            }
            else {
                binding.signText.text = getString(R.string.str_sign) + sign
            }
        }
        // page is still 1 here, so the first load replaces rows rather than appending them.
        loadAuthor()

    }

    override fun initView() {
        val layoutManager = LinearLayoutManager(this@AuthorActivity)
        layoutManager.orientation = RecyclerView.VERTICAL
        binding.recyclerView.layoutManager = layoutManager
        binding.recyclerView.adapter = adapter
    }

    override fun initState(savedInstanceState: Bundle?) {
        binding.refreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                page = 1
                loadAuthor()
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // page is advanced before the request, so after a refresh the first load-more asks
                // for page 2.
                page++
                loadNovels()
            }
        })
    }

    override fun initListeners() {
        binding.backButton.setOnClickListener { v: View? -> finish() }
    }

    /**
     * Used for page 1: a non-null result replaces all rows and turns load-more on.
     */
    private fun loadAuthor() {
        repository.loadAuthorWorks(authorId, page) { _, response ->
            if (response.items != null) {
                // Load-more turns on only once a page arrives with a non-null list.
                binding.refreshLayout.setEnableLoadMore(true)
                adapter.replaceItems(response.items)
            }
            // The refresh indicator is stopped whatever came back, so a null list does not leave
            // it spinning.
            binding.refreshLayout.finishRefresh()
        }
    }

    private fun loadNovels() {
        repository.loadAuthorWorks(authorId, page) { _, response ->
            if (response.items != null) {
                // An empty page marks the list as complete; the empty list is still passed to
                // addItems, which adds nothing.
                if (response.items.size <= 0) {
                    binding.refreshLayout.finishLoadMoreWithNoMoreData()
                }
                adapter.addItems(response.items)
            }
            // finishLoadMore runs even when items is null, so the footer always stops.
            binding.refreshLayout.finishLoadMore()
        }
    }
}
