/*
 * Gives typed access to the views of fragment_tuijian_video. These are a player FrameLayout, a
 * cover ImageView, a TextureView, a loading ProgressBar and a play icon. There are also short and
 * expanded pairs of title and description texts, a recommend row, a detail title, and a collect
 * row with icon and text. Nothing is bound at construction beyond the lookups, so the caller sets
 * playback state, all text and the collect icon.
 */
package databinding

import android.view.TextureView
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import com.sollenor.juchang.R

/** Hand-written stand-in for the class the data-binding compiler would generate for layout/fragment_tuijian_video. */
class FragmentTuijianVideoBinding(bindingComponent: DataBindingComponent?, root: View) :
    ViewDataBinding(bindingComponent, root, 0) {

    @JvmField val playerLayout: FrameLayout = root.findViewById(R.id.player_layout)
    @JvmField val coverView: ImageView = root.findViewById(R.id.cover_view)
    /**
     * A TextureView gets its SurfaceTexture only after it is attached to a hardware-accelerated
     * window. A player therefore cannot be handed its surface when the binding is built.
     */
    @JvmField val textureView: TextureView = root.findViewById(R.id.texture_view)
    @JvmField val loadingView: ProgressBar = root.findViewById(R.id.loading_view)
    @JvmField val playIcon: ImageView = root.findViewById(R.id.play_icon)
    @JvmField val titleText: TextView = root.findViewById(R.id.title_text)
    /**
     * The short and expanded versions of title and description are separate TextViews that the
     * binding keeps in no sync, so the caller writes each one when the text changes.
     */
    @JvmField val expandedTitleText: TextView = root.findViewById(R.id.expanded_title_text)
    @JvmField val descriptionText: TextView = root.findViewById(R.id.description_text)
    @JvmField val expandedDescriptionText: TextView = root.findViewById(R.id.expanded_description_text)
    @JvmField val recommendLayout: LinearLayout = root.findViewById(R.id.recommend_layout)
    @JvmField val detailTitleText: TextView = root.findViewById(R.id.detail_title_text)
    @JvmField val collectLayout: LinearLayout = root.findViewById(R.id.collect_layout)
    @JvmField val collectIcon: ImageView = root.findViewById(R.id.collect_icon)
    @JvmField val collectText: TextView = root.findViewById(R.id.collect_text)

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
