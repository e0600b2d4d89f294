/*
 * Supplies exactly one row, inflated from a fixed layout with nothing bound to it, so that the
 * layout appears as static content inside a RecyclerView.
 */
package app.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

class SingleItemAdapter : androidx.recyclerview.widget.RecyclerView.Adapter<SingleItemAdapter.ItemHolder>() {
    inner class ItemHolder(view: View) : androidx.recyclerview.widget.RecyclerView.ViewHolder(view)

    override fun onBindViewHolder(holder: ItemHolder, position: Int) {}

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemHolder {
        val view = LayoutInflater.from(parent.context).inflate(2131558889, parent, false)
        return ItemHolder(view)
    }

    override fun getItemCount(): Int {
        // The count is fixed, independent of any data.
        return 1
    }
}
