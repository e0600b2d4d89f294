/*
 * Drives a search screen that switches among three panels: a history panel of recent keywords, a
 * result list, and a default panel that shows recommendations. Searches from the text field, the
 * Enter key, a history chip or a hot-search tag all end in searchKeyword. It saves the keyword
 * through the view model, whose observed list redraws the history chips, then requests page 1 and
 * shows either the results or, when there are none, rated works. Pull-to-refresh and load-more
 * reread the field's current text and share pageNumber, either replacing or appending results. The
 * back key and the back icon first return to the history panel before leaving.
 */
package com.sollenor.juchang.m_ui.m_search

import utils.ActivityUtils
import util.AppUtils
import toast.ToastUtils
import searchdb.SearchEntry
import searchdb.SqlSearchDao
import app.adapter.NovelCoverAdapter
import app.api.request.SearchRequest
import base.BaseBindingAdapter
import com.scwang.smart.refresh.layout.api.RefreshLayout
import databinding.ActivitySearchBinding
import base.BaseActivity

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.TextView

import androidx.activity.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager

import com.android.baselib.network.protocol.BaseListInfo
import com.google.android.material.chip.Chip
import com.sollenor.juchang.MyApplication
import com.sollenor.juchang.R
import com.sollenor.juchang.m_db.SqlSearchFactory
import com.sollenor.juchang.m_db.SqlSearchViewModel
import com.sollenor.juchang.m_entity.NovelInfo
import com.sollenor.juchang.m_entity.StatusInfo

class MSearchActivity : BaseActivity<SearchRequest, ActivitySearchBinding>(R.layout.activity_search) {
    /**
     * Backing list for the hot-search cover list; it is handed to NovelCoverAdapter in
     * setupAdapters, and later data arrives through setItems.
     */
    var hotSearchItems: ArrayList<NovelInfo> = ArrayList()
    var recommendItems: ArrayList<NovelInfo> = ArrayList()
    var searchResultItems: ArrayList<NovelInfo> = ArrayList()
    /**
     * Shared page cursor for searchWorks. searchKeyword and pull-to-refresh reset it to 1, and
     * each load-more raises it by one before the request.
     */
    var pageNumber = 1

    /**
     * The factory lambda runs lazily on first access of viewModel, which first happens in
     * observeHistory during onInitialize, so application is available by then.
     */
    val viewModel: SqlSearchViewModel by viewModels {
        createViewModelFactory(this)
    }

    /**
     * Kotlin initializes properties in declaration order, so the item lists above already exist
     * when these adapters are built around them.
     */
    var recommendAdapter: BaseBindingAdapter<NovelInfo> =
        BaseBindingAdapter(6, R.layout.item_search_list_img_l, recommendItems)
    var resultAdapter: BaseBindingAdapter<NovelInfo> =
        BaseBindingAdapter(6, R.layout.item_search_list_img_l, searchResultItems)

    /**
     * The adapters are wired here, so the popular-works callback can update hotAdapter directly,
     * and both fetches (popular works and hot names) start as soon as the screen is set up.
     */
    override fun setupAdapters() {
        // ── 推荐列表 ──────────────────────────────────────────
        binding().recyclerviewSearchHotSearch.adapter = recommendAdapter

        // ── 搜索结果列表 ──────────────────────────────────────
        binding().recyclerviewSearchResult.adapter = resultAdapter

        // ── 热搜列表 ──────────────────────────────────────────
        val hotAdapter = NovelCoverAdapter(hotSearchItems)
        binding().rvActivitySearchRecommend.adapter = hotAdapter

        // The response is routed into the local hotAdapter, which updateHotSearchAdapter receives
        // as a parameter because the adapter is not held in a field.
        request().loadPopularSearchResults { ac: MSearchActivity, result ->
            updateHotSearchAdapter(hotAdapter, ac, result)
        }

        // ── 下拉刷新 / 加载更多 ───────────────────────────────
        binding().afSearchRecommend.setOnRefreshListener { refreshLayout: RefreshLayout ->
            onRefreshRequested(this, refreshLayout)
        }
        // Load-more appends the next page; pull-to-refresh above restarts at page 1 and replaces
        // the list.
        binding().afSearchRecommend.setOnLoadMoreListener { refreshLayout: RefreshLayout ->
            onLoadMoreRequested(this, refreshLayout)
        }

        // ── 拉取热搜词数据 ────────────────────────────────────
        loadRecommendations()
    }

