package app.adapter

/** Auto-pay switch of a video in the list: video id and 1 (on) or 2 (off). */
interface VideoAutoPayListener {
    fun onAutoPayChanged(chapterId: Int, autoPay: Int)
}
