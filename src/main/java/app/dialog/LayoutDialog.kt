/*
 * Inflates a layout chosen by the caller, the handle dialog layout by default, as the whole
 * content of a BaseInflaterDialog, using the dialog's own layoutInflater.
 */
package app.dialog

import base.BaseInflaterDialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.sollenor.juchang.R

class LayoutDialog(context: Context, val layoutId: Int = R.layout.layout_handle_dialog) :
    BaseInflaterDialog(context) {

    override fun createView(inflater: LayoutInflater?): View {
        val view = layoutInflater.inflate(layoutId, null)
        val tv = view.findViewById<TextView>(R.id.tv_handle)
        return view
    }
}