    /**
     * All three lists stack their rows vertically; the search field also takes focus here, and
     * showKeyboardDelayed later raises the keyboard for it.
     */
    override fun setupLayoutManagers() {
        // 热搜推荐列表
        val hotLayout = LinearLayoutManager(this)
        binding().rvActivitySearchRecommend.layoutManager = hotLayout

        // 推荐列表
        binding().recyclerviewSearchHotSearch.layoutManager = LinearLayoutManager(this).apply {
            this.orientation = LinearLayoutManager.VERTICAL
        }

        // 搜索结果列表
        binding().recyclerviewSearchResult.layoutManager = LinearLayoutManager(this).apply {
            this.orientation = LinearLayoutManager.VERTICAL
        }

        // 自动聚焦搜索框
        binding().mSearchEditText.requestFocus()
    }

    /**
     * The three panels are mutually exclusive: each switch below sets exactly one of history,
     * result or default to VISIBLE.
     */
    fun showResultList() {
        binding().mSearchResultLayout.visibility = View.VISIBLE
        binding().mSearchHistoryLayout.visibility = View.GONE
        binding().mSearchDefaultLayout.visibility = View.GONE
    }

    private fun onStatusInfo(result: StatusInfo) {
    }

    /**
     * The history header stays hidden until the first list arrives, and showHistoryChips then
     * decides whether it appears.
     */
    fun observeHistory() {
        binding().mSearchHistoryHeader.visibility = View.GONE
        viewModel.allData.observe(this) { list ->
            showHistoryChips(this@MSearchActivity, list)
        }
    }

    /**
     * Rebuilds the chip row from scratch on every emission and shows at most the first 10 entries;
     * for example, 14 stored keywords give chips for indices 0 to 9.
     */
    private fun showHistoryChips(ac: MSearchActivity, entries: List<SearchEntry>) {
        ac.binding.mSearchHistoryflowLayout.removeAllViews()
        if (entries.size <= 10) {
            for (searchEntry in entries) {
                addHistoryChip(searchEntry.keyword())
            }
        } else {
            for (i1 in 0..9) {
                ac.addHistoryChip(entries[i1].keyword())
            }
        }
        // The header and the empty-state text are opposites: an empty list shows only
        // mSearchStrEmpty, and any entry shows only the header.
        val visibility = if (entries.isEmpty()) View.GONE else View.VISIBLE
        ac.binding.mSearchHistoryHeader.visibility = visibility
        val visibility2 = if (!entries.isEmpty()) View.GONE else View.VISIBLE
        ac.binding.mSearchStrEmpty.visibility = visibility2
    }

    /**
     * Resets paging and re-enables load-more, so a list that earlier hit its end can page again
     * after a refresh.
     */
    private fun onRefreshRequested(ac: MSearchActivity, f: RefreshLayout) {
        ac.pageNumber = 1
        ac.binding.afSearchRecommend.setNoMoreData(false)
        ac.requestSearchRefresh()
    }

    /**
     * The page number is raised before the request, so after page 1 the first load-more asks for
     * page 2.
     */
    private fun onLoadMoreRequested(ac: MSearchActivity, f: RefreshLayout) {
        ac.pageNumber += 1
        requestSearchPage()
    }

    /**
     * Both request methods read the search field at call time, so paging uses whatever text is
     * there now, even if it was edited after the last search.
     */
    fun requestSearchRefresh() {
        val keyword = binding().mSearchEditText.getText().toString()
        request().searchWorks(keyword, pageNumber) { ac: MSearchActivity, result ->
            onSearchRefreshed(this, ac, result)
        }
    }

    private fun requestSearchPage() {
        val keyword = binding().mSearchEditText.getText().toString()
        request().searchWorks(keyword, pageNumber) { ac: MSearchActivity, result ->
            onSearchPageLoaded(this, ac, result)
        }
    }

