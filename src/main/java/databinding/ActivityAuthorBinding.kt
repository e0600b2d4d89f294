/*
 * Binds the author screen: view references are looked up once under root, and one variable, an
 * AuthorInfo, drives the name text. Setting the variable marks the binding dirty and asks for a
 * rebind. executeBindings later clears the flag and copies author_name into authorName, so
 * hasPendingBindings stays true from a change until that next pass.
 */
package databinding

import android.view.View
import com.sollenor.juchang.BR
import com.sollenor.juchang.m_entity.AuthorInfo
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import com.sollenor.juchang.R

/** Hand-written stand-in for the class the data-binding compiler would generate for layout/activity_author. */
class ActivityAuthorBinding(bindingComponent: DataBindingComponent?, root: View) :
    ViewDataBinding(bindingComponent, root, 0) {

    @JvmField val backButton: android.widget.ImageView = root.findViewById(R.id.back_button)
    @JvmField val authorImage: android.widget.ImageView = root.findViewById(R.id.author_image)
    @JvmField val authorName: android.widget.TextView = root.findViewById(R.id.author_name)
    @JvmField val signText: android.widget.TextView = root.findViewById(R.id.sign_text)
    @JvmField val followButton: android.view.View = root.findViewById(R.id.follow_button)
    @JvmField val refreshLayout: com.scwang.smart.refresh.layout.SmartRefreshLayout = root.findViewById(R.id.refresh_layout)
    @JvmField val recyclerView: androidx.recyclerview.widget.RecyclerView = root.findViewById(R.id.recycler_view)


    init {
        root.tag = null          // generated code clears the "layout/..._0" tag
        setRootTag(root)         // lets DataBindingUtil.getBinding(root) find this binding
        invalidateAll()
    }

    /**
     * Declared after init, so this initializer runs after the init block's invalidateAll and sets
     * the flag to true again; a new binding therefore always starts with a pending rebind.
     */
    private var dirty = true

    override fun invalidateAll() { synchronized(this) { dirty = true }; requestRebind() }
    override fun hasPendingBindings(): Boolean = synchronized(this) { dirty }
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean = false

    /** Variable "author": the layout shows the author's name. */
    var author: AuthorInfo? = null
        set(value) { field = value; synchronized(this) { dirty = true }; requestRebind() }

    /**
     * Accepts only the BR.data id and returns false for any other, leaving author unchanged. A
     * non-null value of another type throws ClassCastException at the cast.
     */
    override fun setVariable(variableId: Int, value: Any?): Boolean {
        if (variableId != BR.data) return false
        author = value as AuthorInfo?
        return true
    }

    /**
     * Clears the flag before writing the view, so a change made during this pass sets it again and
     * gets its own rebind. A null author sets null text, which a TextView shows as empty.
     */
    override fun executeBindings() {
        synchronized(this) { dirty = false }
        authorName.text = author?.author_name
    }
}
