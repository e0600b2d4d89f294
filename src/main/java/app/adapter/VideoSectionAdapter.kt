/*
 * Drives a multi-type RecyclerView of VideoInfo rows in which each row's datatype picks its layout
 * and binder. init registers section types for datatypes 5, 6, 4 and 0. SectionItem.isForViewType
 * matches a row to the type whose viewType equals bean.datatype, and a null bean matches none.
 * Types 5 and 6 build a two-column nested grid fed from bean.list, type 4 binds nothing, and type
 * 0 colors the divider by whether the row is last. Because of that last check, addItems also
 * refreshes the previous last row.
 */
package app.adapter

import android.app.Activity
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import databinding.VideoItemPowerfulListBinding
import databinding.ItemCategoryPageBinding
import databinding.VideoItemHomeForYourListBinding
import multitype.MultiTypeAdapter
import app.multitype.item.BindingHolder
import delegate.ItemDelegate as ItemType
import com.sollenor.juchang.MainActivity
import com.sollenor.juchang.R
import com.sollenor.juchang.m_entity.VideoInfo

class VideoSectionAdapter(data: List<VideoInfo>, ctx: Activity) :
    MultiTypeAdapter<VideoInfo>(ctx, data) {

    init {

        // 播放页选集标题
        addItemType(5, object : SectionItem(R.layout.video_item_powerful_list, 5, 0, true) {
            override fun bindItem(holder: BindingHolder<*>?, bean: VideoInfo?, position: Int) {
                if (holder != null) {
                    val binding = holder.getViewDataBinding() as VideoItemPowerfulListBinding
                    binding.run {
                        title.text = ctx.getString(R.string.video_details_number)
                        value.layoutManager = GridLayoutManager(ctx, 2)
                        val adapter = VideoNumberAdapter(arrayListOf())
                        value.adapter = adapter
                        adapter.setItems(bean?.list)
                    }
                }
            }
        })

        // 分类标题
        addItemType(6, object : SectionItem(R.layout.item_category_page, 6, 0, true) {
            override fun bindItem(holder: BindingHolder<*>?, bean: VideoInfo?, position: Int) {
                if (holder != null) {
                    val binding = holder.getViewDataBinding() as ItemCategoryPageBinding
                    binding.run {
                        title.text = bean?.category_title

                        more.visibility = View.VISIBLE
                        storyRecyclerView.layoutManager = GridLayoutManager(ctx, 2)
                        val adapter = VideoNumberAdapter(arrayListOf())
                        storyRecyclerView.adapter = adapter
                        adapter.setItems(bean?.list)
                        more.setOnClickListener {
                            val instance = MainActivity.getInstance()
                            instance?.selectTab(2)
                        }
                    }
                }
            }
        })

        // 底部
        addItemType(4, object : SectionItem(R.layout.video_item_home_for_your, 4, 0, true) {
            // Rows of this type only show their layout; nothing is read from the bean.
            override fun bindItem(holder: BindingHolder<*>?, bean: VideoInfo?, position: Int) {
            }
        })

        // 视频
        addItemType(0, LastItemSection())
    }

    /**
     * The old last row is refreshed, so it rebinds and swaps its last-item orange background for
     * yellow; the new rows are inserted after it. For example, with 5 items and 3 added, index 4
     * is refreshed and 5–7 are inserted.
     */
    fun addItems(data: List<VideoInfo>) {
        // Captured before addAll so it still points at the old last row. With an empty list it is
        // -1, so the refresh is skipped and insertion starts at 0.
        val lastIndex: Int = items.size-1
        this.items.addAll(data)
        if (lastIndex >= 0) notifyItemChanged(lastIndex)
        notifyItemRangeInserted(lastIndex + 1, data.size)
    }

    /**
     * 这部分责任链用于处理item显示与更新
     */
    abstract inner class SectionItem(
        var layoutId: Int,
        type: Int,
        span: Int,
        isFullSpan: Boolean
    ) : ItemType<VideoInfo> {

        var viewType /* adapter条目的type */ = 0
        var spanSize /* 需要占用RecycleView的span大小 */ = 0
        var fullSpan /* 是否需要占用RecycleView的span */ = false

        /**
         * The constructor arguments are stored in properties that the ItemType overrides below
         * return. Every registration here passes span 0 with fullSpan true.
         */
        init {
            viewType = type
            spanSize = span
            fullSpan = isFullSpan
        }

        /**
         * 根据数据，判断RecycleView加载那种type的条目样式
         */
        override fun isForViewType(bean: VideoInfo?, position: Int): Boolean {
            if (bean == null) return false
            // A row is matched by equal datatype only; each of 5, 6, 4 and 0 is registered once
            // here.
            return bean.datatype == viewType
        }

        /**
         * 是否需要独占满一行
         */
        override fun fullSpanForItem(): Boolean {
            return fullSpan
        }

        /**
         * 需要占用RecycleView的span大小
         */
        override fun spanSizeForItem(): Int {
            return spanSize
        }

        override fun layoutIdForItem(): Int {
            return layoutId
        }
    }

    /**
     * Binds the video rows. The "last" check reads the adapter's items size at bind time, so it
     * reflects the list as it is when the row is bound.
     */
    inner class LastItemSection :
        SectionItem(R.layout.video_item_home_for_your_list, 0, 0, true) {

        override fun bindItem(holder: BindingHolder<*>?, bean: VideoInfo?, position: Int) {
            if (holder != null) {
                val binding = holder.getViewDataBinding() as VideoItemHomeForYourListBinding
                binding.run {
                    info = bean
                    when(position){
                        // Example: with 8 items, position 7 gets the orange background and
                        // positions 0 to 6 get yellow. After addItems grows the list, position 7
                        // is rebound and turns yellow.
                        items.size-1-> {
                            divider.setBackgroundResource(R.drawable.radi_orange_b);
                        }
                        else->{
                            divider.setBackgroundResource(R.drawable.radi_yellow_b);
                        }
                    }
                }
            }
        }

    }
}
