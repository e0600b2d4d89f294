package app.adapter

/** Auto-pay switch of a book in the list: id and 1 (on) or 2 (off). */
interface ItemClickListener {
    fun onCheckChanged(id: Int, state: Int)
}
