/*
 * Shows a list of media strings as image rows as tall as the screen is wide. onCreateViewHolder
 * inflates one binding per row, and onBindViewHolder passes the string at each position to
 * MediaHolder.bind, which sizes the image and loads it with Glide unless the string ends with
 * ".mp4".
 */
package app.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import databinding.ItemMediaBinding

class MediaAdapter : RecyclerView.Adapter<MediaAdapter.MediaHolder>() {
    /**
     * Nothing here calls a notify method when this list is replaced or edited, so callers must
     * notify the adapter themselves.
     */
    var items: MutableList<String> = ArrayList()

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
            // No Glide load happens for entries that end with ".mp4".
            if (!item.endsWith(".mp4")) {
                // Glide.with(view) ties the request to the lifecycle of the view's host.
                com.bumptech.glide.Glide.with(binding.image)
                    .load(item)
                    .into(binding.image)
            }
        }

    }
}
