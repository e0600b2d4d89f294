/*
 * Binds novel rows with the base binding, then sets the title to one line when the screen_number
 * string resource is "3" and to two lines otherwise.
 */
package app.adapter

import android.app.Activity
import androidx.databinding.ViewDataBinding
import base.BaseBindingAdapter
import com.sollenor.juchang.BR
import com.sollenor.juchang.R
import com.sollenor.juchang.m_entity.NovelInfo
import databinding.ItemFreeLimitBinding

class NovelLinesAdapter(list: ArrayList<NovelInfo>, ctx: Activity) :
    BaseBindingAdapter<NovelInfo>(BR.info, R.layout.item_free_limit, list) {
    var activity: Activity = ctx;
    override fun bindItem(binding: ViewDataBinding, item: NovelInfo, position: Int) {
        super.bindItem(binding, item, position)
        // Resource strings can differ by device configuration, so the line count follows whichever
        // screen_number value is in effect.
        if (activity.resources.getString(R.string.screen_number) == "3") {
            (binding as ItemFreeLimitBinding).tvTitle.setLines(1)
        } else {
            (binding as ItemFreeLimitBinding).tvTitle.setLines(2)
        }
    }
}
