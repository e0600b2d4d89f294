package app.adapter

import androidx.recyclerview.widget.DiffUtil
import com.sollenor.juchang.m_entity.JiFenShangPinInfo

/** Points-shop goods: the same item by id, unchanged when all fields are equal. */
class PointsGoodsDiffCallback : DiffUtil.ItemCallback<JiFenShangPinInfo>() {

    override fun areItemsTheSame(oldItem: JiFenShangPinInfo, newItem: JiFenShangPinInfo): Boolean = oldItem.id == newItem.id

    override fun areContentsTheSame(oldItem: JiFenShangPinInfo, newItem: JiFenShangPinInfo): Boolean = oldItem == newItem
}
