package app.adapter

import androidx.recyclerview.widget.DiffUtil
import com.sollenor.juchang.m_entity.NovelInfo

/** Novels (ListAdapter diff): the same book by id, unchanged when all fields are equal. */
class RefreshLoadMoreListener : DiffUtil.ItemCallback<NovelInfo>() {

    override fun areItemsTheSame(oldItem: NovelInfo, newItem: NovelInfo): Boolean = oldItem.id == newItem.id

    override fun areContentsTheSame(oldItem: NovelInfo, newItem: NovelInfo): Boolean = oldItem == newItem
}
