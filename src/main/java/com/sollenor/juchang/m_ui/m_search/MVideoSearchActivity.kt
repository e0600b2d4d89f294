/*
 * Runs a video search screen that switches among three panels: a home panel with hot videos, hot
 * keyword chips and history chips; a result panel; and an empty panel with fallback
 * recommendations. Searches start from the search button, the Enter key, a history chip or a hot
 * keyword chip. Each of these paths ends in search, which stores the keyword through the view
 * model, resets paging to page 1 and passes the reply to onSearchResult. Pull-to-refresh and
 * load-more reuse the text currently in the input together with the shared pageNumber. History
 * chips are rebuilt from LiveData each time it emits, and back navigation returns to the home
 * panel before closing the activity.
 */
package com.sollenor.juchang.m_ui.m_search

import toast.ToastUtils
import utils.ActivityUtils
import util.AppUtils
import searchdb.SearchEntry
import app.adapter.VideoNumberGridAdapter
import app.api.request.SearchPresenter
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
import com.sollenor.juchang.m_entity.StatusInfo
import com.sollenor.juchang.m_entity.VideoInfo
import databinding.ActivityVideoSearchBinding
import base.BaseBindingAdapter
import base.BaseActivity

class MVideoSearchActivity : BaseActivity<SearchPresenter, ActivityVideoSearchBinding>(R.layout.activity_video_search) {
    var hotSearchList = ArrayList<VideoInfo>()
    var recommendList = ArrayList<VideoInfo>()
    var historyList = ArrayList<VideoInfo>()
    var recommendAdapter = BaseBindingAdapter<VideoInfo>(6, R.layout.m_item_videolonggrid, recommendList)
    /**
     * Despite its name, this adapter backs rvResult and receives search results, not history
     * entries.
     */
    var historyAdapter = BaseBindingAdapter<VideoInfo>(6, R.layout.m_item_videolonggrid, historyList)
    /**
     * Page sent with refresh and load-more requests. A new search or a refresh puts it back to 1,
     * and load-more increments it before requesting, so the first load-more after a search asks
     * for page 2.
     */
    var pageNumber = 1
    /**
     * Created lazily through createViewModelFactory, which hands the application's database to
     * SqlSearchFactory. It is first read in observeHistory during initView.
     */
    private val viewModel: SqlSearchViewModel by viewModels<SqlSearchViewModel>(factoryProducer = { createViewModelFactory() })

    override fun initLayout() {
        val horGridLayoutManager = LinearLayoutManager(this)
        getBinding().rvHotSearch.setLayoutManager(horGridLayoutManager)
        val recommendLinearLayoutManager = LinearLayoutManager(this);
        recommendLinearLayoutManager.orientation = LinearLayoutManager.VERTICAL;
        getBinding().rvRecommend.setLayoutManager(recommendLinearLayoutManager)
        //搜索结果
        val historyLinearLayoutManager = LinearLayoutManager(this);
        historyLinearLayoutManager.orientation = LinearLayoutManager.VERTICAL;
        getBinding().rvResult.setLayoutManager(historyLinearLayoutManager)
        getBinding().etSearch.requestFocus()//直接获取焦点
    }

    override fun initData() {
        getBinding().rvRecommend.setAdapter(recommendAdapter)
        getBinding().rvResult.setAdapter(historyAdapter)//搜索结果
        val hotSearchAdapter = VideoNumberGridAdapter(hotSearchList)//热门搜索
        getBinding().rvHotSearch.setAdapter(hotSearchAdapter)
        // The hot video list fills when loadPopularDiscoveries replies; only the items of the
        // reply are passed to the adapter.
        getPresenter().loadPopularDiscoveries { _, searchVideoList -> //热门视频搜索
            hotSearchAdapter.refreshData(searchVideoList.items)
        }
        binding.refreshLayout.setOnRefreshListener { it ->//刷新
            pageNumber = 1
            getBinding().refreshLayout.setNoMoreData(false)
            loadSearchResults()
        }
        binding.refreshLayout.setOnLoadMoreListener { //加载
            // Incremented before loadMoreResults reads it, so the request targets the next page.
            pageNumber++
            loadMoreResults()
        }
        //热搜
        loadHotSearchWords()
    }

