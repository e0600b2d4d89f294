/*
 * Supplies a list of strings and the item_rank layout to BaseBindingAdapter, and convert treats
 * each row's binding as an ItemRankBinding.
 */
package app.adapter

import androidx.databinding.ViewDataBinding
import base.BaseBindingAdapter
import com.sollenor.juchang.R
import databinding.ItemRankBinding

class StringAdapter(list: ArrayList<String>) :
    BaseBindingAdapter<String>(6, R.layout.item_rank, list) {
    override fun convert(binding: ViewDataBinding, item: String, position: Int) {
        val holder = binding as ItemRankBinding
    }
}
