/*
 * Lists novels as cards with a rounded cover, a name and a visible tag, using
 * RefreshLoadMoreListener as the item diff callback. Each holder binds the novel to the
 * data-binding layout and loads its thumb through Glide with a placeholder. Tapping the card calls
 * goReadActivity on that novel with false.
 */
package app.adapter

import android.content.res.Resources
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.sollenor.juchang.m_entity.NovelInfo
import databinding.ItemBookshelfHistory2Binding
import transform.RoundedCornerTransform

class NovelAdapter2 : ListAdapter<NovelInfo, NovelAdapter2.NovelViewHolder>(RefreshLoadMoreListener()) {

    class NovelViewHolder(val binding: ItemBookshelfHistory2Binding) : RecyclerView.ViewHolder(binding.root) {

        // 绑定数据到视图
        fun bindNovel(novel: NovelInfo, position: Int, itemCount: Int) {
            // setNovel hands the item to the layout's data-binding variable, while the name and
            // tag lines below set those views directly.
            novel.let {
                binding.setNovel(it)
            }
            // The 5 dp corner radius is converted to pixels with the system density. At density
            // 3.0 this gives 15 px. toInt drops the fraction, so density 1.5 gives 7.5 and then 7
            // px.
            val margin = 5
            val density = Resources.getSystem().displayMetrics.density
            val radius = (margin * density).toInt()
            Glide.with(binding.layoutNovel)
                .load(novel.thumb)
                .placeholder(2131755139)
                .transform(RoundedCornerTransform(radius)) // 设置圆角
                .into(binding.ivThumb) // 将图片加载到ImageView中
            binding.tagView.visibility = View.VISIBLE
            binding.tvName.text = novel.name
            // 设置点击事件
            binding.layoutNovel.setOnClickListener {
                novel.goReadActivity(itemView, false)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NovelViewHolder {
        val binding: ItemBookshelfHistory2Binding = DataBindingUtil.inflate(
            LayoutInflater.from(parent.context), 2131558657,
            parent,
            false
        )
        return NovelViewHolder(binding)
    }

    override fun onBindViewHolder(holder: NovelViewHolder, position: Int) {
        val data = getItem(position)
        holder.bindNovel(data!!, position, itemCount)
    }

}
