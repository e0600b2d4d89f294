/*
 * Wraps the shangpin_enlarge layout behind the ViewBinding interface, exposing its single
 * ViewPager2.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.sollenor.juchang.R

/** Hand-written stand-in for the view-binding class of layout/shangpin_enlarge. */
class ShangpinEnlargeBinding private constructor(private val rootView: View) : ViewBinding {

    @JvmField val viewPager: androidx.viewpager2.widget.ViewPager2 = rootView.findViewById(R.id.view_pager)


    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ShangpinEnlargeBinding {
            val view = inflater.inflate(R.layout.shangpin_enlarge, parent, false)
            if (attachToParent) parent?.addView(view)
            return ShangpinEnlargeBinding(view)
        }

        @JvmStatic
        fun inflate(inflater: LayoutInflater): ShangpinEnlargeBinding = inflate(inflater, null, false)
    }
}
