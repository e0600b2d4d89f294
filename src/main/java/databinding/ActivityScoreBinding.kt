/*
 * Finds the rating screen's views and carries one variable, a cover address, which it loads into
 * bookCover with Glide. Setting that variable marks the binding dirty and requests a rebind;
 * executeBindings then clears the flag and starts the load.
 */
package databinding

import android.view.View
import com.bumptech.glide.Glide
import com.sollenor.juchang.BR
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import com.sollenor.juchang.R

/** Hand-written stand-in for the class the data-binding compiler would generate for layout/activity_score. */
class ActivityScoreBinding(bindingComponent: DataBindingComponent?, root: View) :
    ViewDataBinding(bindingComponent, root, 0) {

    @JvmField val backButton: android.widget.ImageView = root.findViewById(R.id.back_button)
    @JvmField val bookCover: android.widget.ImageView = root.findViewById(R.id.book_cover)
    @JvmField val bookNameView: android.widget.TextView = root.findViewById(R.id.book_name_view)
    @JvmField val ratingBar: com.sollenor.juchang.m_ui.m_view.StarRatingView = root.findViewById(R.id.rating_bar)
    @JvmField val ratingLabel: android.widget.TextView = root.findViewById(R.id.rating_label)
    @JvmField val contentInput: android.widget.EditText = root.findViewById(R.id.content_input)
    @JvmField val submitButton: android.view.View = root.findViewById(R.id.submit_button)


    init {
        root.tag = null          // generated code clears the "layout/..._0" tag
        setRootTag(root)         // lets DataBindingUtil.getBinding(root) find this binding
        invalidateAll()
    }

    /**
     * This is declared after init, so init's invalidateAll writes it before this initializer runs.
     * The initializer then sets it to true again, so the first pass still loads the cover.
     */
    private var dirty = true

    override fun invalidateAll() { synchronized(this) { dirty = true }; requestRebind() }
    /**
     * Reads the flag under the same lock the setters use, so a rebind pass sees writes made on
     * other threads.
     */
    override fun hasPendingBindings(): Boolean = synchronized(this) { dirty }
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean = false

    /** Variable "bookImage": the cover address the layout loads into bookCover. */
    var bookImage: String? = null
        set(value) { field = value; synchronized(this) { dirty = true }; requestRebind() }

    override fun setVariable(variableId: Int, value: Any?): Boolean {
        // Only BR.thumb is accepted. Any other ID returns false, and a non-String value throws at
        // the cast.
        if (variableId != BR.thumb) return false
        bookImage = value as String?
        return true
    }

    override fun executeBindings() {
        // The flag is cleared before the load starts, so a bookImage set during the load marks it
        // dirty again and gets its own pass.
        synchronized(this) { dirty = false }
        Glide.with(bookCover).load(bookImage).into(bookCover)
    }
}
