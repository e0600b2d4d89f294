package dialog

import android.content.Context
import android.view.View
import app.dialog.MessageDialog
import com.sollenor.juchang.R

/**
 * Asks to confirm a deletion; the confirm button closes the dialog and runs onSure.
 */
class SureDialog(context: Context, onSure: View.OnClickListener) : MessageDialog(
    context,
    message = context.getString(R.string.base_delete_confirm),
    leftButtonText = context.getString(R.string.j_cancel),
    rightButtonText = context.getString(R.string.j_confirm),
    rightClickListener = onSure
) {
    companion object {
        fun show(context: Context, onSure: View.OnClickListener): SureDialog {
            val dialog = SureDialog(context, onSure)
            dialog.show()
            return dialog
        }
    }
}
