package app.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import databinding.ItemMediaBinding

import kotlin.text.w_2

class MediaAdapter : RecyclerView.Adapter<MediaAdapter.MediaHolder>() {
    var items: List<String> = ArrayList()

    override fun onBindViewHolder(holder: MediaHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MediaHolder {
        val binding = ItemMediaBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return MediaHolder(binding)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    inner class MediaHolder(val binding: ItemMediaBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: String) {
            // The image height is set to the screen width in pixels.
            binding.image.layoutParams.height =
                binding.root.resources.displayMetrics.widthPixels
            // No Glide load happens for entries that w_2.M1 matches against ".mp4".
            if (!w_2.M1(item, ".mp4", false, 2, null)) {
                com.bumptech.glide.Glide.with(binding.image)
                    .load(item)
                    .into(binding.image)
            }
        }

    }
}
