/*
 * Builds its whole layout in code in createView: a vertical column of rows, each made by row()
 * from labels, outlined buttons and check boxes that share one day or night text colour. Text
 * size, line spacing, page colour and page mode go through the controller when there is one and
 * straight into ReadConfig otherwise. Brightness, the system brightness box and the back option
 * always write ReadConfig. The steppers refresh their labels from ReadConfig after each change,
 * while picking a page colour closes the panel.
 */
package reader

import android.app.Activity
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.PageModeAdapter
import base.BaseDialog
import brightness.BrightnessUtils
import com.sollenor.juchang.R
import com.sollenor.juchang.m_entity.PageModeInfo
import com.sollenor.juchang.m_entity.PageModeSelectListener

/**
 * The reader's settings panel at the bottom of the screen: brightness (or the system's), text
 * size, line spacing, page colour, page turning (slide or none, for books read sideways, in PageModeAdapter's options), auto
 * paging (handed to [autoPageListener]) and whether back leaves the reader at once. Changes are
 * kept in ReadConfig and applied through [controller] at once.
 */
class ReadMenuDialog(
    private val activity: Activity,
    private val controller: ReadController?,
    private val autoPageListener: View.OnClickListener
) : BaseDialog(activity) {

    /**
     * The shared settings instance, read for the starting state of each control and, after a
     * change, for what the labels show.
     */
    private val config = ReadConfig.getInstance()
    /**
     * Day or night text colour; it is set first in createView because label, button, checkBox and
     * the swatch rings all read it.
     */
    private var textColor = 0
    /**
     * Assigned in createView; the buttons that call changeTextSize and changeLineSpacing exist
     * only after that, so these are set before they can be touched.
     */
    private lateinit var textSizeView: TextView
    private lateinit var lineSpacingView: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Anchors the dialog window to the bottom edge of the screen.
        window?.setGravity(Gravity.BOTTOM)
    }

    override fun createView(): View {
        // The controller's current theme wins over the stored one; without a controller the stored
        // night flag decides.
        val night = controller?.isNightMode ?: config.isNightMode()
        val res = context.resources
        textColor = res.getColor(if (night) R.color.reader_menu_text_night else R.color.reader_menu_text_day)
        val root = LinearLayout(context)
        root.orientation = LinearLayout.VERTICAL
        root.setBackgroundColor(res.getColor(if (night) R.color.reader_menu_night else R.color.reader_menu_day))
        root.setPadding(dp(16), dp(12), dp(16), dp(16))

        // brightness
        val brightness = SeekBar(context)
        brightness.max = 255
        brightness.progress = config.getBrightness()
        brightness.isEnabled = !config.isSystemBrightness()
        // While dragging, each move by the user is applied only to the window, and moves made in
        // code are skipped; ReadConfig gets the value once the finger lifts.
        brightness.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                if (fromUser) BrightnessUtils.setBrightness(activity, progress)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
                config.setSystemBrightness(false)
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                config.setBrightness(seekBar.progress)
            }
        })
        val system = checkBox(R.string.reader_system_brightness, config.isSystemBrightness())
        // Ticking hands brightness back to the system and locks the bar; unticking restores the
        // last stored custom level.
        system.setOnCheckedChangeListener { _, checked ->
            config.setSystemBrightness(checked)
            brightness.isEnabled = !checked
            if (checked) {
                BrightnessUtils.setDefaultBrightness(activity)
            } else {
                BrightnessUtils.setBrightness(activity, config.getBrightness())
            }
        }
        root.addView(row(R.string.reader_brightness, brightness, system))

        // text size and line spacing
        textSizeView = label(config.getTextSize().toString())
        // The size label sits between A- and A+; each tap moves the size by one.
        root.addView(row(R.string.reader_text_size,
            button("A-") { changeTextSize(-1) }, textSizeView, button("A+") { changeTextSize(1) }))
        lineSpacingView = label(spacingText())
        root.addView(row(R.string.reader_line_spacing,
            button("-") { changeLineSpacing(-1) }, lineSpacingView, button("+") { changeLineSpacing(1) }))

        // page colours
        val swatches = ArrayList<View>()
        // One round swatch per ReadConfig.BACKGROUNDS entry, and its index is what gets stored. In
        // day mode the stored index gets a 3 dp ring and the rest 1 dp; at night every ring is 1
        // dp.
        for ((index, color) in ReadConfig.BACKGROUNDS.withIndex()) {
            val swatch = View(context)
            swatch.background = GradientDrawable().apply {
                shape = GradientDrawable.OVAL
                setColor(color)
                setStroke(dp(if (!night && index == config.getBackground()) 3 else 1), textColor)
            }
            swatch.layoutParams = LinearLayout.LayoutParams(dp(32), dp(32)).apply { marginEnd = dp(12) }
            swatch.setOnClickListener { selectBackground(index) }
            swatches.add(swatch)
        }
        root.addView(row(R.string.reader_background, *swatches.toTypedArray()))

        // page turning, for books read sideways
        if (controller?.isVertical != true) {
            val modes = listOf(
                PageModeInfo(ReadConfig.PAGE_MODE_COVER, context.getString(R.string.reader_page_mode_slide)),
                PageModeInfo(ReadConfig.PAGE_MODE_NONE, context.getString(R.string.reader_page_mode_none))
            )
            // Position of the stored mode in the list, or -1 when it matches neither option.
            val selected = modes.indexOfFirst { it.mode == config.getPageMode() }
            val list = RecyclerView(context)
            list.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            list.adapter = PageModeAdapter(context, selected, modes, object : PageModeSelectListener {
                override fun selectListener(data: PageModeInfo) {
                    if (controller != null) controller.setPageMode(data.mode) else config.setPageMode(data.mode)
                }
            })
            root.addView(row(R.string.reader_page_mode, list))
        }

        // auto paging and the back key
        val back = checkBox(R.string.reader_back_direct_exit, config.isBackDirectExit())
        back.setOnCheckedChangeListener { _, checked -> config.setBackDirectExit(checked) }
        // The click is only forwarded to the caller's listener; the panel stays open.
        val autoPage = button(context.getString(R.string.reader_auto_page)) { v -> autoPageListener.onClick(v) }
        // Title id 0 makes row() leave out the title, so this row holds just the auto paging
        // button and the back box.
        root.addView(row(0, autoPage, back))
        return root
    }

    private fun changeTextSize(step: Int) {
        // Clamped to the ReadConfig bounds: if the size is already MAX_TEXT_SIZE, A+ sends that
        // same size again.
        val size = (config.getTextSize() + step).coerceIn(ReadConfig.MIN_TEXT_SIZE, ReadConfig.MAX_TEXT_SIZE)
        if (controller != null) controller.setTextSize(size) else config.setTextSize(size)
        // The label is read back from ReadConfig rather than from size, so it shows what was
        // actually stored.
        textSizeView.text = config.getTextSize().toString()
    }

    private fun changeLineSpacing(step: Int) {
        val spacing = (config.getLineSpacing() + step)
            .coerceIn(ReadConfig.MIN_LINE_SPACING, ReadConfig.MAX_LINE_SPACING)
        if (controller != null) controller.setLineSpacing(spacing) else config.setLineSpacing(spacing)
        lineSpacingView.text = spacingText()
    }

    /**
     * Line spacing is kept in tenths: a stored 15 shows as 1.5.
     */
    private fun spacingText(): String = String.format("%.1f", config.getLineSpacing() / 10f)

    /** A day colour leaves night mode; the panel closes so the screen shows the new theme. */
    private fun selectBackground(index: Int) {
        if (controller != null) controller.setBackground(index) else config.setBackground(index)
        dismiss()
    }

    /**
     * A titleRes of 0 leaves out the 64 dp title. A SeekBar or RecyclerView gets width 0 with
     * weight 1, so it fills the space the title and other views leave, while other views keep
     * their own size.
     */
    private fun row(titleRes: Int, vararg views: View): LinearLayout {
        val row = LinearLayout(context)
        row.orientation = LinearLayout.HORIZONTAL
        row.gravity = Gravity.CENTER_VERTICAL
        row.setPadding(0, dp(6), 0, dp(6))
        if (titleRes != 0) {
            val title = label(context.getString(titleRes))
            title.layoutParams = LinearLayout.LayoutParams(dp(64), LinearLayout.LayoutParams.WRAP_CONTENT)
            row.addView(title)
        }
        for (view in views) {
            if (view is SeekBar || view is RecyclerView) {
                view.layoutParams = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f)
            }
            row.addView(view)
        }
        return row
    }

    private fun label(text: String): TextView {
        val view = TextView(context)
        view.text = text
        view.setTextColor(textColor)
        view.textSize = 14f
        view.gravity = Gravity.CENTER
        view.minWidth = dp(40)
        return view
    }

    /**
     * An outlined label with rounded corners; the click is passed to onClick unchanged.
     */
    private fun button(text: String, onClick: (View) -> Unit): TextView {
        val view = label(text)
        view.setPadding(dp(14), dp(6), dp(14), dp(6))
        view.background = GradientDrawable().apply {
            cornerRadius = dp(14).toFloat()
            setStroke(dp(1), textColor)
        }
        view.setOnClickListener { v -> onClick(v) }
        return view
    }

    private fun checkBox(textRes: Int, checked: Boolean): CheckBox {
        val box = CheckBox(context)
        box.setText(textRes)
        box.setTextColor(textColor)
        box.isChecked = checked
        return box
    }

    /**
     * Rounded to the nearest pixel: at density 1.5, 5 dp gives 7.5 + 0.5 = 8.0, so 8 px.
     */
    private fun dp(value: Int): Int = (value * context.resources.displayMetrics.density + 0.5f).toInt()
}
