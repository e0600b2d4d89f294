/*
 * Binds VideoInfo items into free-limit rows through the base binding, then limits the title to
 * one or two lines according to a string resource.
 */
package app.adapter

import android.app.Activity
import androidx.databinding.ViewDataBinding
import base.BaseBindingAdapter
import databinding.ItemFreeLimitBinding
import com.sollenor.juchang.R
import com.sollenor.juchang.m_entity.VideoInfo

class VideoTitleAdapter(list: kotlin.collections.ArrayList<VideoInfo>, ctx: android.app.Activity) :
    BaseBindingAdapter<VideoInfo>(
        6,
        R.layout.item_free_limit, list
    ) {
    /**
     * Kept so bindItem can read resources.
     */
    var activity: Activity

    init {
        activity = ctx
    }

    override fun bindItem(binding: ViewDataBinding, item: VideoInfo, i: Int) {
        super.bindItem(binding, item, i)
        (binding as ItemFreeLimitBinding).run {
            val ad = activity.resources.getString(R.string.ad)
            // Only the resource value "3" gives a one-line title; any other value gives two lines,
            // and the value is read again on every bind.
            if (ad == "3") {
                tvTitle.setLines(1)
            } else {
                tvTitle.setLines(2)
            }
        }
    }
}
