/*
 * Shows the shared search button on HomeFragment3 while the list can still scroll upward, and
 * hides it once the list reaches its top.
 */
package app.home2

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.home.HomeFragment3

class ScrollToTopListener : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        if (recyclerView.canScrollVertically(-1)) {
            HomeFragment3.searchButton!!.setVisibility(View.VISIBLE)
        } else {
            HomeFragment3.searchButton!!.setVisibility(View.GONE)
        }
    }
}