    //历史记录
    private fun observeHistory() {
        // Hidden until the first LiveData value arrives, which then decides whether the history
        // chips or the empty hint is shown.
        getBinding().historyLayout.visibility= View.GONE
        val historyLiveData = getSearchViewModel().allData
        // Observing with the activity as owner ties the callback to its lifecycle. Each emission
        // clears historyChipGroup first, so chips are rebuilt rather than appended.
        historyLiveData.observe(this) { value ->
            getBinding().historyChipGroup.removeAllViews()
            var historykey =value
            // Caps the chips at ten: with 14 stored entries, only indices 0 to 9 become chips, in
            // the order allData returns them.
            if(value.size<=10){//不超过10条
                for (i in historykey) {
                    addHistoryChip(i.keyword)
                }
            }else{//超过10条只显示前10条
                for (i in 0 until 10) {
                    addHistoryChip(historykey.get(i).keyword)
                }
            }
            getBinding().historyLayout.visibility = if(historykey.isEmpty()) View.GONE else View.VISIBLE
            getBinding().tvHistoryEmpty.visibility =if(historykey.isEmpty()) View.VISIBLE else View.GONE
        }
    }

    override fun initListener() {
        getBinding().ivBack.setOnClickListener({//左键
            onBackClick(it)
        })
        getBinding().tvSearch.setOnClickListener({//搜索按钮
            onSearchButtonClick(it)
        })
        getBinding().ivClear.setOnClickListener({//清空按钮
            clearInput(it)
        })
        getBinding().ivDeleteHistory.setOnClickListener({//历史记录清空
            clearHistory(it)
        })
        getBinding().ivClear.setOnClickListener({//输入清空
            clearInputText(it)
        })
        // Consumes only the Enter key-down, so the search runs once per press; key-up and every
        // other key return false and fall through to default handling.
        getBinding().etSearch.setOnKeyListener(View.OnKeyListener { v, keyCode, event -> // 如果是Enter键
            if (KeyEvent.KEYCODE_ENTER == keyCode && event.action == KeyEvent.ACTION_DOWN) {
                onEnterPressed()
                return@OnKeyListener true
            }
            false
        })
    }

