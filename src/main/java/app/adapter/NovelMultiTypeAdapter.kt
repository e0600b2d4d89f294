/*
 * Feeds NovelInfo rows through a multi-type adapter, where each row's datatype picks one of four
 * registered ItemType delegates by matching its viewType. Types 5 and 6 each host a nested
 * two-column grid filled from the row's list, and type 6 adds a title and a more button. Type 4
 * binds nothing, and type 0 shows a single novel with a background that marks the last row.
 * appendData adds rows and refreshes the old last row so that marker moves.
 */
package app.adapter

import android.app.Activity
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import databinding.ItemHomeForYourListBinding
import databinding.ItemCategoryPageBinding
import databinding.ItemPowerfulListBinding
import com.sollenor.juchang.MainActivity
import com.sollenor.juchang.R
import com.sollenor.juchang.m_entity.NovelInfo
import delegate.DelegateViewHolder
import delegate.ItemDelegate
import multitype.MultiTypeAdapter

class NovelMultiTypeAdapter(data: List<NovelInfo>, ctx: Activity) :
    MultiTypeAdapter<NovelInfo>(ctx, data) {

    init {
        // 初始化 ItemType 5
        addItemType(NOVEL_ITEM_TYPE_WORK, object : ItemType(R.layout.item_powerful_list, NOVEL_ITEM_TYPE_WORK, 0, true) {
            override fun convert(holder: DelegateViewHolder?, t: NovelInfo?, position: Int) {
                holder?.let {
                    val context = ctx
                    // The cast throws ClassCastException if the holder's binding is not an
                    // ItemPowerfulListBinding, so the layout id passed to this ItemType must stay
                    // item_powerful_list.
                    val binding = it.getViewDataBinding() as ItemPowerfulListBinding
                    binding.recmdTitle.text = context.getString(R.string.recmd_title2)
                    // 设置 RecyclerView 的布局管理器
                    binding.storyRecyclerView.layoutManager = GridLayoutManager(context, 2)

                    // Each bind creates a new layout manager, empty list and RankBadgeAdapter, so
                    // a recycled row starts from an empty sub-list rather than the previous row's
                    // items.
                    val subList = ArrayList<NovelInfo>()
                    val storyAdapter = RankBadgeAdapter(subList)
                    binding.storyRecyclerView.adapter = storyAdapter

                    storyAdapter.addData(t?.list)
                }
            }
        })

        // 初始化 ItemType 6
        addItemType(NOVEL_ITEM_TYPE_WORK2, object : ItemType(R.layout.item_category_page, NOVEL_ITEM_TYPE_WORK2, 0, true) {
            override fun convert(holder: DelegateViewHolder?, t: NovelInfo?, position: Int) {
                holder?.let {
                    val context = ctx
                    val binding = it.getViewDataBinding() as ItemCategoryPageBinding
                    binding.title.text = t?.category_title
                    binding.more.visibility = View.VISIBLE
                    // 设置 RecyclerView 的布局管理器
                    binding.storyRecyclerView.layoutManager = GridLayoutManager(context, 2)

                    val subList = ArrayList<NovelInfo>()
                    val storyAdapter = RankBadgeAdapter(subList)
                    binding.storyRecyclerView.adapter = storyAdapter

                    storyAdapter.addData(t?.list)
                    binding.more.setOnClickListener {
                        // When no MainActivity instance is returned, the click does nothing;
                        // otherwise it switches to tab index 2.
                        val mainActivity = MainActivity.getInstance()
                        mainActivity?.selectTab(2);
                    }
                }
            }
        })

        // 初始化 ItemType 4
        addItemType(NOVEL_ITEM_TYPE_FETAURE_WRAPPER, object : ItemType(R.layout.item_home_for_your, NOVEL_ITEM_TYPE_FETAURE_WRAPPER, 0, true) {
            // Rows of datatype 4 are matched and inflated with item_home_for_your but left
            // unbound.
            override fun convert(holder: DelegateViewHolder?, t: NovelInfo?, position: Int) {

            }
        })

        // 初始化 ItemType 0
        addItemType(NOVEL_ITEM_TYPE_NOVEL, LastNovelItemType())
    }

    /**
     * 1.自定义默认的ItemViewType
     * 2.将ViewHolder中的Binding设置为自定义的 ViewDataBinding
     */
    inner class LastNovelItemType :
        ItemType(R.layout.item_home_for_your_list, NOVEL_ITEM_TYPE_NOVEL, 0, true) {
        override fun convert(holder: DelegateViewHolder?, t: NovelInfo?, position: Int) {
            holder?.let {
                val binding = it.getViewDataBinding() as ItemHomeForYourListBinding
                binding.setInfo(t)
                // Only the row at the current last index gets join_button_bg, and every other row
                // gets merriweather_bold. The background is set in both branches, so a recycled
                // view loses the background of its former position.
                when (position) {
                    items.size - 1 -> {
                        binding.contentLayout.setBackgroundResource(R.drawable.join_button_bg)
                    }

                    else -> {
                        binding.contentLayout.setBackgroundResource(R.drawable.merriweather_bold)
                    }
                }
            }
        }
    }

    /**
     * The previous last row is rebound and loses its last-row background; the new rows are
     * inserted after it. For example, with 5 items before the call, index 4 is rebound and the
     * rows are inserted from index 5.
     */
    fun appendData(data: List<NovelInfo>) {
        // oldSize is the index of the current last row, or -1 for an empty list; in that case
        // nothing is rebound and the rows are inserted from index 0.
        val oldSize = items.size - 1
        items.addAll(data)
        if (oldSize >= 0) notifyItemChanged(oldSize)
        notifyItemRangeInserted(oldSize + 1, data.size)
    }

    /**
     *
     * 通用绑定布局的ItemType
     */
    abstract inner class ItemType(
        var layoutId: Int,
        var viewType: Int,
        var spanSize: Int,
        var enabled: Boolean
    ) : ItemDelegate<NovelInfo> {
        override fun getItemSpan(): Int {
            return spanSize
        }

        override fun getItemLayout(): Int {
            return layoutId
        }

        override fun isItemEnabled(): Boolean {
            return enabled
        }

        /**
         * A null item never matches, because null is not equal to any Int viewType.
         */
        override fun isItemType(item: NovelInfo?, position: Int): Boolean {
            return item?.datatype == viewType
        }
    }

    companion object {
        private final val NOVEL_ITEM_TYPE_NOVEL = 0
        private final val NOVEL_ITEM_TYPE_WORK = 5
        private final val NOVEL_ITEM_TYPE_WORK2 = 6
        private final val NOVEL_ITEM_TYPE_FETAURE_WRAPPER = 4
    }
}
