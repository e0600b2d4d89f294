package listener

/** Tap on a list item, by its position (or the id the list passes as position). */
interface OnItemClickListener {
    fun onItemClick(position: Int)
}
