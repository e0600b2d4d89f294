/*
 * Gives typed access to layout dialog_series: a content area, a title, a RecyclerView, and cancel
 * and confirm buttons. Every lookup happens once in the private constructor, which is reached only
 * through bind, either directly or via inflate.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.sollenor.juchang.R

/** Hand-written stand-in for the view-binding class of layout dialog_series. */
class DialogSeriesBinding private constructor(private val rootView: View) : ViewBinding {

    @JvmField val contentLayout: LinearLayout = rootView.findViewById(R.id.content_layout)
    @JvmField val titleText: TextView = rootView.findViewById(R.id.title_text)
    @JvmField val recyclerView: RecyclerView = rootView.findViewById(R.id.recycler_view)
    @JvmField val cancelButton: TextView = rootView.findViewById(R.id.cancel_button)
    @JvmField val confirmButton: TextView = rootView.findViewById(R.id.confirm_button)

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): DialogSeriesBinding {
            // The view is inflated detached, so parent only supplies LayoutParams; attaching, when
            // requested and parent is non-null, is done by the addView that follows.
            val root = inflater.inflate(R.layout.dialog_series, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun inflate(inflater: LayoutInflater): DialogSeriesBinding = inflate(inflater, null, false)

        @JvmStatic
        fun bind(rootView: View): DialogSeriesBinding = DialogSeriesBinding(rootView)
    }
}
