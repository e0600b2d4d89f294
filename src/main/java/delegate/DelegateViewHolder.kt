package delegate

import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

/** A row of a MultiTypeAdapter, holding the row's data binding. */
class DelegateViewHolder(private val binding: ViewDataBinding) : RecyclerView.ViewHolder(binding.root) {

    fun getViewDataBinding(): ViewDataBinding = binding
}
