/*
 * Keeps the chosen moment in the shared Calendar selected, which starts at endMillis and which
 * setSelectedDate moves. createView builds the five wheels, fills them from selected through
 * showSelected, and wires year and month changes to updateDayRange. The setShow* calls only take
 * effect when made before createView, because wheel visibility is read there. Confirming reads the
 * wheels back through pickedMillis, so the result comes from the wheels rather than from selected,
 * and it is clamped to the range.
 */
package com.sollenor.juchang.m_util

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.NumberPicker
import android.widget.TextView
import base.BaseDialog
import com.sollenor.juchang.R
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * Picks a moment between startMillis and endMillis with one wheel per field (year, month, day,
 * hour, minute); setShowMonth/Day/Hour/Minute(false) leave a field out (it then counts as its
 * first value). setSelectedDate("yyyy-MM-dd") opens the dialog on that date; confirming hands the
 * picked moment, in milliseconds, to onSelected.
 */
class DateSelectDialog(
    context: Context?,
    private val onSelected: (Long) -> Unit,
    private val startMillis: Long,
    private val endMillis: Long
) : BaseDialog(context) {

    private var showMonth = true
    private var showDay = true
    private var showHour = true
    private var showMinute = true

    /**
     * Defaults to endMillis, so a dialog opened without setSelectedDate starts on the last allowed
     * moment.
     */
    private val selected: Calendar = Calendar.getInstance().apply { timeInMillis = endMillis }

    private lateinit var yearPicker: NumberPicker
    private lateinit var monthPicker: NumberPicker
    private lateinit var dayPicker: NumberPicker
    private lateinit var hourPicker: NumberPicker
    private lateinit var minutePicker: NumberPicker

    fun setShowMonth(show: Boolean) { showMonth = show }
    fun setShowDay(show: Boolean) { showDay = show }
    fun setShowHour(show: Boolean) { showHour = show }
    fun setShowMinute(show: Boolean) { showMinute = show }

    /** Opens the picker on the given "yyyy-MM-dd" date (kept within the range). */
    fun setSelectedDate(date: String) {
        // A date that fails to parse falls back to endMillis. A date before the range, such as
        // 2020-01-01 with a range starting in 2023, is moved up to startMillis.
        val millis = try {
            SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).parse(date)?.time ?: endMillis
        } catch (e: Exception) {
            endMillis
        }
        selected.timeInMillis = millis.coerceIn(startMillis, endMillis)
        // The wheels exist only after createView; before that, createView's own showSelected call
        // shows this value.
        if (::yearPicker.isInitialized) showSelected()
        show()
    }

    override fun createView(): View {
        val root = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setBackgroundColor(0xFFFFFFFF.toInt())
            setPadding(24, 24, 24, 24)
        }
        val wheels = LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.CENTER
        }
        yearPicker = wheel(wheels, true)
        monthPicker = wheel(wheels, showMonth)
        dayPicker = wheel(wheels, showDay)
        hourPicker = wheel(wheels, showHour)
        minutePicker = wheel(wheels, showMinute)
        val start = Calendar.getInstance().apply { timeInMillis = startMillis }
        val end = Calendar.getInstance().apply { timeInMillis = endMillis }
        // Only the years follow the range, while months, days, hours and minutes offer their full
        // spans, so a moment outside the range can be picked and is then clamped in pickedMillis.
        yearPicker.minValue = start.get(Calendar.YEAR)
        yearPicker.maxValue = end.get(Calendar.YEAR)
        monthPicker.minValue = 1; monthPicker.maxValue = 12
        dayPicker.minValue = 1
        hourPicker.minValue = 0; hourPicker.maxValue = 23
        minutePicker.minValue = 0; minutePicker.maxValue = 59
        // Hour and minute changes leave the number of days alone, so only the year and month
        // wheels recount them.
        val dayRange = NumberPicker.OnValueChangeListener { _, _, _ -> updateDayRange() }
        yearPicker.setOnValueChangedListener(dayRange)
        monthPicker.setOnValueChangedListener(dayRange)
        showSelected()
        root.addView(wheels)

        val buttons = LinearLayout(context).apply { orientation = LinearLayout.HORIZONTAL }
        buttons.addView(button(context.getString(R.string.j_cancel)) { dismiss() })
        buttons.addView(button(context.getString(R.string.j_confirm)) {
            // Cancel dismisses without calling onSelected; confirm dismisses first and then hands
            // over the result.
            dismiss()
            onSelected(pickedMillis())
        })
        root.addView(buttons)
        return root
    }

    private fun wheel(parent: LinearLayout, visible: Boolean): NumberPicker {
        val picker = NumberPicker(context)
        picker.visibility = if (visible) View.VISIBLE else View.GONE
        parent.addView(picker, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f))
        return picker
    }

    private fun button(text: String, onClick: () -> Unit): TextView {
        return TextView(context).apply {
            this.text = text
            gravity = Gravity.CENTER
            setPadding(0, 24, 0, 24)
            setOnClickListener { onClick() }
            layoutParams = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f)
        }
    }

    private fun showSelected() {
        yearPicker.value = selected.get(Calendar.YEAR)
        monthPicker.value = selected.get(Calendar.MONTH) + 1
        // The day range must match the selected month before the day is set, so that a day such as
        // 31 is not held back by an earlier, shorter month's maximum.
        updateDayRange()
        dayPicker.value = selected.get(Calendar.DAY_OF_MONTH)
        hourPicker.value = selected.get(Calendar.HOUR_OF_DAY)
        minutePicker.value = selected.get(Calendar.MINUTE)
    }

    private fun updateDayRange() {
        val cal = Calendar.getInstance()
        cal.clear()
        // Month wheel values run 1..12 while Calendar months start at 0; day 1 of February 2024
        // gives an actual maximum of 29, and of February 2023 gives 28.
        cal.set(yearPicker.value, monthPicker.value - 1, 1)
        dayPicker.maxValue = cal.getActualMaximum(Calendar.DAY_OF_MONTH)
    }

    /** The picked moment; fields left out count as their first value. */
    private fun pickedMillis(): Long {
        // clear() zeroes seconds and milliseconds, so with year 2024, month 5 and hidden day, hour
        // and minute the result is midnight of 1 May 2024.
        val cal = Calendar.getInstance()
        cal.clear()
        cal.set(
            yearPicker.value,
            if (showMonth) monthPicker.value - 1 else 0,
            if (showDay) dayPicker.value else 1,
            if (showHour) hourPicker.value else 0,
            if (showMinute) minutePicker.value else 0
        )
        return cal.timeInMillis.coerceIn(startMillis, endMillis)
    }
}
