package base

import android.content.Context
import android.view.LayoutInflater
import android.view.View

/**
 * A BaseDialog whose view is built from the dialog's LayoutInflater.
 */
abstract class BaseInflaterDialog(context: Context?) : BaseDialog(context) {

    abstract fun createView(inflater: LayoutInflater): View

    final override fun createView(): View = createView(layoutInflater)
}
