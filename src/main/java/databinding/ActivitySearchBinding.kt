/*
 * Collects the search screen's views into public fields: a search bar with back, input and clear
 * controls, and a default section with history, a hot-search list and recommendation chips. It
 * also holds a result section and a pull-to-refresh recommendation list. The screen's code
 * switches between the default and result sections and fills each list; the binding holds
 * references only. All lookups run once, in declaration order, under root.
 */
package databinding

import android.view.View
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import com.sollenor.juchang.R

/** Hand-written stand-in for the class the data-binding compiler would generate for layout/activity_search. */
class ActivitySearchBinding(bindingComponent: DataBindingComponent?, root: View) :
    ViewDataBinding(bindingComponent, root, 0) {

    @JvmField val searchBar: android.view.View = root.findViewById(R.id.search_bar)
    @JvmField val mSearchBackIcon: android.widget.ImageView = root.findViewById(R.id.m_search_back_icon)
    @JvmField val mSearchEditText: android.widget.EditText = root.findViewById(R.id.m_search_edit_text)
    @JvmField val mClearSearch: android.widget.ImageView = root.findViewById(R.id.m_clear_search)
    @JvmField val mClearSearchText: android.view.View = root.findViewById(R.id.m_clear_search_text)
    @JvmField val mSearchDefaultLayout: android.view.View = root.findViewById(R.id.m_search_default_layout)
    @JvmField val mSearchHistoryHeader: android.view.View = root.findViewById(R.id.m_search_history_header)
    @JvmField val mSearchDeleteIcon: android.widget.ImageView = root.findViewById(R.id.m_search_delete_icon)
    /**
     * Only ViewGroup is required here, so any container fits. Code that adds history entries must
     * create and add the child views itself.
     */
    @JvmField val mSearchHistoryflowLayout: android.view.ViewGroup = root.findViewById(R.id.m_search_historyflow_layout)
    @JvmField val mSearchStrEmpty: android.widget.TextView = root.findViewById(R.id.m_search_str_empty)
    /**
     * This screen has three RecyclerViews: hot search, results and recommendations. Each one needs
     * its own adapter and layout manager.
     */
    @JvmField val recyclerviewSearchHotSearch: androidx.recyclerview.widget.RecyclerView = root.findViewById(R.id.recyclerview_search_hot_search)
    /**
     * This is typed as ChipGroup while the history container is only a ViewGroup, so chip-group
     * features are available here but not there.
     */
    @JvmField val mSearchRecommendFlowlayout: com.google.android.material.chip.ChipGroup = root.findViewById(R.id.m_search_recommend_flowlayout)
    @JvmField val mSearchHistoryLayout: android.view.View = root.findViewById(R.id.m_search_history_layout)
    @JvmField val recyclerviewSearchResult: androidx.recyclerview.widget.RecyclerView = root.findViewById(R.id.recyclerview_search_result)
    @JvmField val mSearchResultLayout: android.view.View = root.findViewById(R.id.m_search_result_layout)
    @JvmField val afSearchRecommend: com.scwang.smart.refresh.layout.SmartRefreshLayout = root.findViewById(R.id.af_search_recommend)
    @JvmField val rvActivitySearchRecommend: androidx.recyclerview.widget.RecyclerView = root.findViewById(R.id.rv_activity_search_recommend)


    init {
        root.tag = null          // generated code clears the "layout/..._0" tag
        setRootTag(root)         // lets DataBindingUtil.getBinding(root) find this binding
        invalidateAll()
    }

    override fun invalidateAll() { synchronized(this) {}; requestRebind() }
    override fun hasPendingBindings(): Boolean = false
    override fun setVariable(variableId: Int, value: Any?): Boolean = false
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean = false
    override fun executeBindings() {}
}
