package databinding

import android.view.View
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import com.sollenor.juchang.R

/** Hand-written stand-in for the class the data-binding compiler would generate for layout/activity_video_player. */
class ActivityVideoPlayerBinding(bindingComponent: DataBindingComponent?, root: View) :
    ViewDataBinding(bindingComponent, root, 0) {

    @JvmField val videoChaptersContainer: android.widget.FrameLayout = root.findViewById(R.id.videoChaptersContainer)
    @JvmField val ivClose: android.widget.ImageView = root.findViewById(R.id.iv_close)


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
