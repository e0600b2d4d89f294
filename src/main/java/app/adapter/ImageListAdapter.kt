/*
 * Shows a list of image URLs as center-cropped thumbnails loaded with Glide, with
 * StringDiffCallback comparing items. Tapping a thumbnail opens ImageDialog with that same URL.
 */
package app.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.sollenor.juchang.R
import app.dialog.ImageDialog

class ImageListAdapter : ListAdapter<String, ImageListAdapter.ImageViewHolder>(StringDiffCallback()) {

    class ImageViewHolder(view: View) : RecyclerView.ViewHolder(view)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(2131558703, parent, false)
        return ImageViewHolder(view)
    }

    override fun onBindViewHolder(holder: ImageViewHolder, position: Int) {
        // getItem reads the string at this position in the list currently submitted, and the click
        // lambda below captures it, so the dialog opens the URL bound to this row.
        val imageUrl = getItem(position)
        Glide.with(holder.itemView)
            .load(imageUrl)
            .centerCrop()
            .into(holder.itemView.findViewById<ImageView>(R.id.image_view))

        // 设置条目的点击事件
        holder.itemView.setOnClickListener {
            ImageDialog.show(holder.itemView.context, imageUrl!!)

        }
    }
}
