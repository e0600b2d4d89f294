/*
 * Shows VideoInfo items in a two-column grid through ListAdapter, where VideoDiffCallback decides
 * which rows change when a new list is submitted. Each bind sets the data-binding item, sizes the
 * cover from the screen width and density, assigns margins by column, and loads the thumbnail with
 * Glide.
 */
package app.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.ListAdapter

import com.sollenor.juchang.R
import com.sollenor.juchang.m_entity.VideoInfo

import databinding.ItemXihuangBinding

class VideoGridAdapter : ListAdapter<VideoInfo, VideoGridAdapter.VideoGridHolder>(VideoDiffCallback()) {

    /**
     * Holds the most recently inflated binding and is overwritten by every onCreateViewHolder
     * call; each holder keeps its own binding.
     */
    lateinit var binding : ItemXihuangBinding
    var headerView: View? = null

    override fun onBindViewHolder(holder: VideoGridHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item)
        val img = holder.itemView.findViewById<ImageView>(R.id.item_image)
        val displayMetrics = holder.itemView.resources.displayMetrics
        val screenDensity = displayMetrics.density

        // 16dp outer margin on each side plus 8dp inner margin per column, converted to pixels.
        val totalHorizontalMarginPx = (16 * 2 + 8 * 2) * screenDensity

        // Half of the width left after the margins, one share per column.
        val availableWidth = (displayMetrics.widthPixels - totalHorizontalMarginPx) / 2.0
        val itemWidth = availableWidth

        // The cover keeps an 88:125 width-to-height ratio. For example, 1080px at density 3 gives
        // (1080 - 144) / 2 = 468px wide and 125 * 468 / 88 = 664px tall after truncation.
        val itemHeight = (125 * itemWidth / 88).toInt()

        // 设置图片尺寸
        img.layoutParams.width = itemWidth.toInt()
        img.layoutParams.height = itemHeight

        // Even positions take the left column, with the wide 16dp margin at the start; odd
        // positions take the right column, with it at the end. This parity holds only while
        // positions map directly to a two-column layout.
        val params = holder.itemView.layoutParams as ViewGroup.MarginLayoutParams

        // 设置左右边距
        if (position % 2 == 0) {
            // 左列
            params.marginStart = (16 * screenDensity).toInt()
            params.marginEnd = (8 * screenDensity).toInt()
            params.topMargin = (8 * screenDensity).toInt()
            params.bottomMargin = (8 * screenDensity).toInt()
        } else {
            // 右列
            params.marginStart = (8 * screenDensity).toInt()
            params.marginEnd = (16 * screenDensity).toInt()
            params.topMargin = (8 * screenDensity).toInt()
            params.bottomMargin = (8 * screenDensity).toInt()
        }

        // Reassigning the params makes the view request a new layout with the changed margins.
        holder.itemView.layoutParams = params

        // Glide ties the load to the item view, and the placeholder is shown until the bitmap
        // arrives.
        com.bumptech.glide.Glide.with(holder.itemView)
            .asBitmap()
            .load(item.getThumb())
            .placeholder(2131755139)
            .into(img)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VideoGridHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(2131558728, parent, false)
        binding = ItemXihuangBinding.inflate(
            LayoutInflater.from(parent.context), parent, false)
        return VideoGridHolder(binding)
    }

    inner class VideoGridHolder(val binding: ItemXihuangBinding) :
        androidx.recyclerview.widget.RecyclerView.ViewHolder(binding.root) {
        fun bind(item: VideoInfo) {
            binding.setItem(item)
        }
    }
}
