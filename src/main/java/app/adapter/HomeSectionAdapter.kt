/*
 * Builds a sectioned home feed in which each VideoInfo row is drawn by the delegate whose type
 * matches the row's datatype. Banner and ranking-tab rows do not fill their own widgets; they hand
 * those views to bannerListener or tabListener, which the host must set before the rows bind.
 * Section rows for types 3 and 8 build a nested list from the row's child list, and DividerItem
 * styles the last row differently. Because of that last-row rule, appendItems rebinds the old last
 * row whenever it adds more.
 */
package app.adapter

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager.widget.ViewPager
import base.BaseBindingAdapter
import com.android.baselib.ui.widget.tabLayout.SlidingTabLayout
import com.sollenor.juchang.BR
import com.sollenor.juchang.MyApplication
import com.sollenor.juchang.R
import com.sollenor.juchang.m_entity.VideoInfo
import com.sollenor.juchang.m_ui.m_free.FreeLimitActivity
import com.sollenor.juchang.m_ui.m_rank.VideoRankActivity
import com.youth.banner.Banner
import com.youth.banner.adapter.BannerAdapter
import databinding.ItemHomeBannerBinding
import databinding.VideoItemHomeRankBinding
import databinding.ItemFreeLimitHengBinding
import databinding.VideoItemHomeForYourListBinding
import databinding.ItemVideoHomeMustReadBinding
import delegate.DelegateViewHolder
import delegate.ItemDelegate
import multitype.MultiTypeAdapter

/**
 * Every delegate is registered under the same number it later compares with VideoInfo.datatype, so
 * a row with datatype 3 is drawn by the type-3 section.
 */
