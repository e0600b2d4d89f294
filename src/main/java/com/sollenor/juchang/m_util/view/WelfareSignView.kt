/*
 * Rebuilds the whole row on each setData call, with one equal-width TextView per list item, styled
 * by whether that day is signed, is the next one to sign, or is still ahead. The cells are made in
 * code, with padding, corners and margins scaled by screen density.
 */
package com.sollenor.juchang.m_util.view

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import com.sollenor.juchang.R
import com.sollenor.juchang.m_entity.SignListInfo

/**
 * The row of sign-in days of the daily sign-in cycle: one cell per day with its coins. Days already
 * signed (is_sign 1) are shown done, the next day to sign (signedDays + 1) is highlighted.
 */
class WelfareSignView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    init {
        orientation = HORIZONTAL
    }

    fun setData(signedDays: Int, list: List<SignListInfo>) {
        removeAllViews()
        val density = resources.displayMetrics.density
        // A day number of 0 or less falls back to the item's position, so the third item without a
        // day counts as day 3.
        list.forEachIndexed { index, info ->
            val day = if (info.day > 0) info.day else index + 1
            val signed = info.is_sign == 1
            // With signedDays 4, day 5 is highlighted unless the server already marks it signed.
            val next = !signed && day == signedDays + 1
            val cell = TextView(context).apply {
                gravity = Gravity.CENTER
                textSize = 11f
                text = context.getString(R.string.j_sign_cell, day, info.coins)
                setTextColor(if (signed) 0xFF999999.toInt() else 0xFF333333.toInt())
                background = GradientDrawable().apply {
                    cornerRadius = 6 * density
                    // Signed, next and later days each get their own fill colour, and signed days
                    // also get lighter text.
                    setColor(
                        when {
                            signed -> 0xFFEEEEEE.toInt()
                            next -> 0xFFFFE0B2.toInt()
                            else -> 0xFFFFF8E1.toInt()
                        }
                    )
                }
                isSelected = next
                setPadding(0, (8 * density).toInt(), 0, (8 * density).toInt())
            }
            val params = LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f)
            params.marginStart = (2 * density).toInt()
            params.marginEnd = (2 * density).toInt()
            addView(cell, params)
        }
    }
}
