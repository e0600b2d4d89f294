/*
 * Declares `ViewHelper`, whose `bindView` takes a `View` and has an empty body.
 */
package app.home2

import android.view.View

class ViewHelper {
    fun bindView(view: View) {
    }
}