    /**
     * Handles only the first page of a new search: non-empty items replace the result list, while
     * null or empty items switch to the default panel.
     */
    private fun onSearchResult(owner: MSearchActivity, ac: MSearchActivity, result: BaseListInfo<NovelInfo>) {
        if (result.items != null && result.items.size > 0) {
            owner.showResultList()
            owner.resultAdapter.setNewData(result.items)
        } else {
            owner.binding.mSearchHistoryLayout.visibility = View.GONE
            owner.binding.mSearchResultLayout.visibility = View.GONE
            owner.binding.mSearchDefaultLayout.visibility = View.VISIBLE
            // On a search with no hits, the default panel is filled with rated works, which go
            // into recommendAdapter and not the result list.
            owner.request().loadRatedWorks { activity: MSearchActivity, data ->
                onRecommendLoaded(owner, activity, data)
            }
        }
    }

    /**
     * Replaces the results with the refreshed first page and stops the refresh header's animation.
     */
    private fun onSearchRefreshed(owner: MSearchActivity, ac: MSearchActivity, result: BaseListInfo<NovelInfo>) {
        owner.showResultList()
        owner.resultAdapter.setNewData(result.items)
        owner.binding.afSearchRecommend.finishRefresh()
    }

    /**
     * An empty page marks the footer as having no more data, and finishLoadMore still runs after
     * that. onRefreshRequested and searchKeyword clear the no-more-data flag again.
     */
    private fun onSearchPageLoaded(owner: MSearchActivity, ac: MSearchActivity, result: BaseListInfo<NovelInfo>) {
        owner.showResultList()
        if (result.items.size <= 0) owner.binding.afSearchRecommend.finishLoadMoreWithNoMoreData()
        owner.resultAdapter.addData(result.items, result.items.size)
        owner.binding.afSearchRecommend.finishLoadMore()
    }

    /**
     * Fills the recommendation list that is shown in the default panel.
     */
    private fun onRecommendLoaded(owner: MSearchActivity, ac: MSearchActivity, result: BaseListInfo<NovelInfo>) {
        owner.recommendAdapter.setNewData(result.items)
    }

    private fun updateHotSearchAdapter(adapter: NovelCoverAdapter, ac: MSearchActivity, result: BaseListInfo<NovelInfo>) {
        adapter.setItems(result.items)
    }

    /**
     * Skips the whole rebuild when the list is null or empty, so existing tags stay in place;
     * otherwise the old tags are removed first to avoid duplicates.
     */
    private fun populateHotSearchChips(owner: MSearchActivity, ac: MSearchActivity, result: BaseListInfo<NovelInfo>) {
        if (result.items != null && result.items.size > 0) {
            owner.binding.mSearchRecommendFlowlayout.removeAllViews()
            // The spacing is specified as 15 dp and converted to pixels for the current screen
            // density.
            owner.binding.mSearchRecommendFlowlayout.setChipSpacing(AppUtils.dp2px(ac, 15.0f))
            for (i in result.items.indices) {
                // Only indices 0 and 1 get the highlighted style; with five names, tags 0 and 1
                // are highlighted and tags 2 to 4 use the default style.
                if (i <= 1) {
                    owner.binding.mSearchRecommendFlowlayout.addView(
                        owner.createSearchTagView(true, result.items[i].name, result.items[i].position_id))
                } else {
                    owner.binding.mSearchRecommendFlowlayout.addView(
                        owner.createSearchTagView(false, result.items[i].name, result.items[i].position_id))
                }
            }
        }
    }

    // ── Chip 点击关键词搜索 ──────────────────────────────────────
    val chipClickListener: View.OnClickListener = View.OnClickListener { view ->
        val keyword = (view as Chip).text.toString()
        // The text and caret are set before searching so the field matches the keyword that later
        // refresh and load-more calls will reread.
        binding().mSearchEditText.setText(keyword)
        binding().mSearchEditText.setSelection(keyword.length)
        searchKeyword(keyword)
    }
    /**
     * Each chip shares chipClickListener, which reads the keyword back from the chip's own text.
     */
    fun addHistoryChip(name: String) {
        val chip = Chip(this)
        chip.setTextColor(Color.parseColor("#1a1a1a"))
        val colorStateList = this.resources.getColorStateList(R.color.selector_search_history)
        chip.chipBackgroundColor = colorStateList
        chip.text = name
        chip.setOnClickListener(this.chipClickListener)
        binding().mSearchHistoryflowLayout.addView(chip)
    }

