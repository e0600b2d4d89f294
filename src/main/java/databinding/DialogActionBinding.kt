/*
 * Wraps the views of layout dialog_action, a content area with close, cancel and confirm buttons,
 * each found once by id. The constructor is private, so instances come only from the companion's
 * inflate or bind.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.sollenor.juchang.R

/** Hand-written stand-in for the view-binding class of layout dialog_action. */
class DialogActionBinding private constructor(private val rootView: View) : ViewBinding {

    @JvmField val contentLayout: LinearLayout = rootView.findViewById(R.id.content_layout)
    @JvmField val closeButton: ImageView = rootView.findViewById(R.id.close_button)
    @JvmField val cancelButton: TextView = rootView.findViewById(R.id.cancel_button)
    @JvmField val confirmButton: TextView = rootView.findViewById(R.id.confirm_button)

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): DialogActionBinding {
            val root = inflater.inflate(R.layout.dialog_action, parent, false)
            // With a null parent, a true attachToParent is skipped without error and the view
            // stays detached.
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun inflate(inflater: LayoutInflater): DialogActionBinding = inflate(inflater, null, false)

        @JvmStatic
        fun bind(rootView: View): DialogActionBinding = DialogActionBinding(rootView)
    }
}
