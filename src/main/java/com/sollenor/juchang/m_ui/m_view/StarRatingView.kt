package com.sollenor.juchang.m_ui.m_view

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import com.sollenor.juchang.R

/**
 * A row of five stars. Tapping a star rates 1..5 (tapping the only lit first star again clears the
 * rating to 0) and reports the new value to the listener set with setOnRatingEnsureChangeListener;
 * assigning [num] only redraws the stars.
 */
class StarRatingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    private var listener: ((Int) -> Unit)? = null
    private val stars = ArrayList<ImageView>()

    var num: Int = 0
        @JvmName("changeNum")
        set(value) {
            field = value.coerceIn(0, STAR_COUNT)
            redraw()
        }

    /** Assigns [num], in the setter form some screens call. */
    fun setNum(value: Int) {
        num = value
    }

    init {
        orientation = HORIZONTAL
        val size = (resources.displayMetrics.density * 28).toInt()
        for (i in 0 until STAR_COUNT) {
            val star = ImageView(context)
            star.layoutParams = LayoutParams(size, size).apply { marginEnd = size / 4 }
            star.setOnClickListener { onStarTapped(i) }
            stars.add(star)
            addView(star)
        }
        redraw()
    }

    fun setOnRatingEnsureChangeListener(listener: (Int) -> Unit) {
        this.listener = listener
    }

    private fun onStarTapped(index: Int) {
        num = if (index == 0 && num == 1) 0 else index + 1
        listener?.invoke(num)
    }

    private fun redraw() {
        stars.forEachIndexed { i, star ->
            star.setImageResource(if (i < num) R.drawable.c_star_on else R.drawable.c_star_off)
        }
    }

    companion object {
        private const val STAR_COUNT = 5
    }
}