    /**
     * A blank field shows a toast from a string resource and starts no request.
     */
    fun performSearch() {
        val keyword = binding().mSearchEditText.getText().toString()
        if (TextUtils.isEmpty(keyword)) {
            ToastUtils.show(getString(2131952567))
        } else {
            searchKeyword(keyword)
        }
    }

    // ── 执行搜索并记录搜索历史 ───────────────────────────────────
    fun searchKeyword(content: String) {
        // Hides the keyboard and records the keyword in history before requesting, so the history
        // chips update through the observer.
        ActivityUtils.hideKeyboard(binding().mSearchEditText)
        // Every search inserts an entry, including keywords that come from history or hot-search
        // tags.
        viewModel.insert(SearchEntry(content))
        // A new search starts paging again at page 1 and re-enables load-more.
        pageNumber = 1
        binding().afSearchRecommend.setNoMoreData(false)
        request().searchWorks(content, pageNumber) { ac: MSearchActivity, result ->
            onSearchResult(this, ac, result)
        }
    }

    /**
     * Fetches hot-search names and renders them as tags in mSearchRecommendFlowlayout.
     */
    fun loadRecommendations() {
        request().loadPopularSearchNames { ac: MSearchActivity, result ->
            populateHotSearchChips(this, ac, result)
        }
    }


    /**
     * Builds the factory that gives SqlSearchViewModel the DAO obtained from the application
     * object.
     */
    private fun createViewModelFactory(
        ac: MSearchActivity
    ): ViewModelProvider.Factory {
        // The cast assumes the app runs with MyApplication as its Application class.
        val app = ac.application as MyApplication
        val dao: SqlSearchDao = app.searchDao()
        return SqlSearchFactory(dao)
    }

    private fun onSearchIconClicked(owner: MSearchActivity, view: View) {
        owner.performSearch()
    }

    private fun onClearInputClicked(owner: MSearchActivity, view: View) {
        owner.binding.mSearchEditText.setText("")
    }

    /**
     * Clears every stored keyword; the observer then gets an empty list, which hides the header
     * and shows the empty text.
     */
    private fun onDeleteAllHistoryClicked(owner: MSearchActivity, view: View) {
        owner.viewModel.deletall()
    }

    /**
     * Posts the focus and keyboard request 500 ms later through the field's own handler, which
     * gives the window time to be ready for input.
     */
    fun showKeyboardDelayed() {
        binding().mSearchEditText.postDelayed(Runnable {
            binding().mSearchEditText.requestFocus()
            val imm = this@MSearchActivity.getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
            imm.showSoftInput(binding().mSearchEditText, 1)
            // Moves the caret to the end of any text already in the field.
            binding().mSearchEditText.setSelection(binding().mSearchEditText.text.toString().length)
        }, 500)
    }

    override fun onBackPressed() {
        // Back first returns from the result or default panel to history, and only leaves the
        // screen when history is already showing.
        if (binding().mSearchHistoryLayout.visibility != View.VISIBLE) {
            binding().mSearchHistoryLayout.visibility = View.VISIBLE
            binding().mSearchResultLayout.visibility = View.GONE
            binding().mSearchDefaultLayout.visibility = View.GONE
        } else {
            super.onBackPressed()
        }
    }


