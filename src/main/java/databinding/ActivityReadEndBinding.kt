/*
 * Binds twelve views of the read-end layout and holds one variable, info, that decides whether the
 * like title and list are shown. Setting info marks the binding dirty and requests a rebind.
 * executeBindings then clears the flag and sets the visibility of both views from info. The dirty
 * flag is read and written under synchronized(this).
 */
package databinding

import android.view.View
import com.sollenor.juchang.BR
import com.sollenor.juchang.m_entity.SimilarInfo
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import com.sollenor.juchang.R

/** Hand-written stand-in for the class the data-binding compiler would generate for layout/activity_read_end. */
class ActivityReadEndBinding(bindingComponent: DataBindingComponent?, root: View) :
    ViewDataBinding(bindingComponent, root, 0) {

    @JvmField val tvEndDesc: android.widget.TextView = root.findViewById(R.id.tv_end_desc)
    @JvmField val tvUrgeTitle: android.widget.TextView = root.findViewById(R.id.tv_urge_title)
    @JvmField val btnUrge: android.view.View = root.findViewById(R.id.btn_urge)
    @JvmField val btnAddShelf: android.widget.TextView = root.findViewById(R.id.btn_add_shelf)
    @JvmField val tvCommentTitle: android.widget.TextView = root.findViewById(R.id.tv_comment_title)
    @JvmField val tvCommentCount: android.widget.TextView = root.findViewById(R.id.tv_comment_count)
    @JvmField val tvMoreComment: android.view.View = root.findViewById(R.id.tv_more_comment)
    @JvmField val tvNoComment: android.widget.TextView = root.findViewById(R.id.tv_no_comment)
    @JvmField val rvComment: androidx.recyclerview.widget.RecyclerView = root.findViewById(R.id.rv_comment)
    @JvmField val btnWriteComment: android.view.View = root.findViewById(R.id.btn_write_comment)
    @JvmField val titleLike: android.widget.TextView = root.findViewById(R.id.title_like)
    @JvmField val rvLike: androidx.recyclerview.widget.RecyclerView = root.findViewById(R.id.rv_like)


    init {
        root.tag = null          // generated code clears the "layout/..._0" tag
        setRootTag(root)         // lets DataBindingUtil.getBinding(root) find this binding
        // invalidateAll here runs before the initializers below. It sets dirty early, and the
        // initializer then sets it true again, so the flag starts true.
        invalidateAll()
    }

    private var dirty = true

    override fun invalidateAll() { synchronized(this) { dirty = true }; requestRebind() }
    override fun hasPendingBindings(): Boolean = synchronized(this) { dirty }
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean = false

    private var info: SimilarInfo? = null

    /** Variable "info": the finished book's end-page data; the "like" block shows only when it has similar works. */
    fun setInfo(value: SimilarInfo?) { info = value; synchronized(this) { dirty = true }; requestRebind() }
    fun getInfo(): SimilarInfo? = info

    override fun setVariable(variableId: Int, value: Any?): Boolean {
        // Any other id returns false and leaves info as it was. A non-null value of another type
        // throws ClassCastException at the cast, while null clears info.
        if (variableId != BR.info) return false
        setInfo(value as SimilarInfo?)
        return true
    }

    override fun executeBindings() {
        // Clearing the flag before reading info means a setInfo that lands during this pass marks
        // the binding dirty again and schedules another pass.
        synchronized(this) { dirty = false }
        // Worked cases: a null info or a null relevant_book gives GONE, an empty relevant_book
        // gives GONE, and one or more entries gives VISIBLE.
        val likeVisibility = if (info?.relevant_book.isNullOrEmpty()) android.view.View.GONE else android.view.View.VISIBLE
        titleLike.visibility = likeVisibility
        rvLike.visibility = likeVisibility
    }
}
