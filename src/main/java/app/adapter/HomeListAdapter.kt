/*
 * Builds a multi-type feed from NovelInfo items, where each item's datatype picks one of the
 * delegates registered in init. Banner and tab rows do not fill their widgets themselves: they
 * pass them out through bannerListener and tabListener, so these must be set before those rows
 * bind or nothing is forwarded. Grid and horizontal-strip rows build a fresh nested RecyclerView
 * adapter from info.list on every bind. appendData adds rows at the end and rebinds the old last
 * row so that the last-row background moves down.
 */
package app.adapter

import android.app.Activity
import android.content.Intent
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager.widget.ViewPager

import com.sollenor.juchang.MyApplication
import com.sollenor.juchang.m_entity.NovelInfo
import com.sollenor.juchang.m_ui.m_free.FreeLimitActivity
import com.sollenor.juchang.m_ui.m_rank.RankActivity
import com.youth.banner.adapter.BannerAdapter

import databinding.ItemHomeBannerBinding
import databinding.ItemHomeForYourListBinding
import databinding.ItemFreeLimitHengBinding
import databinding.ItemHomeMustReadBinding
import databinding.ItemHomeRankBinding

import delegate.DelegateViewHolder as BindingViewHolder
import delegate.ItemDelegate

import multitype.MultiTypeAdapter

class HomeListAdapter(data: MutableList<NovelInfo>, ctx: Activity) : MultiTypeAdapter<NovelInfo>(ctx, data as MutableList<NovelInfo?>) {

    /**
     * While null, banner rows bind without handing their Banner to anyone.
     */
    var bannerListener: BannerListener? = null
    var tabListener: TabListener? = null

    /**
     * Shared delegate base: an item matches when its datatype equals dataType, and the layout,
     * span size and full-span flag are returned as given. Every registration below passes 0 and
     * true for the last two.
     */
    abstract inner class ItemType(var layoutId: Int, var dataType: Int, var spanSize: Int, var fullSpan: Boolean) : ItemDelegate<NovelInfo?> {

        override fun getItemSpanSize(): Int = spanSize
        override fun getItemLayoutId(): Int = layoutId
        override fun isItemFullSpan(): Boolean = fullSpan
        /**
         * A null item never matches, because null is not equal to any Int.
         */
        override fun isForViewType(info: NovelInfo?, position: Int): Boolean = info?.datatype == dataType
    }

    interface BannerListener {
        fun onBannerBound(banner: com.youth.banner.Banner<Any?, BannerAdapter<Any?, *>>)
    }

    interface TabListener {
        fun onTabsBound(tabLayout: com.android.baselib.ui.widget.tabLayout.SlidingTabLayout, viewPager: ViewPager)
    }

