package app.adapter

import android.app.Activity
import androidx.databinding.ViewDataBinding
import app.base.BaseBindingAdapter
import app.databinding.VideoTitleBinding
import com.sollenor.juchang.R
import com.sollenor.juchang.m_entity.VideoInfo

class VideoTitleAdapter(list: kotlin.collections.ArrayList<VideoInfo>, ctx: android.app.Activity) :
    BaseBindingAdapter<VideoInfo>(
        6,
        R.layout.video_title, list
    ) {
    var activity: Activity

    init {
        activity = ctx
    }

    /**
     * When the string resource ad equals "3", titles are limited to one line. Any other value
     * allows two.
     */
    override fun bindItem(binding: ViewDataBinding, item: VideoInfo, i: Int) {
        super.bindItem(binding, item, i)
        (binding as VideoTitleBinding).run {
            val ad = activity.resources.getString(R.string.ad)
            if (ad == "3") {
                title.setLines(1)
            } else {
                title.setLines(2)
            }
        }
    }
}
