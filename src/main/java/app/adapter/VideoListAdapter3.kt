/*
 * Shows watch-history videos, each with a rounded thumbnail, its name, a badge and the chapter
 * reached. ListAdapter diffs lists through VideoDiffCallback, onBindViewHolder hands each item to
 * the holder, and the holder binds the item to the layout's data variable before setting views
 * directly. The chapter number comes from KvStore under a key made from the user id and the video
 * id, and tapping the cover opens the player through the item.
 */
package app.adapter

import android.content.res.Resources
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.sollenor.juchang.R
import com.sollenor.juchang.m_entity.VideoInfo
import databinding.ItemVideoshelfHistoryBinding
import storage.KvStore
import transform.RoundedCornerTransform
import session.UserInfoManager

class VideoListAdapter3 : ListAdapter<VideoInfo, VideoListAdapter3.VideoListHolder>(
    VideoDiffCallback()) {

    class VideoListHolder(val binding: ItemVideoshelfHistoryBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bindItem(item: VideoInfo, position: Int, v: Int) {

            // The data variable is assigned first, and the title and the other views are then also
            // set explicitly in code below.
            binding.video = item

            // Converts 5dp to pixels using the system display metrics: at density 3 this gives
            // 15.0, which becomes a 15px radius.
            val cornerRadiusPx = (5 * Resources.getSystem().displayMetrics.density)
            // This is the same key scheme as the bookshelf adapter, so both screens show the same
            // stored chapter; when nothing is stored, the default is 1.
            val chapterNum = KvStore.getInstance().getInt(UserInfoManager.instance.getUserId() + item.video_id + "chapterNum", 1)

            // 配置Glide请求并应用自定义圆角变换
            Glide
                .with(binding.cover)
                .load(item.thumb)
                .transform(RoundedCornerTransform(cornerRadiusPx.toInt()))
                .into(binding.thumbnail)

            binding.watchedText.visibility = View.VISIBLE
            binding.watchedText.text = "看到" + chapterNum + "集"

            binding.titleText.text = item.name
            binding.badge.visibility = View.VISIBLE

            // Only the cover reacts to taps, and the listener is replaced on each bind, so a
            // recycled row opens its current item.
            binding.cover.setOnClickListener {
                openVideoDetail(item,it)
            }
        }

        private fun openVideoDetail(item: VideoInfo, v: View) {
            item.goWatchActivity(v, true)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VideoListHolder {
        val inflator = LayoutInflater.from(parent.context)
        val binding = DataBindingUtil.inflate<ItemVideoshelfHistoryBinding>(inflator, R.layout.item_videoshelf_history, parent, false)
        return VideoListHolder(binding)
    }

    override fun onBindViewHolder(holder: VideoListHolder, position: Int) {
        holder.bindItem(getItem(position), position, itemCount)
    }

}
