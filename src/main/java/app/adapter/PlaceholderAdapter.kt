/*
 * Gives a RecyclerView exactly one row, inflated from empty_holder, with no data bound to it, so a
 * fixed filler view appears wherever this adapter is attached.
 */
package app.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.sollenor.juchang.R

class PlaceholderAdapter : RecyclerView.Adapter<PlaceholderAdapter.PlaceholderHolder>() {

    inner class PlaceholderHolder(view: View) : RecyclerView.ViewHolder(view)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PlaceholderHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.empty_holder, parent, false)

        return PlaceholderHolder(view)
    }

    override fun getItemCount(): Int {
        // The count never depends on data, so the single placeholder row shows for as long as the
        // adapter stays attached.
        return 1
    }

    // 空实现，不需要绑定数据
    override fun onBindViewHolder(holder: PlaceholderHolder, position: Int) {
    }

}
