// Stand-in for the app library's SlidingTabLayout (a FlycoTabLayout-style tab strip; that library
// is not served): a scrollable row of text tabs bound to a ViewPager. The selected tab is bold in
// the selected colour with an underline bar; a tap selects the tab and its page and tells the
// OnTabSelectListener (onTabSelect, or onTabReselect for the current tab).
package com.android.baselib.ui.widget.tabLayout

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import listener.OnTabSelectListener

class SlidingTabLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : HorizontalScrollView(context, attrs, defStyleAttr) {

    private val tabsContainer = LinearLayout(context)
    private var viewPager: ViewPager? = null
    private var listener: OnTabSelectListener? = null
    private val indicatorPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val density = resources.displayMetrics.density

    /**
     * Colours are fixed here and the constructor's attrs are never read, whereas FlycoTabLayout's
     * SlidingTabLayout takes its colours and indicator from XML attributes such as
     * tl_textSelectColor.
     */
    private val selectedColor: Int = Color.parseColor("#FF333333")
    private val unselectedColor: Int = Color.parseColor("#FF999999")

    /** The position of the selected tab. */
    private var current: Int = 0

    init {
        isFillViewport = true
        isHorizontalScrollBarEnabled = false
        setWillNotDraw(false)
        tabsContainer.orientation = LinearLayout.HORIZONTAL
        addView(tabsContainer, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT))
        indicatorPaint.color = selectedColor
    }

    /** One tab per title; the pager's page changes move the selection along. */
    fun setViewPager(pager: ViewPager, titles: Array<out String?>) {
        viewPager = pager
        tabsContainer.removeAllViews()
        // Any titles are accepted here, even none or a count that differs from the pager's pages,
        // whereas FlycoTabLayout throws IllegalStateException in both cases.
        titles.forEachIndexed { index, title ->
            val tab = TextView(context)
            tab.text = title
            tab.gravity = Gravity.CENTER
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
            val pad = (12 * density).toInt()
            tab.setPadding(pad, 0, pad, 0)
            tab.setOnClickListener { onTabClicked(index) }
            tabsContainer.addView(tab, LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT))
        }
        pager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                select(position)
            }
        })
        select(pager.currentItem.coerceIn(0, (titles.size - 1).coerceAtLeast(0)))
    }

    fun setOnTabSelectListener(listener: OnTabSelectListener?) {
        this.listener = listener
    }

    fun setCurrentTab(position: Int) {
        viewPager?.currentItem = position
        select(position)
    }

    private fun onTabClicked(position: Int) {
        if (position == current) {
            listener?.onTabReselect(position)
        } else {
            setCurrentTab(position)
            listener?.onTabSelect(position)
        }
    }

    private fun select(position: Int) {
        current = position
        for (i in 0 until tabsContainer.childCount) {
            val tab = tabsContainer.getChildAt(i) as TextView
            val selected = i == position
            tab.isSelected = selected
            tab.setTextColor(if (selected) selectedColor else unselectedColor)
            tab.typeface = if (selected) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
        }
        tabsContainer.getChildAt(position)?.let { smoothScrollTo(it.left - (width - it.width) / 2, 0) }
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val tab = tabsContainer.getChildAt(current) ?: return
        val barWidth = 16 * density
        val barHeight = 3 * density
        val cx = tab.left + tab.width / 2f
        canvas.drawRect(cx - barWidth / 2, height - barHeight, cx + barWidth / 2, height.toFloat(), indicatorPaint)
    }
}
