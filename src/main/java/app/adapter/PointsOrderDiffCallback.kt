package app.adapter

import androidx.recyclerview.widget.DiffUtil
import com.sollenor.juchang.m_entity.JiFenShangPinOrderInfo

/** Points-shop orders: the same order by id, unchanged when all fields are equal. */
class PointsOrderDiffCallback : DiffUtil.ItemCallback<JiFenShangPinOrderInfo>() {

    override fun areItemsTheSame(oldItem: JiFenShangPinOrderInfo, newItem: JiFenShangPinOrderInfo): Boolean = oldItem.id == newItem.id

    override fun areContentsTheSame(oldItem: JiFenShangPinOrderInfo, newItem: JiFenShangPinOrderInfo): Boolean = oldItem == newItem
}
