/*
 * Holds typed references to a rating screen: back button, title, image, a StarRatingView, its
 * label and a submit button, each looked up by id once when the binding is built. Nothing is bound
 * from variables, so setVariable rejects every id and executeBindings writes no view.
 */
package databinding

import android.view.View
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import com.sollenor.juchang.R

/** Hand-written stand-in for the class the data-binding compiler would generate for layout/activity_fab_ping_lun. */
class ActivityFabPingLunBinding(bindingComponent: DataBindingComponent?, root: View) :
    ViewDataBinding(bindingComponent, root, 0) {

    @JvmField val backButton: android.widget.ImageView = root.findViewById(R.id.back_button)
    @JvmField val titleText: android.widget.TextView = root.findViewById(R.id.title_text)
    @JvmField val pingfenImage: android.widget.ImageView = root.findViewById(R.id.pingfen_image)
    /**
     * Typed as StarRatingView, so the view under rating_bar must be that class. A view of a
     * different class fails with ClassCastException at construction.
     */
    @JvmField val ratingBar: com.sollenor.juchang.m_ui.m_view.StarRatingView = root.findViewById(R.id.rating_bar)
    @JvmField val ratingLabel: android.widget.TextView = root.findViewById(R.id.rating_label)
    @JvmField val submitButton: android.view.View = root.findViewById(R.id.submit_button)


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
