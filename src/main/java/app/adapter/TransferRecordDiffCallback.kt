package app.adapter

import androidx.recyclerview.widget.DiffUtil
import com.sollenor.juchang.m_entity.ZhuanzhangRecord

/** Transfer records: the same record by id, unchanged when all fields are equal. */
class TransferRecordDiffCallback : DiffUtil.ItemCallback<ZhuanzhangRecord>() {

    override fun areItemsTheSame(oldItem: ZhuanzhangRecord, newItem: ZhuanzhangRecord): Boolean = oldItem.id == newItem.id

    override fun areContentsTheSame(oldItem: ZhuanzhangRecord, newItem: ZhuanzhangRecord): Boolean = oldItem == newItem
}