    // ── Activity 入口 ────────────────────────────────────────────
    override fun onInitialize(savedInstanceState: Bundle?) {
        // Keyboard, history observation and the clear-button watcher are set up once when the
        // activity starts.
        showKeyboardDelayed()
        observeHistory()
        binding().mSearchEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {}
            override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {
                // The clear button is visible only while the field holds at least one character.
                if (charSequence != null) {
                    if (charSequence.length > 0) {
                        binding().mClearSearch.visibility = View.VISIBLE
                    } else {
                        binding().mClearSearch.visibility = View.GONE
                    }
                }
            }

            override fun afterTextChanged(editable: Editable?) {}
        })
    }

    /**
     * Works like onBackPressed, but leaves with finish() instead of the default back handling.
     */
    private fun onBackToggleClicked(owner: MSearchActivity, view: View) {
        if (owner.binding.mSearchHistoryLayout.visibility != View.VISIBLE) {
            owner.binding.mSearchHistoryLayout.visibility = View.VISIBLE
            owner.binding.mSearchResultLayout.visibility = View.GONE
            owner.binding.mSearchDefaultLayout.visibility = View.GONE
        } else {
            owner.finish()
        }
    }

    private fun onClearSearchClicked(owner: MSearchActivity, view: View) {
        owner.binding.mSearchEditText.setText("")
    }

    /**
     * A hot-search tag first reports its position_id through the hot-search request, then fills
     * the field and runs a normal search.
     */
    private fun onSearchItemClicked(searchValue: String, owner: MSearchActivity, view: View, position_id: Int) {
        AppUtils.log("createHotSearchItem setOnClickListener   " + searchValue)
        binding().mSearchEditText.setText(searchValue)
        binding().mSearchEditText.setSelection(searchValue.length)

        val candidateId = position_id
        // The click report's StatusInfo goes to onStatusInfo, and the search below starts without
        // waiting for it.
        MyApplication.instance().hotSearchRequest().clickHotSearch(candidateId)
        { result -> onStatusInfo(result) }

        // ── 执行搜索 ──────────────────────────────────────────
        owner.searchKeyword(searchValue)
    }
    private fun triggerSearch(ac: MSearchActivity) {
        ac.performSearch()
    }

    /**
     * Builds one hot-search tag: highlighted tags get red text, a leading drawable and the
     * selected background, while others have no drawable and the default background.
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    private fun createSearchTagView(isSrc: Boolean, title: String, candidate_id: Int): View {
        // Inflated without a parent; the caller adds the returned view to the flow layout.
        val view = layoutInflater.inflate(R.layout.item_search_naspth, null, false)
        val textView = view.findViewById<TextView>(R.id.txt_hot_search)
        if (isSrc) {
            textView.setTextColor(Color.parseColor("#F52D3D"))
            val drawable = resources.getDrawable(R.drawable.drawable_hot)
            // setCompoundDrawables draws nothing unless the drawable has bounds, so they are set
            // to its minimum size first.
            drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
            textView.setCompoundDrawables(drawable, null, null, null)
            textView.setBackgroundResource(R.drawable.drawble_hso_txt_selected_bg)
        } else {
            textView.setTextColor(Color.parseColor("#1a1a1a"))
            textView.setCompoundDrawables(null, null, null, null)
            textView.setBackgroundResource(R.drawable.drawble_hso_txt_default_bg)
        }
        // A null or empty title becomes an empty label; the click still passes the original title
        // to onSearchItemClicked.
        if (TextUtils.isEmpty(title)) {
            textView.text = ""
        } else {
            textView.text = title
        }

        // ── 绑定点击事件 ──────────────────────────────────────
        view.setOnClickListener { v ->
            onSearchItemClicked(title, this@MSearchActivity, v, candidate_id)
        }
        return view
    }


    /**
     * Binds the back, search, clear and delete-history icons plus the Enter key on the search
     * field.
     */
    override fun bindListeners() {
        binding().mSearchBackIcon.setOnClickListener { view -> onBackToggleClicked(this@MSearchActivity, view) }
        binding().mClearSearchText.setOnClickListener { view -> onSearchIconClicked(this@MSearchActivity, view) }
        binding().mClearSearch.setOnClickListener { view -> onClearInputClicked(this@MSearchActivity, view) }
        binding().mSearchDeleteIcon.setOnClickListener { view -> onDeleteAllHistoryClicked(this@MSearchActivity, view) }
        // A View keeps only one click listener, so this binding replaces the one set on
        // mClearSearch two lines above.
        binding().mClearSearch.setOnClickListener { view -> onClearSearchClicked(this@MSearchActivity, view) }
        binding().mSearchEditText.setOnKeyListener(object : View.OnKeyListener {
            override fun onKey(view: View, i: Int, keyEvent: KeyEvent): Boolean {
                // Enter produces both down and up events; only ACTION_DOWN starts a search, and
                // returning true consumes it, while all other keys fall through.
                if (KeyEvent.KEYCODE_ENTER != i || keyEvent.action != KeyEvent.ACTION_DOWN) {
                    return false
                }
                this@MSearchActivity.triggerSearch(this@MSearchActivity)
                return true
            }
        })
    }




}
