/*
 * Lists refund records in a ListAdapter diffed by RefundDiffCallback. Each row shows the status,
 * type, order number and formatted add time. Status codes "0", "1" and "2" map to labels for under
 * review, approved and rejected, each with its own color; any other code leaves the status view as
 * it was. Tapping a row opens RefundDetailActivity with the refund id.
 */
package app.adapter

import android.content.Intent
import android.os.Build
import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.RequiresApi
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import utils.DateFormatter
import com.sollenor.juchang.R
import com.sollenor.juchang.m_entity.RefundResult
import com.sollenor.juchang.m_ui.RefundDetailActivity
import app.databinding.RefundItemBinding

// Adapter
class RefundAdapter(
) : ListAdapter<RefundResult, RefundAdapter.RefundViewHolder>(
    RefundDiffCallback()
) {

    /**
     * The API 26 annotation is needed because this method calls bind, which carries the same
     * annotation.
     */
    @RequiresApi(Build.VERSION_CODES.O)
    override fun onBindViewHolder(holder: RefundViewHolder, position: Int) {
        // The row's item is looked up by its current position when clicked. The id is sent as a
        // string extra under "id".
        holder.itemView.setOnClickListener {
            // The item is looked up with bindingAdapterPosition when clicked, so a row that a list
            // diff has moved without binding again still opens the refund it now shows.
            Log.d("test11","data="+getItem(holder.bindingAdapterPosition))
            val intent = Intent(it.context, RefundDetailActivity::class.java)
            // The id is turned into a string, so RefundDetailActivity has to read it as a string
            // extra.
            intent.putExtra("id",getItem(holder.bindingAdapterPosition).id.toString())
            it.context.startActivity(intent)

        }
        holder.bind(getItem(position))

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RefundViewHolder {
        val binding = RefundItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return RefundViewHolder(binding)
    }

    inner class RefundViewHolder(
        private val binding: RefundItemBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        @RequiresApi(Build.VERSION_CODES.O)
        fun bind(item: RefundResult) {
            // Status arrives as a string, so these branches compare text codes, not numbers.
            when(item.status){
                "0"->{
                    binding.statusText.text = "審核中"
                    binding.statusText.setTextColor(itemView.context.getColor(R.color.taobao))
                }
                "1"->{
                    binding.statusText.text = "已通過"
                    binding.statusText.setTextColor(itemView.context.getColor(R.color.green))
                }
                "2"->{
                    binding.statusText.text = "已駁回"
                    binding.statusText.setTextColor(itemView.context.getColor(R.color.red))
                }
                else->{}
            }
            binding.typeText.text = item.type

            binding.orderNoText.text = item.order_no

            // add_time is turned into a Long before DateFormatter.format builds the displayed
            // text.
            binding.addTimeText.text = DateFormatter.format(
                item.add_time.toLong()
            )

        }
    }
}