    override fun initView(savedInstanceState: Bundle?) {
        focusSearchInput()
        //历史记录
        observeHistory()
        getBinding().etSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {}

            override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {
                if (charSequence != null) {
                    // Clear button visibility tracks the text length: shown for any non-empty
                    // input and hidden once the text is emptied, including by setText("").
                    if (charSequence.length > 0) { //输入不为空时，显示清空按钮，否则隐藏
                        getBinding().ivClear.visibility = View.VISIBLE
                    } else {
                        getBinding().ivClear.visibility = View.GONE
                    }
                }
            }

            override fun afterTextChanged(editable: Editable?) {}
        })
    }

    fun getSearchViewModel(): SqlSearchViewModel {
        return viewModel
    }

    private fun createViewModelFactory(): ViewModelProvider.Factory {
        val appContext = application as MyApplication
        val db = appContext.getAppDatabase()
        return SqlSearchFactory(db)
    }

    private fun onSearchButtonClick(view: View) {
        performSearch()
    }

    private fun clearInput(view: View) {
        getBinding().etSearch.setText("")
    }

    private fun clearHistory(view: View) {
        // Deletes stored keywords through the view model; the history panel changes only through
        // the allData observer, not here.
        getSearchViewModel().deletall()
    }

    private fun clearInputText(view: View) {
        getBinding().etSearch.setText("")
    }


    private fun onBackClick(view: View) {
        // On the result or empty panel, back returns to the home panel instead of closing; the
        // activity finishes only when the home panel is already visible.
        if (getBinding().searchHomeLayout.visibility != View.VISIBLE) {
            getBinding().searchHomeLayout.visibility = View.VISIBLE
            getBinding().resultLayout.visibility = View.GONE
            getBinding().emptyLayout.visibility = View.GONE
            return
        }
        finish()
    }

    private fun onEnterPressed() {
        performSearch()
    }

    private fun performSearch() {
        val keyword: String = getBinding().etSearch.getText().toString()
        // Empty input shows a toast and stops; whitespace-only text is not empty by this check and
        // is searched.
        if (TextUtils.isEmpty(keyword)) {
            ToastUtils.show(getString(R.string.input_search_keyword))
            return
        }
        search(keyword)
    }

    private fun search(keyword: String) {
        // Every search, however it starts, hides the keyboard and stores the keyword before
        // requesting, so chip and hot-word clicks also land in history.
        ActivityUtils.hideKeyboard(binding.etSearch)
        getSearchViewModel().insert(SearchEntry(keyword))
        // A new search always starts again from page 1.
        pageNumber = 1
        getBinding().refreshLayout.setNoMoreData(false)
        // The reply goes to onSearchResult, which chooses between the result panel and the empty
        // panel; refresh and load-more use their own handlers.
        getPresenter().searchVideos(keyword, pageNumber) { _, searchVideoList ->
            onSearchResult(searchVideoList)
        }
    }

    //历史搜索关键字点击事件
    private fun onChipClick(view: View) {
        // Only chips built by addHistoryChip carry this listener, so the cast matches the view it
        // receives.
        val searchWord: String = (view as Chip).getText().toString();
        getBinding().etSearch.setText(searchWord);
        // Puts the cursor after the last character so further typing extends the keyword.
        getBinding().etSearch.setSelection(searchWord.length); //游标置尾
        search(searchWord);
    }

    /**
     * Builds one hot-keyword item. isTop3 selects the highlighted style with a leading drawable;
     * otherwise the plain style with no drawable is used. The click handler captures name and
     * name_id for onHotSearchItemClick.
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    private fun createChipView(
        isTop3: Boolean, name: String, name_id: Int
    ): View {
        val chipView: View =
            layoutInflater.inflate(R.layout.m_item_searchwords, null, false)
        val textView = chipView.findViewById<TextView>(R.id.chip_text)
        if (isTop3) {//前面设置图标
            textView.setTextColor(Color.parseColor("#F52D3D"));
            val drawable = resources.getDrawable(R.drawable.shape_hot_recommend)
            // setCompoundDrawables draws nothing without bounds, so they are set to the drawable's
            // minimum size first.
            drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
            textView.setCompoundDrawables(drawable, null, null, null)
            textView.setBackgroundResource(R.drawable.shape_sreach_hot)
        } else {
            textView.setTextColor(Color.parseColor("#1a1a1a"));
            textView.setCompoundDrawables(null, null, null, null)
            textView.setBackgroundResource(R.drawable.shape_sreach)
        }
        if (TextUtils.isEmpty(name)) textView.setText("") else textView.setText(name)
        chipView.setOnClickListener { view -> onHotSearchItemClick(name, name_id, view) }
        return chipView
    }

    /**
     * 忽略上报结果
     */
    private fun ignoreStatus(info: StatusInfo?) {}

    /**
     * 热搜词的点击事件
     */
    private fun onHotSearchItemClick(name: String, name_id: Int, view: View) {
        AppUtils.log("createHotSearchItem setOnClickListener   $name")
        getBinding().etSearch.setText(name)
        getBinding().etSearch.setSelection(name.length)
        // Reports the clicked id through the application's common presenter. The returned status
        // goes to ignoreStatus, which does nothing, and the search below runs without waiting for
        // the report.
        MyApplication.getInstance().getCommonPresenter().reportHotSearchClick(name_id) { status ->
            ignoreStatus(status)
        }
        search(name)
    }

    fun addHistoryChip(name: String) {
        val mChip = Chip(this)
        mChip.setTextColor(Color.parseColor("#1a1a1a"));
        mChip.setChipBackgroundColor(resources.getColorStateList(R.color.color_E5));
        mChip.setText(name);
        mChip.setOnClickListener(chipClickListener);
        getBinding().historyChipGroup.addView(mChip)
    }
    /**
     * Initialised when the activity is constructed, so it exists before any history chip is added;
     * one listener is shared by all history chips.
     */
    val chipClickListener = View.OnClickListener { view -> onChipClick(view) }

    //热搜
    private fun loadHotSearchWords() {
        getPresenter().loadHotSearchVideoNames { _, words ->
            onHotWordsLoaded(words)
        }
    }

    private fun onHotWordsLoaded(words: BaseListInfo<VideoInfo>) {
        // Runs only when items is non-null and non-empty; otherwise the hot chips already shown
        // stay as they are.
        if (words.items?.isNotEmpty() == true) { getBinding().hotChipGroup.removeAllViews()
            getBinding().hotChipGroup.setChipSpacing(AppUtils.dp2px(this, 15f))
            // Indices 0 and 1 get the highlighted style: with five words, the first two are
            // highlighted and the other three are plain. position_id is the id later reported on
            // click.
            for (i in 0 until words.items.size) { if (i <= 1) {
                getBinding().hotChipGroup.addView(createChipView(true, words.items[i].name, words.items[i].position_id))
                } else {
                getBinding().hotChipGroup.addView(
                    createChipView(
                        false, words.items[i].name, words.items[i].position_id
                    )
                )
            }
            }
        }
    }

    fun focusSearchInput() {
        // Waits 500 ms, then focuses the field, asks the input method to show the keyboard and
        // moves the cursor to the end of any existing text.
        getBinding().etSearch.postDelayed({
            getBinding().etSearch.requestFocus()
            val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
            imm.showSoftInput(getBinding().etSearch, InputMethodManager.SHOW_IMPLICIT)
            getBinding().etSearch.setSelection(getBinding().etSearch.text.toString().length)
        }, 500)
    }

    fun showResultLayout() {
        getBinding().resultLayout.visibility = View.VISIBLE
        getBinding().searchHomeLayout.visibility = View.GONE
        getBinding().emptyLayout.visibility = View.GONE
    }

    private fun onSearchResult(it: BaseListInfo<VideoInfo>) {
        // Non-empty items replace the result list. Null or empty items show the empty panel and
        // request default ratings to fill the recommendation list instead.
        if (it.items != null && it.items.isNotEmpty()) {
            showResultLayout()
            historyAdapter.setNewData(it.items)
        } else {
            getBinding().searchHomeLayout.visibility = View.GONE
            getBinding().resultLayout.visibility = View.GONE
            getBinding().emptyLayout.visibility = View.VISIBLE
            //搜索结果为空  显示推荐
            getPresenter().loadDefaultRatings { _, info ->
                onFallbackResult(info)
            }
        }
    }

    private fun onFallbackResult(it: BaseListInfo<VideoInfo>) {
        recommendAdapter.setNewData(it.items)
    }

    private fun loadSearchResults() {
        // Reads the current input text rather than the last searched keyword, so editing the field
        // before pulling changes what is fetched.
        getPresenter().searchVideos(getBinding().etSearch.text.toString(), pageNumber) { _, searchVideoList ->
            onRefreshResult(searchVideoList)
        }
    }

    private fun onRefreshResult(searchVideoList: BaseListInfo<VideoInfo>) {
        // Always switches to the result panel and replaces the list, even when the reply has no
        // items, then stops the refresh animation.
        showResultLayout()
        historyAdapter.setNewData(searchVideoList.items)
        binding.refreshLayout.finishRefresh()//关闭刷新
    }

    private fun loadMoreResults() {
        getPresenter().searchVideos(getBinding().etSearch.text.toString(), pageNumber) { _, searchVideoList ->
            onLoadMoreResult(searchVideoList)
        }
    }

    private fun onLoadMoreResult(searchVideoList: BaseListInfo<VideoInfo>) {
        showResultLayout()
        // An empty page marks the end, which suppresses further load-more until a refresh or a new
        // search calls setNoMoreData(false). The empty list is still passed to addData.
        if (searchVideoList.items.size <= 0) {
            binding.refreshLayout.finishLoadMoreWithNoMoreData()
        }
        historyAdapter.addData(searchVideoList.items, searchVideoList.items.size)
        binding.refreshLayout.finishLoadMore()//关闭加载
    }

    override fun onBackPressed() {
        // Mirrors onBackClick for the system back key: it returns to the home panel first and
        // leaves only from there.
        if (getBinding().searchHomeLayout.visibility != View.VISIBLE) {
            getBinding().searchHomeLayout.visibility = View.VISIBLE
            getBinding().resultLayout.visibility = View.GONE
            getBinding().emptyLayout.visibility = View.GONE
            return
        }
        super.onBackPressed()
    }

}
