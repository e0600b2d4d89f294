package account

import android.app.Activity
import android.view.View
import androidx.fragment.app.Fragment
import com.google.android.material.tabs.TabLayout
import com.sollenor.juchang.MainActivity
import com.sollenor.juchang.R
import testing.AppTestCase

/** What the account job tests share: the Mine tab (the fifth) of the main screen, and taps by id. */
abstract class AccountCase : AppTestCase() {

    /** Opens the main screen and its Mine tab, and lets the tab's requests answer. */
    protected fun mineTab(): Fragment {
        val main = open(MainActivity::class.java)
        main.findViewById<TabLayout>(R.id.tab_layout).getTabAt(4)!!.view.performClick()
        return main.fragments[4].also { waitFor { it.view != null }; settle() }
    }

    protected fun tap(root: View, id: Int) {
        root.findViewById<View>(id).performClick()
        settle()
    }

    protected fun tap(activity: Activity, id: Int) = tap(activity.window.decorView, id)
}
