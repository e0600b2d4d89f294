/*
 * Binds videos to rows that have an auto-pay switch and opens the player when a row is tapped.
 * Each switch change sends the row's video_id to VideoAutoPayListener with code 1 when checked and
 * 2 when unchecked, and the listener is looked up on every change. The player is started from a
 * companion function with an explicit Intent, so it can be called without an adapter instance.
 */
package app.adapter

import android.content.Intent
import android.view.View
import android.widget.CompoundButton
import androidx.databinding.ViewDataBinding
import base.BaseBindingAdapter
import com.sollenor.juchang.R
import com.sollenor.juchang.m_entity.VideoInfo
import com.sollenor.juchang.m_ui.MVideoPlayerActivity
import databinding.ItemVideoAutopayListBinding

class VideoAutoPayAdapter(list: ArrayList<VideoInfo>) : BaseBindingAdapter<VideoInfo>(
    6, // data binding variable id
    R.layout.item_video_autopay_list,
    list
) {
    var listener: VideoAutoPayListener? = null

    /** The listener, in the setter form the screens call. */
    @JvmName("changeListener")
    fun setListener(listener: VideoAutoPayListener?) { this.listener = listener }

    override fun onBindItem(binding: ViewDataBinding, item: VideoInfo, position: Int) {
        binding as ItemVideoAutopayListBinding


        // This bind never sets the switch's checked state; the listener fires on every change,
        // including changes made in code, and it is replaced on each bind so a recycled switch
        // reports its current video.
        binding.autoPaySwitch.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
                if (isChecked) {
                    listener?.onAutoPayChanged(item.video_id, 1)
                } else {
                    listener?.onAutoPayChanged(item.video_id, 2)
                }
            }

        })
        // The whole item layout, not only the cover, starts the player.
        binding.itemLayout.setOnClickListener { startPlayer(binding, item, it) }

    }


    companion object {
        /**
         * The player opens with the video id, cover, title and the "autopay_manager" flag set to true, using the
         * item layout's context.
         */
        fun startPlayer(binding: ItemVideoAutopayListBinding, item: VideoInfo, view: View) {
            binding.itemLayout.context.startActivity(
                Intent(binding.itemLayout.context, MVideoPlayerActivity::class.java)
                    .putExtra("video_id", item.video_id)
                    .putExtra("thumb", item.thumb)
                    .putExtra("title", item.name)
                    .putExtra("autopay_manager", true)
            )
        }
    }
}
