/*
 * Wraps an inflated video_pay layout and looks up its nine views by id once, as the binding is
 * built, so callers reach them as fields. Both inflate overloads inflate the layout unattached and
 * then go through bind, the only route to the private constructor.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.sollenor.juchang.R

/** Hand-written stand-in for the view-binding class of layout video_pay. */
class VideoPayBinding private constructor(private val rootView: View) : ViewBinding {

    /**
     * Each lookup runs during construction. An id missing from the view fails the non-null field,
     * and so fails bind.
     */
    @JvmField val tvTitle: TextView = rootView.findViewById(R.id.tv_title)
    @JvmField val btnClose: ImageView = rootView.findViewById(R.id.btn_close)
    @JvmField val tvPrice: TextView = rootView.findViewById(R.id.tv_price)
    @JvmField val tvBalance: TextView = rootView.findViewById(R.id.tv_balance)
    @JvmField val autoPayUnchecked: ImageView = rootView.findViewById(R.id.auto_pay_unchecked)
    @JvmField val autoPayChecked: ImageView = rootView.findViewById(R.id.auto_pay_checked)
    @JvmField val btnBuy: TextView = rootView.findViewById(R.id.btn_buy)
    @JvmField val btnVip: TextView = rootView.findViewById(R.id.btn_vip)
    @JvmField val btnRecharge: TextView = rootView.findViewById(R.id.btn_recharge)

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): VideoPayBinding {
            // With attachToParent false, parent only supplies the root's layout params. Adding the
            // root is left to the next line.
            val root = inflater.inflate(R.layout.video_pay, parent, false)
            // With a null parent nothing is attached, even when attachToParent is true.
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /**
         * With no parent, the root's layout_ attributes have no parent to resolve against.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater): VideoPayBinding = inflate(inflater, null, false)

        @JvmStatic
        fun bind(rootView: View): VideoPayBinding = VideoPayBinding(rootView)
    }
}
