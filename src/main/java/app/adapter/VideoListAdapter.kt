/*
 * Shows a ranked list of videos held by a ListAdapter and diffed with VideoDiffCallback. Each bind
 * sizes the thumbnail so three cards fit across the screen, loads it with rounded corners and a
 * placeholder, and fills in the name and episode count. The first three rows get a medal icon, the
 * rest get their rank number, and a tap opens the video detail.
 */
package app.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import app.ui.ImageTransformHelper

import com.bumptech.glide.Glide
import com.sollenor.juchang.R
import com.sollenor.juchang.m_entity.VideoInfo

import databinding.ItemDuanjuRankBinding

class VideoListAdapter : ListAdapter<VideoInfo, VideoListAdapter.VideoViewHolder>(VideoDiffCallback()) {

    /**
     * Overwritten by every inflate, so it only ever points to the newest row; onBindViewHolder
     * uses holder.binding instead.
     */
    lateinit var binding: ItemDuanjuRankBinding

    class VideoViewHolder(val binding: ItemDuanjuRankBinding): RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VideoViewHolder {
        binding = ItemDuanjuRankBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return VideoViewHolder(binding)
    }

    override fun onBindViewHolder(holder: VideoViewHolder, position: Int) {
        val currentItem = getItem(position)
        val thumbImageView = holder.itemView.findViewById<ImageView>(R.id.thumbImage)
        val nameTextView = holder.itemView.findViewById<TextView>(R.id.nameTextView)
        val displayMetrics = holder.itemView.resources.displayMetrics
        // Reserves 64 dp of width, which is converted to pixels by density below.
        val margin = 32 * 2

        // On a screen 1080 px wide at density 3, this gives (1080 − 192) / 3 = 296 px per card.
        val cardWidth = (displayMetrics.widthPixels - (margin * displayMetrics.density))/3.0
        // Keeps an 88:125 aspect ratio, so 296 × 125 / 88 ≈ 420.45, which truncates to 420 px.
        val cardHeight = (cardWidth * 125.0/88.0)
        thumbImageView.layoutParams.width = cardWidth.toInt()
        thumbImageView.layoutParams.height = cardHeight.toInt()
        Glide.with(holder.itemView)
            .asBitmap()
            .load(currentItem.thumb)
            .placeholder(R.mipmap.three_home_default_img)
            .apply(ImageTransformHelper.roundedCorners(holder.itemView.context, 8))
            .into(thumbImageView)

        nameTextView.text = currentItem.name

        val numberTextView = holder.itemView.findViewById<TextView>(R.id.numberTextView)
        numberTextView.text = holder.itemView.resources.getString(R.string.episode_num, currentItem.total)

        // Rebound on every bind so that the click opens the item now shown in this recycled row.
        holder.itemView.setOnClickListener {this.onItemClick(currentItem, it) }

        // Both branches set visibility, because recycled rows may carry the other state.
        when (position) {
            0 -> {
                showLockIcon(holder.binding)
                holder.binding.rankIcon.setImageResource(R.mipmap.one_rank_icon)
            }
            1 -> {
                showLockIcon(holder.binding)
                holder.binding.rankIcon.setImageResource(R.mipmap.two_rank_icon)
            }
            2 -> {
                showLockIcon(holder.binding)
                holder.binding.rankIcon.setImageResource(R.mipmap.three_rank_icon)
            }
            else -> {
                holder.binding.rankIcon.visibility = View.GONE
                holder.binding.rankNumberLayout.visibility = View.VISIBLE
            }
        }
        holder.binding.rankNumber.text = "${position + 1}"
    }

    private fun onItemClick(videoInfo: VideoInfo, view: View) {
        videoInfo.goVideoDetail(view)
    }

    fun showLockIcon(binding: ItemDuanjuRankBinding) {
        binding.rankIcon.visibility = View.VISIBLE
        binding.rankNumberLayout.visibility = View.GONE
    }

}