    init {

        // 1 => Banner
        addItemType(1, object : ItemType(2131558678, 1, 0, true) {
            override fun bind(holder: BindingViewHolder?, info: NovelInfo?, position: Int) {
                if (holder != null) {
                    val binding = holder.viewDataBinding as ItemHomeBannerBinding
                    bannerListener?.let { listener ->
                        listener.onBannerBound(binding.banner)
                    }
                }
            }
        })

        // 2 => Tab
        addItemType(2, object : ItemType(2131558683, 2, 0, true) {
            private fun onMoreClick(ctx: Activity, view: View) {
                MyApplication.getInstance().trackEvent("查看更多点击量")
                RankActivity.start(ctx)
            }

            override fun bind(holder: BindingViewHolder?, info: NovelInfo?, position: Int) {
                if (holder != null) {
                    val binding = holder.viewDataBinding as ItemHomeRankBinding
                    tabListener?.let { listener ->
                        listener.onTabsBound(binding.segTab, binding.vpView)
                    }
                    // The click listener is set again on every bind, because holders are recycled
                    // between positions.
                    binding.moreView.setOnClickListener { onMoreClick(ctx, it) }
                }
            }
        })

        // 3 => 四列网格，最多 4 项
        addItemType(3, object : ItemType(2131558681, 3, 0, true) {
            override fun bind(holder: BindingViewHolder?, info: NovelInfo?, position: Int) {
                if (holder != null) {
                    val context: Activity = ctx
                    val binding = holder.viewDataBinding as ItemHomeMustReadBinding
                    binding.tvTitle.setText(context.getString(2131952343))

                    // Only the first four books are kept. For example, seven books keep indices 0
                    // to 3, three books keep all three, and a null list leaves the grid empty.
                    val datalist = info?.list
                    val list: MutableList<NovelInfo> = ArrayList()
                    datalist?.let {
                        if (it.size > 4) {
                            for (index in 0..3) {
                                list.add(it.get(index))
                            }
                        } else {
                            for (index in it.indices) {
                                list.add(it.get(index))
                            }
                        }
                    }
                    val gridLayoutManager = GridLayoutManager(context, 4)
                    binding.recyclerView.layoutManager = gridLayoutManager
                    binding.recyclerView.setNestedScrollingEnabled(false)
                    // A new adapter is attached on every bind, so the grid always reflects the
                    // current item's list.
                    binding.recyclerView.adapter = base.BaseBindingAdapter(6, 2131558682, list)
                }
            }
        })

        // 8 => 限免
        addItemType(8, object : ItemType(2131558676, 8, 0, true) {

            private fun openFreeLimit(ctx: Activity, view: View) {
                ctx.startActivity(Intent(ctx, FreeLimitActivity::class.java))
            }

            override fun bind(holder: BindingViewHolder?, info: NovelInfo?, position: Int) {
                if (holder != null) {
                    val binding = holder.viewDataBinding as ItemFreeLimitHengBinding
                    binding.moreView.visibility = View.VISIBLE
                    binding.tvTitle.text = ctx.getString(2131952018)

                    val linearLayoutManager = LinearLayoutManager(ctx)
                    linearLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
                    binding.recyclerView.layoutManager = linearLayoutManager

                    // The books are copied into a fresh list that is handed to NovelLinesAdapter.
                    val list = ArrayList<NovelInfo>()
                    info?.let {
                        list.addAll(it.list!!)
                    }
                    val adapter = NovelLinesAdapter(list, ctx)
                    binding.recyclerView.adapter = adapter
                    binding.recyclerView.setNestedScrollingEnabled(false)
                    binding.moreView.setOnClickListener { openFreeLimit(ctx, it) }
                }
            }
        })

        // 4 => 无绑定内容
        addItemType(4, object : ItemType(2131558679, 4, 0, true) {
            // This row only shows its layout; no data is bound.
            override fun bind(holder: BindingViewHolder?, info: NovelInfo?, position: Int) {}
        })

        // 0 => 单本条目
        addItemType(0, object : ItemType(2131558680, 0, 0, true) {
            override fun bind(holder: BindingViewHolder?, info: NovelInfo?, position: Int) {
                if (holder != null) {
                    val binding = holder.viewDataBinding as ItemHomeForYourListBinding
                    binding.setInfo(info)
                    // The background is chosen by comparing against the last index of the whole
                    // feed. For example, with 10 items only position 9 gets the last-row
                    // background.
                    if (position == items.size - 1) {
                        binding.contentLayout.setBackgroundResource(2131231411)
                    } else {
                        binding.contentLayout.setBackgroundResource(2131231400)
                    }
                }
            }
        })
    }

    fun appendData(data:List<NovelInfo>) {
        // The old last book row was bound with the last-row background and needs rebinding once
        // more rows follow it; the new rows are inserted after it.
        val packedIdx = items.size - 1
        items.addAll(data)
        // With an empty list, packedIdx is -1, so no row is rebound and insertion starts at 0.
        // With 5 rows and 3 new ones, row 4 is rebound and rows 5 to 7 are inserted.
        if (packedIdx >= 0) notifyItemChanged(packedIdx)
        notifyItemRangeInserted(packedIdx + 1, data.size)
    }

}
