/*
 * Lists VideoInfo items as rows with a rounded thumbnail, the name, and a detail line formatted
 * from getTotal, diffed by VideoDiffCallback. The holder stores nothing, so every bind looks its
 * views up by id. A tap passes the clicked view to the item's goVideoDetail.
 */
package app.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.ListAdapter

import com.sollenor.juchang.R
import com.sollenor.juchang.m_entity.VideoInfo

import app.ui.ImageTransformHelper

class VideoListAdapter4 : ListAdapter<VideoInfo, VideoListAdapter4.VideoListHolder>(VideoDiffCallback()) {

    private fun openVideoDetail(item: VideoInfo, view: View) {
        item.goVideoDetail(view)
    }

    override fun onBindViewHolder(holder: VideoListHolder, position: Int) {
        val item = getItem(position)
        val img = holder.itemView.findViewById<ImageView>(2131362542)
        val item_title = holder.itemView.findViewById<TextView>(R.id.item_title)
        // The rounded-corner options are built on each bind and applied to the Glide request
        // below.
        val requestOptions = ImageTransformHelper.roundedCorners(holder.itemView.context, 8)
        com.bumptech.glide.Glide.with(holder.itemView)
            .asBitmap()
            .load(item.getThumb())
            .placeholder(2131755139)
            .apply(requestOptions)
            .into(img)

        item_title.setText(item.getName())
        val directorTextView = holder.itemView.findViewById<TextView>(R.id.item_detail)
        // getTotal is substituted into the format string resource to produce the detail text.
        val ageText = holder.itemView.resources.getString(2131951907, item.getTotal())
        directorTextView.text = ageText


        // The listener is replaced on each bind so that a recycled row opens its current item, not
        // an earlier one.
        holder.itemView.setOnClickListener { openVideoDetail(item, it) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VideoListHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(2131558890, parent, false)
        return VideoListHolder(view)
    }

    class VideoListHolder(view: View) : androidx.recyclerview.widget.RecyclerView.ViewHolder(view)
}
