package app.adapter

import androidx.recyclerview.widget.DiffUtil
import com.sollenor.juchang.m_entity.RefundResult

/** Refund requests: the same request by id, unchanged when all fields are equal. */
class RefundDiffCallback : DiffUtil.ItemCallback<RefundResult>() {

    override fun areItemsTheSame(oldItem: RefundResult, newItem: RefundResult): Boolean = oldItem.id == newItem.id

    override fun areContentsTheSame(oldItem: RefundResult, newItem: RefundResult): Boolean = oldItem == newItem
}
