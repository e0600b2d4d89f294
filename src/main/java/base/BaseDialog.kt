package base

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.Window

/**
 * Base of the app's dialogs: the view that createView() builds becomes the content when the
 * dialog is first shown, on a transparent window as wide as the screen allows.
 */
abstract class BaseDialog(context: Context?) :
    Dialog(context ?: throw IllegalArgumentException("a dialog needs a context")) {

    /** Builds the dialog's view; called once, when the dialog is first shown. */
    abstract fun createView(): View

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(createView())
        window?.apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }
}
