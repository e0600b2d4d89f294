/*
 * Lists transfer records, each showing a status label, goods name, remark, formatted creation time
 * and image. Tapping the row, or its detail button, starts ZhuanzhangDetailActivity with the
 * record id passed as a string extra named "id". The detail button shows only for status "0".
 * Binding is annotated as requiring API level 26 (Android O).
 */
package app.adapter

import android.content.Intent
import android.os.Build
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.RequiresApi
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.sollenor.juchang.m_entity.ZhuanzhangRecord
import com.sollenor.juchang.m_ui.ZhuanzhangDetailActivity
import databinding.ItemTransferRecordBinding
import utils.DateFormatter

class TransferRecordAdapter : ListAdapter<ZhuanzhangRecord, TransferRecordAdapter.TransferRecordViewHolder>(TransferRecordDiffCallback()) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TransferRecordViewHolder {
        val binding = ItemTransferRecordBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return TransferRecordViewHolder(binding)
    }

    @RequiresApi(Build.VERSION_CODES.O)
    override fun onBindViewHolder(holder: TransferRecordViewHolder, position: Int) {
        val data = getItem(position)
        // The listener is set again on each bind, so a recycled row opens the record it shows now,
        // not one bound earlier.
        holder.itemView.setOnClickListener {
            Log.d("test11","data="+data)
            val intent = Intent(it.context, ZhuanzhangDetailActivity::class.java)
            intent.putExtra("id", data.id.toString())
            it.context.startActivity(intent)
        }
        holder.bindRecord(data)
    }

    class TransferRecordViewHolder(val binding: ItemTransferRecordBinding) : RecyclerView.ViewHolder(binding.root) {

        // 绑定数据到视图
        @RequiresApi(Build.VERSION_CODES.O)
        fun bindRecord(record: ZhuanzhangRecord) {
            // A status outside "0" to "3" matches no branch, so tvStatus keeps its earlier text,
            // which in a recycled row is the previous record's label.
            when (record.status) {
                "0" -> binding.tvStatus.text = itemView.resources.getString(2131951849)
                "1" -> binding.tvStatus.text = itemView.resources.getString(2131951851)
                "2" -> binding.tvStatus.text = itemView.resources.getString(2131952780)
                "3" -> binding.tvStatus.text = itemView.resources.getString(2131952786)
            }
            Log.d("test", "img=" + record.img)
            binding.tvGoodsName.text = record.goods_name
            binding.tvRemark.text = record.remark
            binding.tvCreated.text = DateFormatter.format(record.created)
              Glide.with(binding.root)
                  .load(record.img)
                  .placeholder(2131755139)
                  .into(binding.ivImage)
            // INVISIBLE rather than GONE keeps the button's space, so a row takes the same room
            // whether or not the button shows.
            if (record.status != "0"){
                binding.btnDetail.visibility = View.INVISIBLE
            } else {
                binding.btnDetail.visibility = View.VISIBLE
            }
            binding.btnDetail.setOnClickListener {
                val intent = Intent(itemView.context, ZhuanzhangDetailActivity::class.java)
                intent.putExtra("id", record.id.toString())
                itemView.context.startActivity(intent)
            }
        }
    }

}
