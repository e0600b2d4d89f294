package app.adapter

import androidx.recyclerview.widget.DiffUtil
import com.sollenor.juchang.m_entity.VideoInfo

/** Videos: the same video by id; contents compared with equals. */
class VideoDiffCallback : DiffUtil.ItemCallback<VideoInfo>() {

    override fun areItemsTheSame(oldItem: VideoInfo, newItem: VideoInfo): Boolean = oldItem.id == newItem.id

    override fun areContentsTheSame(oldItem: VideoInfo, newItem: VideoInfo): Boolean = oldItem == newItem
}
