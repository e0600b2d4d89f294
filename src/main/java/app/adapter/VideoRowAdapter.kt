/*
 * Draws a single row of up to three video covers side by side, filled from the videos list.
 * getItemCount returns 1, so the whole list is laid out inside that one holder. onBindViewHolder
 * sizes the three cover images, loads thumbnails with Glide using rounded corners, fills in names
 * and episode totals, and wires each slot to its video's goVideoDetail. The row's more button
 * opens MReBoActivity, and changes to videos appear only after the row is bound again.
 */
package app.adapter

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ui.ImageTransformHelper
import com.bumptech.glide.Glide
import com.sollenor.juchang.R
import com.sollenor.juchang.m_entity.VideoInfo
import com.sollenor.juchang.m_ui.MReBoActivity
import databinding.ItemHotVideoBinding

class VideoRowAdapter : RecyclerView.Adapter<VideoRowAdapter.RowViewHolder>() {
    var videos: MutableList<VideoInfo> = ArrayList()
    lateinit var binding: ItemHotVideoBinding

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RowViewHolder {
        // onBindViewHolder draws through holder.binding; this field refers to the views of the
        // most recently created holder.
        binding = ItemHotVideoBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return RowViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RowViewHolder, position: Int) {
        val binding = holder.binding
        val metrics = holder.itemView.resources.displayMetrics
        // The usable width is the screen width minus 64dp converted to pixels. Each cover takes a
        // third of it, and its height keeps an 88:125 width-to-height ratio. For a 1080px screen
        // at density 3: 1080 - 192 = 888, width 296, height 296 * 125 / 88 ≈ 420.45, stored as 420
        // by toInt.
        val screenWidth = metrics.widthPixels - metrics.density * 64
        val width = screenWidth / 3.0
        val height = width * 125 / 88f.toDouble()

        // 设置宽高
        binding.firstCover.layoutParams.width = width.toInt()
        binding.firstCover.layoutParams.height = height.toInt()
        binding.secondCover.layoutParams.width = width.toInt()
        binding.secondCover.layoutParams.height = height.toInt()
        binding.thirdCover.layoutParams.width = width.toInt()
        binding.thirdCover.layoutParams.height = height.toInt()


        binding.more.setOnClickListener { v: View ->
            val context = binding.more.context
            val intent = Intent(context, MReBoActivity::class.java)
            binding.more.context.startActivity(intent)
        }

        // One set of request options, built each bind with 8 passed to ImageTransformHelper, is
        // shared by every cover loaded below.
        val requestOptions = ImageTransformHelper.roundedCorners(holder.itemView.context,8)
        // The list size picks how many of the three slots are shown. Any other size, including an
        // empty list or more than three videos, hides all three slots.
        when (videos.size) {
            1 -> {
                binding.firstItem.visibility = View.VISIBLE
                // INVISIBLE rather than GONE keeps the unused slots taking up space in the layout.
                binding.secondItem.visibility = View.INVISIBLE
                binding.thirdItem.visibility = View.INVISIBLE

                // Glide requests are tied to the item view, and the default_course drawable is
                // shown while the thumbnail loads.
                Glide.with(holder.itemView).asBitmap()
                    .load(videos[0].thumb)
                    .placeholder(R.drawable.default_course)
                    .apply(requestOptions)
                    .into(binding.firstCover)
                binding.firstName.text = videos[0].name
                // The total text views are found by id in the row's view rather than through the
                // binding. total, total1 and total2 belong to the first, second and third slots.
                holder.itemView.findViewById<TextView>(R.id.total).text =
                    holder.itemView.resources.getString(R.string.total_e, videos[0].total)

                // The click reads videos[0] when tapped, not when bound, so it uses whatever list
                // the field holds at that moment.
                binding.firstItem.setOnClickListener { v ->
                    videos[0].goVideoDetail(v);
                }
            }

            2 -> {
                binding.firstItem.visibility = View.VISIBLE
                binding.secondItem.visibility = View.VISIBLE
                binding.thirdItem.visibility = View.INVISIBLE

                Glide.with(holder.itemView).asBitmap()
                    .load(videos[0].thumb)
                    .placeholder(R.drawable.default_course)
                    .apply(requestOptions)
                    .into(binding.firstCover)
                binding.firstName.text = videos[0].name
                holder.itemView.findViewById<TextView>(R.id.total).text =
                    holder.itemView.resources.getString(R.string.total_e, videos[0].total)
                binding.firstItem.setOnClickListener { v ->
                    videos[0].goVideoDetail(v)
                }


                // The second slot repeats the first slot's steps for videos[1], writing to
                // secondCover, secondName and total1.
                Glide.with(holder.itemView).asBitmap()
                    .load(videos[1].thumb)
                    .placeholder(R.drawable.default_course)
                    .apply(requestOptions)
                    .into(binding.secondCover)
                binding.secondName.text = videos[1].name
                holder.itemView.findViewById<TextView>(R.id.total1).text =
                    holder.itemView.resources.getString(R.string.total_e, videos[1].total)
                binding.secondItem.setOnClickListener { v ->
                    videos[1].goVideoDetail(v)
                }

            }

            3 -> {
                binding.firstItem.visibility = View.VISIBLE
                binding.secondItem.visibility = View.VISIBLE
                binding.thirdItem.visibility = View.VISIBLE

                Glide.with(holder.itemView).asBitmap()
                    .load(videos[0].thumb)
                    .placeholder(R.drawable.default_course)
                    .apply(requestOptions)
                    .into(binding.firstCover)
                binding.firstName.text = videos[0].name
                holder.itemView.findViewById<TextView>(R.id.total).text =
                    holder.itemView.resources.getString(R.string.total_e, videos[0].total)
                binding.firstItem.setOnClickListener { v ->
                    videos[0].goVideoDetail(v)
                }


                Glide.with(holder.itemView).asBitmap()
                    .load(videos[1].thumb)
                    .placeholder(R.drawable.default_course)
                    .apply(requestOptions)
                    .into(binding.secondCover)
                binding.secondName.text = videos[1].name
                holder.itemView.findViewById<TextView>(R.id.total1).text =
                    holder.itemView.resources.getString(R.string.total_e, videos[1].total)
                binding.secondItem.setOnClickListener { v ->
                    videos[1].goVideoDetail(v)
                }

                // The third slot is filled the same way, with videos[2] going to thirdCover,
                // thirdName and total2.
                Glide.with(holder.itemView)
                    .asBitmap()
                    .load(videos[2].thumb)
                    .placeholder(R.drawable.default_course)
                    .apply(requestOptions)
                    .into(binding.thirdCover)
                binding.thirdName.text = videos[2].name
                holder.itemView.findViewById<TextView>(R.id.total2).text =
                    holder.itemView.resources.getString(R.string.total_e, videos[2].total)
                binding.thirdItem.setOnClickListener { v ->
                    videos[2].goVideoDetail(v)
                }
            }

            else -> {
                // GONE removes all three slots from the layout, so none of them takes space.
                binding.firstItem.visibility = View.GONE
                binding.secondItem.visibility = View.GONE
                binding.thirdItem.visibility = View.GONE
            }
        }
    }

    override fun getItemCount(): Int {
        return 1
    }

    /**
     * Keeps the inflated binding so onBindViewHolder can reach the slot views directly.
     */
    inner class RowViewHolder(val binding: ItemHotVideoBinding) :
        RecyclerView.ViewHolder(binding.root)
}
