/*
 * Binds thirty-five views of the read layout, each resolved once from the root at construction.
 * Among them are the app's PageView, a top menu, a chapter-purchase panel, a bottom menu with
 * chapter, font-size and mode controls, and an auto-page menu. No variables are bound and
 * executeBindings does nothing, so showing menus, filling the purchase texts and moving the seek
 * bar are done by callers on these fields.
 */
package databinding

import android.view.View
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import com.sollenor.juchang.R

/** Hand-written stand-in for the class the data-binding compiler would generate for layout/activity_read. */
class ActivityReadBinding(bindingComponent: DataBindingComponent?, root: View) :
    ViewDataBinding(bindingComponent, root, 0) {

    @JvmField val layout: android.widget.FrameLayout = root.findViewById(R.id.layout)
    @JvmField val frameReader: android.widget.FrameLayout = root.findViewById(R.id.frame_reader)
    /**
     * page_view must inflate as com.sollenor.juchang.m_ui.m_view.read.PageView or a subclass. Any
     * other view there throws ClassCastException when the binding is built.
     */
    @JvmField val pageView: com.sollenor.juchang.m_ui.m_view.read.PageView = root.findViewById(R.id.page_view)
    @JvmField val readGuide: android.view.View = root.findViewById(R.id.read_guide)
    @JvmField val topMenu: android.view.View = root.findViewById(R.id.top_menu)
    @JvmField val ivBack: android.widget.ImageView = root.findViewById(R.id.iv_back)
    @JvmField val tvBookName: android.widget.TextView = root.findViewById(R.id.tv_book_name)
    @JvmField val tvAddBookshelf: android.widget.TextView = root.findViewById(R.id.tv_add_bookshelf)
    @JvmField val ivMore: android.widget.ImageView = root.findViewById(R.id.iv_more)
    /**
     * moreAnchor is its own view under its own id, separate from ivMore.
     */
    @JvmField val moreAnchor: android.view.View = root.findViewById(R.id.more_anchor)
    @JvmField val llBuyChapter: android.view.View = root.findViewById(R.id.ll_buy_chapter)
    @JvmField val tvBuyTitle: android.widget.TextView = root.findViewById(R.id.tv_buy_title)
    @JvmField val tvBuyTip: android.widget.TextView = root.findViewById(R.id.tv_buy_tip)
    @JvmField val tvBalance: android.widget.TextView = root.findViewById(R.id.tv_balance)
    @JvmField val tvBuyChapter: android.widget.TextView = root.findViewById(R.id.tv_buy_chapter)
    @JvmField val tvBatchBuy: android.widget.TextView = root.findViewById(R.id.tv_batch_buy)
    @JvmField val tvOpenVip: android.widget.TextView = root.findViewById(R.id.tv_open_vip)
    /**
     * The unchecked and checked images are two separate views, and nothing in this class keeps
     * exactly one of them visible.
     */
    @JvmField val ivAutoBuyUnchecked: android.widget.ImageView = root.findViewById(R.id.iv_auto_buy_unchecked)
    @JvmField val ivAutoBuyChecked: android.widget.ImageView = root.findViewById(R.id.iv_auto_buy_checked)
    @JvmField val readLlBottomMenu: android.view.View = root.findViewById(R.id.read_ll_bottom_menu)
    @JvmField val tvPreChapter: android.view.View = root.findViewById(R.id.tv_pre_chapter)
    /**
     * No range or progress is set here, so the SeekBar keeps the max and progress the layout
     * declares until callers change them.
     */
    @JvmField val sbChapterProgress: android.widget.SeekBar = root.findViewById(R.id.sb_chapter_progress)
    @JvmField val tvNextChapter: android.view.View = root.findViewById(R.id.tv_next_chapter)
    @JvmField val tvCatalog: android.widget.TextView = root.findViewById(R.id.tv_catalog)
    @JvmField val tvNightMode: android.widget.TextView = root.findViewById(R.id.tv_night_mode)
    @JvmField val tvSetting: android.widget.TextView = root.findViewById(R.id.tv_setting)
    @JvmField val tvComment: android.view.View = root.findViewById(R.id.tv_comment)
    @JvmField val ivBackBottom: android.widget.ImageView = root.findViewById(R.id.iv_back_bottom)
    /**
     * tvFontSize, tvFontSizeDown and tvFontSizeUp are TextViews while tvFontSizeReset is a plain
     * View, so only the first three take text without a cast.
     */
    @JvmField val tvFontSize: android.widget.TextView = root.findViewById(R.id.tv_font_size)
    @JvmField val tvFontSizeDown: android.widget.TextView = root.findViewById(R.id.tv_font_size_down)
    @JvmField val tvFontSizeUp: android.widget.TextView = root.findViewById(R.id.tv_font_size_up)
    @JvmField val tvFontSizeReset: android.view.View = root.findViewById(R.id.tv_font_size_reset)
    @JvmField val autoPagerMenu: android.view.View = root.findViewById(R.id.auto_pager_menu)
    @JvmField val tvExitAutoPage: android.view.View = root.findViewById(R.id.tv_exit_auto_page)
    @JvmField val ivClose: android.widget.ImageView = root.findViewById(R.id.iv_close)


    init {
        root.tag = null          // generated code clears the "layout/..._0" tag
        setRootTag(root)         // lets DataBindingUtil.getBinding(root) find this binding
        // Runs after all thirty-five lookups, so the rebind it schedules never sees an unassigned
        // field.
        invalidateAll()
    }

    override fun invalidateAll() { synchronized(this) {}; requestRebind() }
    override fun hasPendingBindings(): Boolean = false
    override fun setVariable(variableId: Int, value: Any?): Boolean = false
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean = false
    /**
     * Empty, so the scheduled rebind leaves every view as the layout and callers set it.
     */
    override fun executeBindings() {}
}
