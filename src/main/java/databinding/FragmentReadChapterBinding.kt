/*
 * Binds the read-chapter header to two layout variables, a NovelDetailInfo and a back-button
 * listener. Each setter stores its value and calls invalidateAll, which marks the binding dirty
 * and requests a rebind. executeBindings then copies both values under the lock, clears the flag
 * and pushes them into the back button, title text and cover image. Setting both variables before
 * a pass runs is applied in one call, because executeBindings reads the two fields together.
 */
package databinding

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.viewpager2.widget.ViewPager2
import com.bumptech.glide.Glide
import com.google.android.material.tabs.TabLayout
import com.sollenor.juchang.BR
import com.sollenor.juchang.R
import com.sollenor.juchang.m_entity.NovelDetailInfo

/** Hand-written stand-in for the class the data-binding compiler would generate for layout/fragment_read_chapter. */
class FragmentReadChapterBinding(bindingComponent: DataBindingComponent?, root: View) :
    ViewDataBinding(bindingComponent, root, 0) {

    @JvmField val headerLayout: LinearLayout = root.findViewById(R.id.header_layout)
    @JvmField val backButton: ImageView = root.findViewById(R.id.back_button)
    @JvmField val coverImage: ImageView = root.findViewById(R.id.cover_image)
    @JvmField val bookName: TextView = root.findViewById(R.id.book_name)
    @JvmField val tabLayout: TabLayout = root.findViewById(R.id.tab_layout)
    @JvmField val viewPager: ViewPager2 = root.findViewById(R.id.view_pager)

    /**
     * Starts true and is set again by every invalidateAll. hasPendingBindings reports it, and only
     * executeBindings clears it.
     */
    private var dirty = true
    private var mDetailInfo: NovelDetailInfo? = null
    private var mBackClickListener: View.OnClickListener? = null

    fun getDetailInfo(): NovelDetailInfo? = mDetailInfo

    /** Layout variable "detali": the header shows the book's cover and name. */
    fun setDetailInfo(detailInfo: NovelDetailInfo?) {
        mDetailInfo = detailInfo
        invalidateAll()
    }

    /** Layout variable "back": the back arrow's click listener. */
    var backClickListener: View.OnClickListener?
        get() = mBackClickListener
        set(value) {
            mBackClickListener = value
            invalidateAll()
        }

    init {
        root.tag = null          // generated code clears the "layout/..._0" tag
        setRootTag(root)         // lets DataBindingUtil.getBinding(root) find this binding
        invalidateAll()
    }

    override fun invalidateAll() {
        synchronized(this) { dirty = true }
        requestRebind()
    }

    override fun hasPendingBindings(): Boolean = synchronized(this) { dirty }
    override fun setVariable(variableId: Int, value: Any?): Boolean = when (variableId) {
        // The nullable cast accepts null, so passing null clears the book. A value of any other
        // class throws ClassCastException here.
        BR.detali -> { setDetailInfo(value as NovelDetailInfo?); true }
        BR.back -> { backClickListener = value as View.OnClickListener?; true }
        else -> false
    }
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean = false
    override fun executeBindings() {
        val info: NovelDetailInfo?
        val back: View.OnClickListener?
        synchronized(this) {
            // Cleared before the views are touched, so a setter called during this pass marks the
            // binding dirty again and gets a later pass.
            dirty = false
            info = mDetailInfo
            back = mBackClickListener
        }
        backButton.setOnClickListener(back)
        // A null detail info or a null name leaves the title empty.
        bookName.text = info?.name
        // Glide ties the request to the cover view and replaces any earlier load into it. The
        // placeholder shows until the thumb arrives.
        Glide.with(coverImage).load(info?.thumb).placeholder(R.drawable.fd_placeholder).into(coverImage)
    }
}
