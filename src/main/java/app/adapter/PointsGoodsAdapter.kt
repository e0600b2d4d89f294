/*
 * Shows points-shop goods as square cards whose side length comes from the screen width, with
 * outer margins chosen by whether the row position is even or odd. ListAdapter diffs submitted
 * lists through PointsGoodsDiffCallback, onBindViewHolder passes each item with its position to
 * the holder, and the holder sets size, margins, text, thumbnail and a click handler. A tap opens
 * JifenshangpinDetailActivity and passes only the item's id.
 */
package app.adapter

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.sollenor.juchang.R
import com.sollenor.juchang.m_entity.JiFenShangPinInfo
import com.sollenor.juchang.m_ui.m_detail.JifenshangpinDetailActivity
import app.databinding.PointsGoodsItemBinding

/**
 * Changes come in through submitList and are diffed on the item type, so positions and bindings
 * follow the diff result rather than manual notify calls.
 */
class PointsGoodsAdapter : ListAdapter<JiFenShangPinInfo, PointsGoodsAdapter.PointsGoodsHolder>(PointsGoodsDiffCallback()) {


    inner class PointsGoodsHolder(private val binding: PointsGoodsItemBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bindItem(item: JiFenShangPinInfo, position: Int) {

            // 设置container高度：屏幕宽度减去48dp后的一半
            val screenWidth = binding.root.resources.displayMetrics.widthPixels
            // At 1080px width and density 3, this is (1080 - 144) / 2 = 468px, and 468 becomes
            // both the container's height and, in effect, its width class.
            val itemWidth = (screenWidth - 48 * binding.root.resources.displayMetrics.density) / 2
            // The height is written into the existing params object and is reapplied on every
            // bind, because recycled views keep whatever an earlier binding left.
            binding.container.layoutParams.height = itemWidth.toInt()

            // Each branch sets its outer-side margin of 8dp, which is 24px at density 3, and clears
            // the inner-side margin left by an earlier binding.
            if (position % 2 == 0) {
                // 偶数位置(左侧)
                (binding.container.layoutParams as ViewGroup.MarginLayoutParams).marginEnd = 0
                (binding.nameText.layoutParams as ViewGroup.MarginLayoutParams).marginEnd = 0
                (binding.pointsText.layoutParams as ViewGroup.MarginLayoutParams).marginEnd = 0
                (binding.container.layoutParams as ViewGroup.MarginLayoutParams).marginStart =
                    (8 * itemView.resources.displayMetrics.density).toInt()
                (binding.nameText.layoutParams as ViewGroup.MarginLayoutParams).marginStart =
                    (8 * itemView.resources.displayMetrics.density).toInt()
                (binding.pointsText.layoutParams as ViewGroup.MarginLayoutParams).marginStart =
                    (8 * itemView.resources.displayMetrics.density).toInt()
            } else {
                // 奇数位置(右侧)
                (binding.container.layoutParams as ViewGroup.MarginLayoutParams).marginStart = 0
                (binding.nameText.layoutParams as ViewGroup.MarginLayoutParams).marginStart = 0
                (binding.pointsText.layoutParams as ViewGroup.MarginLayoutParams).marginStart = 0
                (binding.container.layoutParams as ViewGroup.MarginLayoutParams).marginEnd =
                    (8 * itemView.resources.displayMetrics.density).toInt()
                (binding.nameText.layoutParams as ViewGroup.MarginLayoutParams).marginEnd =
                    (8 * itemView.resources.displayMetrics.density).toInt()
                (binding.pointsText.layoutParams as ViewGroup.MarginLayoutParams).marginEnd =
                    (8 * itemView.resources.displayMetrics.density).toInt()
            }

            binding.nameText.text = item.name
            // Fills the items_require format string with the item's points and then its coins as
            // text, so the order of the placeholders in that resource must match these two
            // arguments.
            binding.pointsText.text = String.format(
                binding.root.resources.getString(R.string.items_require),
                item.points,
                item.coins.toString()
            )
            // 添加点击事件
            itemView.setOnClickListener {
                // The listener is replaced on each bind, so a recycled row always opens the item
                // it was most recently bound to.
                openPointsGoodsDetail(item, it)
            }
            // Glide is scoped to the row's root view, so the load is tied to that view's lifecycle
            // and a new bind's load replaces the earlier one in the same thumbnail.
            Glide.with(binding.root).load(item.thumb).into( binding.thumbnail)
        }
        private fun openPointsGoodsDetail(item: JiFenShangPinInfo, v: View) {
            val detailActivityIntent = Intent(v.context, JifenshangpinDetailActivity::class.java)
            // Only the id travels in the intent, under the key "id"; renaming the key requires the
            // same change where the extra is read.
            detailActivityIntent.putExtra("id", item.id)
            v.context.startActivity(detailActivityIntent)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PointsGoodsHolder {
        val inflator = LayoutInflater.from(parent.context)
        val binding = PointsGoodsItemBinding.inflate(inflator, parent, false)
        return PointsGoodsHolder(binding)
    }

    override fun onBindViewHolder(holder: PointsGoodsHolder, p1: Int) {
        // The adapter position goes to bindItem so that its parity picks the left-side or
        // right-side margins; inserting items shifts which side later rows take.
        holder.bindItem(getItem(p1), p1)
    }
}
