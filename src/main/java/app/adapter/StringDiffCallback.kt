package app.adapter

import androidx.recyclerview.widget.DiffUtil

class StringDiffCallback : DiffUtil.ItemCallback<String>() {
    /**
     * Strings of equal length count as a match here. b then compares the full text.
     */
    override fun a(oldItem: String, newItem: String): Boolean {
        return oldItem.length == newItem.length
    }

    override fun b(oldItem: String, newItem: String): Boolean {
        return oldItem == newItem
    }
}
