package listener

/** Tap on a page of an image/video pager. */
interface ImagePageListener {
    fun onItemClick(position: Int)
}
