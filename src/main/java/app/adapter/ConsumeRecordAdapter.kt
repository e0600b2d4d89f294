/*
 * Sets each points-consumption row's title from its type: 2 and 4 map to fixed strings, and 3
 * appends the order number in parentheses.
 */
package app.adapter

import androidx.databinding.ViewDataBinding

import com.sollenor.juchang.R
import com.sollenor.juchang.m_entity.JiFenConsumeInfo

import databinding.JifenConsumeItemBinding

import base.BaseBindingAdapter

class ConsumeRecordAdapter : BaseBindingAdapter<JiFenConsumeInfo>(6, R.layout.jifen_consume_item) {
    override fun bindItem(binding: ViewDataBinding, item: JiFenConsumeInfo, position: Int) {
        super.bindItem(binding, item, position)
        var bind = binding as JifenConsumeItemBinding

        // For example, type 3 with order_no A1 shows the shopping_point text followed by "(A1)";
        // any other type leaves tvTitle untouched here.
        when (item!!.type) {
            2 -> {
                bind.tvTitle.text=bind.root.getResources().getString(R.string.exchange_points)
            }
            3 -> {
                bind.tvTitle.text=bind.root.getResources().getString(R.string.shopping_point) + "(" + item.order_no + ")"
            }
            4 -> {
                bind.tvTitle.text=bind.root.getResources().getString(R.string.points_for_make_money)
            }
        }
    }
}
