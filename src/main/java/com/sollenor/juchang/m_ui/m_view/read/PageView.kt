package com.sollenor.juchang.m_ui.m_view.read

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import reader.ChapterReadController
import reader.ReadConfig
import reader.ReadController
import kotlin.math.abs

/**
 * The reader's page: draws the current page of the controller made by initPageLoader and turns
 * pages on touch. A tap on the first third (left, or top when reading vertically) goes back a
 * page, on the last third forward, in the middle it is passed to TouchListener.onCenterTap. A
 * drag along the reading direction moves the page with the finger (slide mode) and turns it on
 * release; in PAGE_MODE_NONE the page only changes on release.
 */
class PageView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /** The screen's say in touches: canTouch false swallows the touch (e.g. to close a menu). */
    abstract class TouchListener {
        abstract fun canTouch(): Boolean
        abstract fun onTouchStart()
        abstract fun onTouchEnd()
        abstract fun cancel()
        abstract fun onCenterTap()
    }

    private var controller: ReadController? = null
    private var touchListener: TouchListener? = null
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop

    private var downX = 0f
    private var downY = 0f
    private var dragging = false
    private var blocked = false
    /** How far the page follows the finger along the reading direction. */
    private var offset = 0f

    /** Creates the page loader for this view; vertical books turn pages up and down. */
    fun initPageLoader(isVertical: Boolean): ReadController {
        val loader = ChapterReadController(this, isVertical)
        controller = loader
        if (width > 0 && height > 0) loader.setDisplaySize(width, height)
        return loader
    }

    fun setTouchListener(listener: TouchListener) {
        touchListener = listener
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        controller?.setDisplaySize(w, h)
    }

    private fun isVertical(): Boolean = controller?.isVertical == true

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val c = controller ?: return
        val page = c.getCurrentPage()
        if (offset == 0f) {
            c.drawPage(canvas, page)
            return
        }
        val size = (if (isVertical()) height else width).toFloat()
        drawShifted(canvas, c, page, offset)
        val target = if (offset < 0) page + 1 else page - 1
        if (target in 0 until c.getPageCount()) {
            drawShifted(canvas, c, target, if (offset < 0) offset + size else offset - size)
        }
    }

    private fun drawShifted(canvas: Canvas, c: ReadController, page: Int, shift: Float) {
        canvas.save()
        if (isVertical()) canvas.translate(0f, shift) else canvas.translate(shift, 0f)
        c.drawPage(canvas, page)
        canvas.restore()
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val c = controller ?: return super.onTouchEvent(event)
        val listener = touchListener
        val delta = if (isVertical()) event.y - downY else event.x - downX
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = event.x
                downY = event.y
                dragging = false
                offset = 0f
                blocked = listener != null && !listener.canTouch()
                if (!blocked) listener?.onTouchStart()
            }
            MotionEvent.ACTION_MOVE -> {
                if (blocked) return true
                val moved = if (isVertical()) event.y - downY else event.x - downX
                if (!dragging && abs(moved) > touchSlop) dragging = true
                if (dragging && c.getPageMode() != ReadConfig.PAGE_MODE_NONE) {
                    offset = moved
                    invalidate()
                }
            }
            MotionEvent.ACTION_UP -> {
                if (blocked) return true
                offset = 0f
                if (dragging) {
                    if (delta < 0) c.nextPage() else c.prevPage()
                    invalidate()
                } else {
                    tap(c, event.x, event.y)
                }
                listener?.onTouchEnd()
            }
            MotionEvent.ACTION_CANCEL -> {
                offset = 0f
                dragging = false
                invalidate()
                if (!blocked) listener?.cancel()
            }
        }
        return true
    }

    private fun tap(c: ReadController, x: Float, y: Float) {
        val position = if (isVertical()) y / height else x / width
        when {
            position < 1f / 3 -> c.prevPage()
            position > 2f / 3 -> c.nextPage()
            else -> {
                performClick()
                touchListener?.onCenterTap()
            }
        }
    }
}
