/*
 * Shows a text-entry dialog with an optional title, a clear icon, a character counter and two
 * buttons, all taken from layoutId. onCreateView fills in the title and buttons and then calls
 * bindViews. bindViews stores the EditText in input, seeds it with initialText, and hooks up the
 * clear icon, the counter and the optional length limit. Callers read the typed text through
 * inputText, for example from a button listener.
 */
package app.dialog

import base.BaseInflaterDialog
import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.sollenor.juchang.R

class InputDialog(
    context: Context,
    val title: String? = null,
    val initialText: String? = null,
    val firstButtonText: String? = null,
    val secondButtonText: String? = null,
    val maxLength: Int = 0,
    val firstClickListener:View.OnClickListener? = null,
    val secondClickListener:View.OnClickListener? = null,
    val layoutId : Int = R.layout.dialog_view_input,
):BaseInflaterDialog(context) {

    /**
     * Stays null until bindViews finds the view with id input, and remains null if the layout has
     * no such view.
     */
    var input: EditText? = null

    val inputText: String
        get() = input?.text.toString()

    override fun onCreateView(layoutInflater: LayoutInflater): View {
        val root = layoutInflater.inflate(layoutId, null)
        // tv_title is used without a null check, so any custom layoutId must contain
        // R.id.tv_title. The buttons, clear icon, counter and input are reached through safe
        // calls.
        val tv_title = root.findViewById<TextView>(R.id.tv_title)
        if (title.isNullOrBlank()) {
            tv_title.visibility = View.GONE
        } else {
            tv_title.text = title
        }
        bindViews(root)
        val button_01 = root.findViewById<TextView>(R.id.btn_left)
        // A null button text keeps the label set in the layout.
        firstButtonText?.let { button_01?.text = it }
        button_01?.setOnClickListener {
            // The dialog is dismissed before the listener runs. The listener can still read
            // inputText, because input keeps its reference to the EditText.
            dismiss()
            firstClickListener?.onClick(button_01)
        }
        val button_02 = root.findViewById<TextView>(R.id.btn_right)
        secondButtonText?.let { button_02?.text = it }
        button_02?.setOnClickListener {
            dismiss()
            secondClickListener?.onClick(button_02)
        }
        return root
    }


    fun bindViews(root: View) {
        val clearInput = root.findViewById<ImageView>(R.id.clearInput)
        val tvInputCount = root.findViewById<TextView>(R.id.tvInputCount)
        clearInput?.visibility = View.INVISIBLE
        input = root.findViewById<EditText>(R.id.input)?.apply {
            setText(initialText)
        }
        // The clear button is shown only while there is text; the counter shows the current length
        input?.addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                clearInput?.visibility = if (s.isNullOrEmpty()) View.INVISIBLE else View.VISIBLE
                tvInputCount?.text = "${s?.length}"
            }
        })
        clearInput?.setOnClickListener {
            // Clearing fires afterTextChanged, which hides this icon again and sets the counter to
            // 0.
            input?.setText("")
        }
        // maxLength defaults to 0, which means no limit; a length filter is added only for a
        // positive limit. The filter is added after setText, so a longer
        // initialText is kept in full.
        if (maxLength > 0) {
            input?.setFilters(arrayOf<InputFilter>(InputFilter.LengthFilter(maxLength)))
        }
    }
}
