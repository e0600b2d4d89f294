/*
 * Lists videos for a bookshelf, either opening the player on a tap or, in selection mode, toggling
 * a check on each tapped item. selectionMode, selectedItems and each VideoInfo's isSelect flag are
 * shared state: binding reads them to draw the check icon, and clicks update them and then report
 * to selectionListener. Each row also shows the last watched chapter, read from KvStore under a
 * key built from the user id and the video id, next to the item's total.
 */
package app.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.sollenor.juchang.R
import com.sollenor.juchang.m_entity.VideoInfo
import databinding.ItemVideoshelfLinearBinding
import app.home.BookshelfFragment
import storage.KvStore
import session.UserInfoManager

class SelectableVideoAdapter : ListAdapter<VideoInfo, SelectableVideoAdapter.SelectableVideoHolder>(
    VideoDiffCallback()) {
    /**
     * Flipping this flag changes nothing on screen until rows are rebound, because the check
     * icon's visibility is decided only in onBindViewHolder.
     */
    var selectionMode = false
    var selectionListener: BookshelfFragment.OnVideosChangedListener? = null
    /**
     * This list is handed to the listener as the same instance, so changes made on either side are
     * visible to the other.
     */
    var selectedItems: ArrayList<VideoInfo> = ArrayList()

    class SelectableVideoHolder(val binding: ItemVideoshelfLinearBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: VideoInfo) {
            binding.video = item
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SelectableVideoHolder {
        val inflator = LayoutInflater.from(parent.context)
        val binding = DataBindingUtil.inflate<ItemVideoshelfLinearBinding>(inflator, R.layout.item_videoshelf_linear, parent, false)
        return SelectableVideoHolder(binding)
    }

    override fun onBindViewHolder(holder: SelectableVideoHolder, position: Int) {
        val item = getItem(position)
        val itemView = holder.itemView
        itemView.findViewById<LinearLayout>(R.id.watchedInfo).visibility = View.VISIBLE
        itemView.findViewById<LinearLayout>(R.id.updateInfo).visibility = View.GONE
        holder.bind(item)
        if (selectionMode) {
            itemView.findViewById<ImageView>(R.id.selectBtn).visibility = View.VISIBLE
            updateCheckIcon(itemView.findViewById(R.id.selectBtn), item.isSelect)
        } else {
            itemView.findViewById<ImageView>(R.id.selectBtn).visibility = View.GONE
            // Outside selection mode, every row that is bound has its flag reset, so those items
            // start unchecked when selection mode is entered again.
            item.isSelect = false
        }
        itemView.setOnClickListener {
            onItemClick(item, itemView, it)
        }

        // A user id "u1" and a video_id "v9" read the key "u1v9chapterNum"; when nothing is
        // stored, the row shows chapter 1.
        val chapterNum = KvStore.getInstance().getInt(UserInfoManager.instance.getUserId() + item.video_id + "chapterNum", 1)
        itemView.findViewById<TextView>(R.id.watchedNum).text = "看到第${chapterNum}集"
        itemView.findViewById<TextView>(R.id.textView_books_update).text = "更新至第${item.total}集"
        itemView.findViewById<LinearLayout>(R.id.watchedInfo).visibility = View.VISIBLE
        itemView.findViewById<LinearLayout>(R.id.updateInfo).visibility = View.GONE

    }

    private fun onItemClick(item: VideoInfo, itemView: View, v: View) {
        if (selectionMode) {
            item.isSelect = !item.isSelect
            // The contains check keeps an item from being added twice, and remove drops the item
            // by equality when it is unchecked.
            if (item.isSelect) { if (!selectedItems.contains(item)) selectedItems.add(item) } else selectedItems.remove(item)

            updateCheckIcon(itemView.findViewById(R.id.selectBtn), item.isSelect)
            // The listener receives the total number of rows together with the selected list,
            // which is enough to tell it, for example, that all rows are selected.
            selectionListener?.onVideosChanged(itemCount, selectedItems)
        } else {
            item.goWatchActivity(itemView, true)

        }
    }

    fun updateCheckIcon(icon: ImageView, checked: Boolean) {
        // The two drawables are the only signal of the selected state; the visibility of the icon
        // itself is set during binding.
        icon.setImageResource(if (checked) R.drawable.check_circle_outline_white_2 else R.drawable.check_circle_outline_white)
    }
}
