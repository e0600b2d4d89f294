/*
 * Collects the video search screen's views. These include a search bar with back, input, clear and
 * search controls, and a home section with history chips, hot chips and two lists. They also
 * include a result section with pull-to-refresh, its list and an empty view. The screen's code
 * switches between the home and result sections and fills them; the binding only holds references.
 * All lookups run once, under root, before the init block tags it.
 */
package databinding

import android.view.View
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import com.sollenor.juchang.R

/** Hand-written stand-in for the class the data-binding compiler would generate for layout/activity_video_search. */
class ActivityVideoSearchBinding(bindingComponent: DataBindingComponent?, root: View) :
    ViewDataBinding(bindingComponent, root, 0) {

    @JvmField val searchBar: android.view.View = root.findViewById(R.id.search_bar)
    @JvmField val ivBack: android.widget.ImageView = root.findViewById(R.id.iv_back)
    @JvmField val etSearch: android.widget.EditText = root.findViewById(R.id.et_search)
    @JvmField val ivClear: android.widget.ImageView = root.findViewById(R.id.iv_clear)
    @JvmField val tvSearch: android.view.View = root.findViewById(R.id.tv_search)
    @JvmField val searchHomeLayout: android.view.View = root.findViewById(R.id.search_home_layout)
    @JvmField val historyLayout: android.view.View = root.findViewById(R.id.history_layout)
    @JvmField val ivDeleteHistory: android.widget.ImageView = root.findViewById(R.id.iv_delete_history)
    /**
     * History is a plain ViewGroup while hotChipGroup below is a ChipGroup, so only the hot
     * entries get chip-group features from this type.
     */
    @JvmField val historyChipGroup: android.view.ViewGroup = root.findViewById(R.id.history_chip_group)
    @JvmField val tvHistoryEmpty: android.widget.TextView = root.findViewById(R.id.tv_history_empty)
    @JvmField val hotChipGroup: com.google.android.material.chip.ChipGroup = root.findViewById(R.id.hot_chip_group)
    @JvmField val rvHotSearch: androidx.recyclerview.widget.RecyclerView = root.findViewById(R.id.rv_hot_search)
    @JvmField val rvRecommend: androidx.recyclerview.widget.RecyclerView = root.findViewById(R.id.rv_recommend)
    @JvmField val resultLayout: android.view.View = root.findViewById(R.id.result_layout)
    @JvmField val refreshLayout: com.scwang.smart.refresh.layout.SmartRefreshLayout = root.findViewById(R.id.refresh_layout)
    @JvmField val rvResult: androidx.recyclerview.widget.RecyclerView = root.findViewById(R.id.rv_result)
    /**
     * emptyLayout is separate from rvResult, so showing the empty state is up to the screen's
     * code.
     */
    @JvmField val emptyLayout: android.view.View = root.findViewById(R.id.empty_layout)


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
