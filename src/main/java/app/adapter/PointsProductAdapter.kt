/*
 * Lists points-shop products in a ListAdapter, diffing submitted lists with
 * JiFenShangPinDiffCallback. Each bind fills the title and a price formatted from points and
 * coins, and sizes the image area from the screen width. It then loads the thumbnail with Glide
 * and sets a click that reports position_id and opens the detail screen.
 */
package app.adapter

import android.content.Intent
import android.content.res.Resources
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import bindings.PointsGoodsItemBinding
import com.bumptech.glide.Glide
import com.sollenor.juchang.R
import com.sollenor.juchang.m_entity.JiFenShangPinInfo
import com.sollenor.juchang.m_ui.m_detail.JifenshangpinDetailActivity
import listener.OnItemClickListener

class PointsProductAdapter(
    val clickListener: OnItemClickListener
) : ListAdapter<JiFenShangPinInfo, PointsProductAdapter.ProductViewHolder>(JiFenShangPinDiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProductViewHolder {
        val binding = PointsGoodsItemBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return ProductViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ProductViewHolder, position: Int) {
        // getItem reads from the list last submitted to this ListAdapter.
        val product = getItem(position)
        holder.bind(product)
    }

    inner class ProductViewHolder(val binding: PointsGoodsItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(product: JiFenShangPinInfo) {
            val density = Resources.getSystem().displayMetrics.density // 屏幕密度
            // This is 24 dp in pixels for each side. With density 3 on a 1080-pixel screen,
            // padding is 72 and the image area height becomes (1080 - 144) / 2 = 468 pixels.
            val padding = 24 * binding.root.resources.displayMetrics.density // 单侧宽度内边距

            binding.title.text = product.name
            binding.subtitle.text =
                String.format(binding.root.resources.getString(R.string.points_price), product.points, product.coins.toString())

            // Adjust the image size based on screen width
            val displayMetrics = binding.root.resources.displayMetrics
            val width = displayMetrics.widthPixels
            binding.imageLayout.layoutParams.height =
                ((width - 2 * padding) / 2).toInt()
            // 使用 Glide 加载图片
            Glide.with(binding.image)
                .load(product.thumb).into(binding.image)

            itemView.setOnClickListener {
                // The listener is called before the activity starts, and the product's id, not
                // position_id, goes to the detail screen as the extra "id".
                clickListener.onItemClick(product.position_id)
                val context = it.context
                val intent = Intent(context, JifenshangpinDetailActivity::class.java)
                intent.putExtra("id", product.id)
                context.startActivity(intent)
            }
        }
    }
}
