/*
 * Shows a whole product list as one RecyclerView row that holds its own two-column grid. The outer
 * adapter reports a single item. Each bind of that row builds a new PointsProductAdapter inside
 * the row's productList view, then hands it the current products list and the shared click
 * listener. The row's more button opens RemenShangpinActivity, started from the clicked view's
 * context.
 */
package app.adapter

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.sollenor.juchang.m_entity.JiFenShangPinInfo
import com.sollenor.juchang.m_ui.RemenShangpinActivity
import databinding.ItemHotProductsBinding
import listener.OnItemClickListener

class ProductGridAdapter(val clickListener: OnItemClickListener)
    : RecyclerView.Adapter<ProductGridAdapter.ProductViewHolder>() {
    /**
     * This list is read only when the single row is bound, so a replaced or edited list shows up
     * only after that row is bound again.
     */
    var products: MutableList<JiFenShangPinInfo> = ArrayList()
    override fun onBindViewHolder(holder: ProductViewHolder, position: Int) {
        holder.bindProducts(products, clickListener)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProductViewHolder {
        val binding =
            ItemHotProductsBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ProductViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return 1
    }
    class ProductViewHolder(val binding: ItemHotProductsBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bindProducts(shangPinList: List<JiFenShangPinInfo>,
                         clickListener: OnItemClickListener){
            binding.productList.layoutManager = GridLayoutManager(binding.root.context, 2)
            val pointsAdapter = PointsProductAdapter(clickListener)
            binding.productList.adapter = pointsAdapter
            pointsAdapter.submitList(shangPinList)
            binding.more.setOnClickListener { v -> openProductActivity(v) }
        }
        companion object{
            fun openProductActivity(v:View){
                val intent = Intent(v.context, RemenShangpinActivity::class.java)
                v.context.startActivity(intent)
            }
        }
    }
}
