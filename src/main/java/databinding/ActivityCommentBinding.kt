/*
 * Binds a book's comment-list screen: its views are found by id once, and one variable, a
 * NovelDetailInfo, supplies the book name shown in tvBookName. setInfo stores the book, marks the
 * binding dirty and asks for a rebind. executeBindings clears the flag and writes the name, so
 * hasPendingBindings is true between the two. The list, rating view and frame containers are only
 * exposed for callers to fill.
 */
package databinding

import android.view.View
import com.sollenor.juchang.BR
import com.sollenor.juchang.m_entity.NovelDetailInfo
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import com.sollenor.juchang.R

/** Hand-written stand-in for the class the data-binding compiler would generate for layout/activity_comment. */
class ActivityCommentBinding(bindingComponent: DataBindingComponent?, root: View) :
    ViewDataBinding(bindingComponent, root, 0) {

    @JvmField val imBack: android.widget.ImageView = root.findViewById(R.id.im_back)
    @JvmField val ivThumb: android.widget.ImageView = root.findViewById(R.id.iv_thumb)
    @JvmField val tvBookName: android.widget.TextView = root.findViewById(R.id.tv_book_name)
    @JvmField val scoreView: com.sollenor.juchang.m_ui.m_view.StarRatingView = root.findViewById(R.id.score_view)
    @JvmField val rlGoPingfen: android.view.View = root.findViewById(R.id.rl_go_pingfen)
    @JvmField val tvHot: android.view.View = root.findViewById(R.id.tv_hot)
    @JvmField val tvTime: android.view.View = root.findViewById(R.id.tv_time)
    @JvmField val refreshLayout: com.scwang.smart.refresh.layout.SmartRefreshLayout = root.findViewById(R.id.refresh_layout)
    @JvmField val recyclerView: androidx.recyclerview.widget.RecyclerView = root.findViewById(R.id.recycler_view)
    @JvmField val bottomBar: android.view.View = root.findViewById(R.id.bottom_bar)
    @JvmField val tvComment: android.view.View = root.findViewById(R.id.tv_comment)
    @JvmField val flFragment: android.widget.FrameLayout = root.findViewById(R.id.fl_fragment)
    @JvmField val searchConfigFrame: android.widget.FrameLayout = root.findViewById(R.id.search_config_frame)


    init {
        root.tag = null          // generated code clears the "layout/..._0" tag
        setRootTag(root)         // lets DataBindingUtil.getBinding(root) find this binding
        invalidateAll()
    }

    /**
     * Its initializer runs after the init block and resets the flag to true, so a new binding
     * always reports a pending rebind until executeBindings first runs.
     */
    private var dirty = true

    override fun invalidateAll() { synchronized(this) { dirty = true }; requestRebind() }
    override fun hasPendingBindings(): Boolean = synchronized(this) { dirty }
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean = false

    /**
     * Also initialized after init, so it is still null when the first rebind runs unless setInfo
     * is called before then.
     */
    private var info: NovelDetailInfo? = null

    /** Variable "info": the book whose comments are listed; the layout shows its name. */
    fun setInfo(value: NovelDetailInfo?) { info = value; synchronized(this) { dirty = true }; requestRebind() }
    fun getInfo(): NovelDetailInfo? = info

    /**
     * Only BR.info is accepted; any other id returns false with no change. A value that is not a
     * NovelDetailInfo fails at the cast.
     */
    override fun setVariable(variableId: Int, value: Any?): Boolean {
        if (variableId != BR.info) return false
        setInfo(value as NovelDetailInfo?)
        return true
    }

    /**
     * A null info writes null text, which the TextView shows as empty.
     */
    override fun executeBindings() {
        synchronized(this) { dirty = false }
        tvBookName.text = info?.name
    }
}
