/*
 * Shows a vertical list of images from a list of URL strings, one item per URL, inflated from
 * item_detail_image. Each bind sets the image view's height to the screen width and hands the URL
 * to Glide, or clears the view when the URL is empty.
 */
package app.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.sollenor.juchang.R

class ImageListAdapter2(private val imageUrls: List<String>) :
    RecyclerView.Adapter<ImageListAdapter2.ImageViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_detail_image, parent, false)
        return ImageViewHolder(view)
    }

    override fun onBindViewHolder(holder: ImageViewHolder, position: Int) {
        holder.bind(imageUrls[position])
    }

    override fun getItemCount(): Int = imageUrls.size

    inner class ImageViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        fun bind(imageUrl: String) {
            // Adjust the image size based on screen width
            val displayMetrics = itemView.resources.displayMetrics
            val width = displayMetrics.widthPixels

            val imageView = itemView.findViewById<ImageView>(R.id.image_view)
            // The height comes from the full screen width in pixels, not the item's own width, so
            // on a 1080-pixel-wide screen each image is 1080 pixels tall.
            imageView.layoutParams.height = width

            // An empty URL skips loading and clears any earlier image from the ImageView.
            if(imageUrl.length > 0) {
                Glide.with(itemView)
                    .load(imageUrl)
                    .placeholder(R.drawable.book_placeholder)
                    .into(imageView)
            } else {
                Glide.with(itemView).clear(imageView)
                imageView.setImageDrawable(null)
            }
        }
    }
}