class HomeSectionAdapter(data: List<VideoInfo>, ctx: Activity)
    : MultiTypeAdapter<VideoInfo>(ctx, data) {

    /**
     * Read on each banner bind; while it is null, banner rows are laid out but never filled.
     */
    var bannerListener: BannerListener? = null
    var tabListener: TabListener? = null

    init {
        addDelegate(1, BannerItem())
        addDelegate(2, TabsItem(ctx))
        // Shows at most four children in a four-column grid: a row with 7 children shows the first
        // 4, and one with 3 shows all 3.
        addDelegate(3, object : SectionItem(R.layout.item_video_home_must_read, 3, 0, true) {
            override fun bind(holder: DelegateViewHolder?, info: VideoInfo?, position: Int) {
                if (holder == null) return
                val binding = holder.getViewDataBinding() as ItemVideoHomeMustReadBinding
                binding.tvTitle.text = ctx.getString(R.string.video_tag_girl_comic)
                val list = ArrayList<VideoInfo>()
                if (info != null && info.list != null) {
                    val tmp = info.list!!
                    // Lists with exactly 4 items take the else branch, which gives the same four
                    // items.
                    if (tmp.size > 4) {
                        for (i in 0..3) {
                            list.add(tmp.get(i))
                        }
                    } else {
                        for (i in tmp.indices) {
                            list.add(tmp.get(i))
                        }
                    }
                }
                val gridLayoutManager =  GridLayoutManager(ctx, 4)
                binding.recyclerView.layoutManager = gridLayoutManager
                // Nested scrolling is turned off so the inner grid does not scroll on its own
                // inside the outer list.
                binding.recyclerView.isNestedScrollingEnabled = false
                val myAdapter = BaseBindingAdapter(BR.info, R.layout.item_video_home_must_read_other, list)
                binding.recyclerView.adapter = myAdapter
            }
        })
        // Shows every child of the row in a horizontal list, and its "more" view opens
        // FreeLimitActivity.
        addDelegate(8, object : SectionItem(R.layout.item_free_limit_heng, 8, 0, true) {
            override fun bind(holder: DelegateViewHolder?, info: VideoInfo?, position: Int) {
                if (holder == null) return
                val myactivity = ctx
                val binding = holder.getViewDataBinding() as ItemFreeLimitHengBinding
                binding.moreView.visibility = View.VISIBLE
                binding.tvTitle.text = ctx.getString(R.string.video_tag_free)
                val horLayoutManager = LinearLayoutManager(myactivity)
                horLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
                binding.recyclerView.layoutManager = horLayoutManager
                // The children are copied into a new list, so the inner adapter does not share the
                // row's own list.
                val list = java.util.ArrayList<VideoInfo>()
                if (info != null && info.list != null) {
                    val tmp = info.list!!
                    list.addAll(tmp)
                }
                val myAdapter = VideoTitleAdapter(list, myactivity)
                binding.recyclerView.adapter = myAdapter
                binding.recyclerView.isNestedScrollingEnabled = false
                binding.moreView.setOnClickListener {
                    val intent = Intent(myactivity, FreeLimitActivity::class.java)
                    myactivity.startActivity(intent)
                }
            }
        })
        // Type-4 rows only inflate their layout; no data is bound into them.
        addDelegate(4, object : SectionItem(R.layout.video_item_home_for_your, 4, 0, true) {
            override fun bind(holder: DelegateViewHolder?, info: VideoInfo?, position: Int) {
            }
        })
        addDelegate(0, DividerItem())
    }

    /**
     * Appends rows and also rebinds the old last row so its divider changes from the last-row
     * style to the normal one. With 5 rows and 3 appended, row 4 is rebound and rows 5 to 7 are
     * reported as inserted.
     */
    fun appendItems(data: List<VideoInfo>) {
        val positionStart = items.size - 1
        items.addAll(data)
        // When the list was empty, positionStart is -1, so there is no old row to rebind and the
        // insert starts at 0.
        if (positionStart >= 0) notifyItemChanged(positionStart)
        notifyItemRangeInserted(positionStart + 1, data.size)
    }

    inner class BannerItem : SectionItem(R.layout.item_home_banner, 1, 0, true) {
        override fun bind(holder: DelegateViewHolder?, info: VideoInfo?, position: Int) {
            if (holder == null) {
                return
            }
            // The listener is copied to a local first so the null check still holds when it is
            // used.
            val listener = bannerListener
            val binding = holder.getViewDataBinding() as ItemHomeBannerBinding
            if (listener != null) {
                val banner = binding.banner
                listener.onBannerReady(banner)
            }
        }
    }

    inner class TabsItem(private val activity: Activity) : SectionItem(R.layout.video_item_home_rank, 2, 0, true) {
        override fun bind(holder: DelegateViewHolder?, info: VideoInfo?, position: Int) {
            if (holder == null) return
            val binding = holder.getViewDataBinding() as VideoItemHomeRankBinding
            // Ranking tabs and their pager are passed to tabListener on every bind; if it is null
            // they stay empty.
            tabListener?.onTabReady(binding.segTab, binding.vpView)
            binding.tvMore.setOnClickListener {
                MyApplication.getInstance().trackEvent("查看更多点击量") //埋点
                VideoRankActivity.start(activity)
            }
        }
    }

    /**
     * Binds a plain video row; its divider uses the "down" drawable only for the row at the last
     * index of items.
     */
    inner class DividerItem : SectionItem(R.layout.video_item_home_for_your_list, 0, 0, true) {
        override fun bind(holder: DelegateViewHolder?, info: VideoInfo?, position: Int) {
            if (holder == null) return
            val binding = holder.getViewDataBinding() as VideoItemHomeForYourListBinding
            binding.setInfo(info)
            if (position == items.size - 1) {
                binding.divider.setBackgroundResource(R.drawable.divider_video_home_down)
            } else {
                binding.divider.setBackgroundResource(R.drawable.divider_video_home)
            }
        }
    }

    interface BannerListener {
        fun onBannerReady(banner: Banner<Any, BannerAdapter<Any, *>>)
    }

    interface TabListener {
        fun onTabReady(tabLayout: SlidingTabLayout, viewPager: ViewPager)
    }

    /**
     * Base for every section delegate: it matches only non-null rows whose datatype equals
     * itemViewType, and holds the layout, span count and full-span flag for the list to use.
     */
    abstract inner class SectionItem(private val itemLayoutId: Int, var itemViewType: Int,
                                     var itemSpanCount: Int,
                                     var itemFullSpan: Boolean)
        : ItemDelegate<VideoInfo> {

        override fun getSpanCount(): Int {
            return itemSpanCount
        }

        override fun getItemLayoutId(): Int {
            return itemLayoutId
        }

        override fun isFullSpanEnabled(): Boolean {
            return itemFullSpan
        }

        override fun matchesItem(info: VideoInfo?, position: Int): Boolean {
            return (info != null) && (info.datatype == itemViewType)
        }
    }
}
