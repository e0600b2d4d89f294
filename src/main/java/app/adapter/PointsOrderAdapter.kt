/*
 * Shows points-shop orders through a ListAdapter, which diffs submitted lists with
 * PointsOrderDiffCallback. Each row shows the name, the shipping status, the points and coins
 * cost, a tag, a buy-again label and a thumbnail loaded by Glide. Tapping a row opens
 * WuliuDetailActivity with the order id as a string extra.
 */
package app.adapter

import android.content.Intent
import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.sollenor.juchang.R
import com.sollenor.juchang.m_entity.JiFenShangPinOrderInfo
import com.sollenor.juchang.m_ui.m_detail.WuliuDetailActivity

import databinding.OrderItemBinding

class PointsOrderAdapter : ListAdapter<JiFenShangPinOrderInfo, PointsOrderAdapter.OrderViewHolder>(PointsOrderDiffCallback()) {

    inner class OrderViewHolder(val binding: OrderItemBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: JiFenShangPinOrderInfo) {
            binding.tvName.text = item.shop_name

            // Only status 0 reads as being shipped; every other value shows as received.
            if (item.status == 0) {
                binding.tvStatus.text = binding.root.getResources().getString(R.string.being_shipped)
            } else {
                binding.tvStatus.text = binding.root.getResources().getString(R.string.received)
            }

            binding.tvPrice.text = String.format(binding.root.getResources().getString(R.string.minus_points_coins), item.points, item.coins )
            binding.tvTag.text = String.format(binding.root.getResources().getString(R.string.dh_points_coins), item.shop_tag)

            binding.tvBuyAgain.text = binding.root.getResources().getString(R.string.buy_again)

            // The placeholder is shown until the image loads, and the request is tied to the row's
            // view.
            Glide.with(binding.root).load(item.thumb).placeholder(R.mipmap.default_img).into(binding.ivThumb)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OrderViewHolder {
        val binding = OrderItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return OrderViewHolder(binding)
    }

    override fun onBindViewHolder(holder: OrderViewHolder, position: Int) {
        holder.itemView.setOnClickListener{
            // The position is read at tap time rather than captured at bind time, so after the
            // list changes a tap still resolves the item now in that row. NO_POSITION means the
            // row no longer maps to an adapter item, and then the tap is ignored.
            val pos = holder.adapterPosition
            if (pos == RecyclerView.NO_POSITION) return@setOnClickListener
            Log.d("test11","data=${getItem(pos)}")
            var intent = Intent( it.context, WuliuDetailActivity::class.java)
            intent.putExtra("id",getItem(pos).id.toString())
            it.context.startActivity(intent)
        }
        holder.bind(getItem(position))
    }
}
