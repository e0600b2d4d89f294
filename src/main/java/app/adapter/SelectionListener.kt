package app.adapter

/** Selection mode of a list: item count, selected count and the selected ids (id -> id). */
interface SelectionListener {
    fun onSelectionChanged(allNum: Int, selCount: Int, idMap: HashMap<Int, Int>)
}
