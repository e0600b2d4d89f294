/*
 * Shows strings as single-choice tags, highlighting the row at selectedIndex and mirroring its
 * text in selectedItem. A tap stores the new index and text, then rebinds every row so that both
 * the old and the new highlight are redrawn.
 */
package app.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.sollenor.juchang.R

class SelectableTextAdapter : RecyclerView.Adapter<SelectableTextAdapter.TextViewHolder>() {
    var items: MutableList<String> = mutableListOf()
    /**
     * Starts at 0, so the first item is highlighted before any tap.
     */
    private var selectedIndex: Int = 0
    var selectedItem: String = ""

    inner class TextViewHolder(view: View) : RecyclerView.ViewHolder(view)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TextViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(
            R.layout.selectable_text_item, parent, false
        )
        return TextViewHolder(view)
    }

    override fun onBindViewHolder(holder: TextViewHolder, position: Int) {
        val layout = holder.itemView.findViewById<ConstraintLayout>(R.id.autoLayout)
        val text =  holder.itemView.findViewById<TextView>(R.id.text)
        text.text = items[position]

        if (position == selectedIndex) {
            layout.background = layout.resources.getDrawable(R.drawable.tag_selected_ic)
            text.setTextColor( text.resources.getColor(R.color.white))
            // Also set here, so selectedItem follows the highlighted row once that row is bound,
            // even without a tap.
            selectedItem = items[position]
        }else{
            layout.background = layout.resources.getDrawable(R.drawable.tag_unselected_ic)
            text.setTextColor( text.resources.getColor(R.color.default_common_color_333333))
        }


        holder.itemView.setOnClickListener {
            // For example, tapping the third row sets 2, and every row then redraws with only that
            // one selected.
            selectedIndex = position
            selectedItem = items[position]
            notifyDataSetChanged()
        }
    }

    override fun getItemCount() = items.size
}
