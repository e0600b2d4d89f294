/*
 * Shows video cards in a RecyclerView. Lists are submitted through ListAdapter, which uses
 * VideoDiffCallback to work out which rows changed. Each bind sets the title and loads the
 * thumbnail with Glide, center-cropped and then given rounded corners. It also makes the card open
 * the video's detail through goVideoDetail.
 */
package app.adapter

import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.sollenor.juchang.R
import com.sollenor.juchang.m_entity.VideoInfo
import transform.CenterCropTransform
import transform.RoundedCornerTransform

class VideoListAdapter5() :
    ListAdapter<VideoInfo, VideoListAdapter5.VideoViewHolder>(
        VideoDiffCallback()
    ) {




    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VideoViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_video_card_5, parent, false)
        return VideoViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: VideoViewHolder, position: Int) {
        val videoInfo = getItem(position)
        val view = holder.itemView
        // The holder gets its own itemView, so every lookup in bindItem happens within this card.
        holder.bindItem(videoInfo, view,position)
    }

















    class VideoViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        companion object {//静态方法
            fun openDetail(item: VideoInfo,view: View) {
                item.goVideoDetail(view)
            }
        }

        fun bindItem(item: VideoInfo,itemView: View,position: Int) {






            //标题
            itemView.findViewById<TextView>(R.id.tv_title).text = item.name
            //封面
            val cornerRadius = 4 // 圆角大小，单位为dp
            // Converts 4 dp to pixels for the current screen density, for example 8f at density
            // 2.0; the value is truncated to an Int for the transform.
            val cornerRadiusPx = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                cornerRadius.toFloat(),
                itemView.resources.displayMetrics
            )
            // Glide is tied to the item view's lifecycle. The placeholder shows until thumb loads,
            // and the transforms run in order: crop first, then round the corners.
            Glide.with(itemView)
                .load(item.thumb)
                .placeholder(R.drawable.load)
                .transform(
                    CenterCropTransform(),
                    RoundedCornerTransform(cornerRadiusPx.toInt())
                )
                .into(itemView.findViewById(R.id.iv_cover) as ImageView)
            // The listener is replaced on each bind, so a recycled card opens the video it now
            // shows.
            itemView.setOnClickListener {
                openDetail(item,it)
            }
        }


    }


}
