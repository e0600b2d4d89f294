/*
 * Shows novels in a diffing list adapter that has two tap behaviours. With selectMode on, each row
 * shows a check icon, and a tap flips the novel's isSelect flag, adds the novel to or removes it
 * from selectedItems, and reports to selectionListener. With selectMode off, a tap opens the
 * reader. Selection state lives both on the NovelInfo objects and in the shared selectedItems
 * list, so code that changes one must keep the other in step. Switching selectMode does not
 * refresh rows by itself; rows change only when they are bound again.
 */
package app.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.home.BookShelfFragment
import com.sollenor.juchang.R
import com.sollenor.juchang.m_entity.NovelInfo
import databinding.ItemBookshelfLinear2Binding

class NovelSelectAdapter     : ListAdapter<NovelInfo, NovelSelectAdapter.NovelViewHolder>(
      RefreshLoadMoreListener()
) {
    // 选择模式开关
    var selectMode = false

    // 选中项存储
    var selectedItems = ArrayList<NovelInfo>()

    // 选择回调
    var selectionListener: BookShelfFragment.OnSelectionChangedListener? = null

    /**
     * Holders are recycled, so every bind resets the resume and edit layouts and the check icon,
     * instead of trusting the state left by the previous novel.
     */
    override fun onBindViewHolder(holder: NovelViewHolder, position: Int) {
        val novel = getItem(position)
        val view = holder.itemView
        holder.bind(novel)

        // 默认状态
        view.findViewById<LinearLayout>(R.id.book_resume_layout).visibility = View.VISIBLE
        view.findViewById<LinearLayout>(R.id.book_edit_layout).visibility = View.GONE

        if (selectMode) {
            view.findViewById<ImageView>(R.id.iv_check).visibility = View.VISIBLE


                val iv_check = view.findViewById<ImageView>(R.id.iv_check)

            setCheckIcon(iv_check,novel.isSelect)

        } else {
            view.findViewById<ImageView>(R.id.iv_check).visibility = View.GONE
            // Leaving select mode clears isSelect only on rows that get bound again; selectedItems
            // is not touched here.
            novel.isSelect = false
        }

        // The handler captures this bind's novel and view; binding the holder again replaces it
        // with one for the new novel.
        view.setOnClickListener {
            if (selectMode) {
                // 选择模式下点击切换选中状态
                novel.isSelect = !novel.isSelect
                if (novel.isSelect) {
                    selectedItems.add(novel)
                } else {
                    // ArrayList.remove drops the first element equal to the novel, so NovelInfo's
                    // equals decides which entry goes.
                    selectedItems.remove(novel)
                }

                val iv_check = view.findViewById<ImageView>(R.id.iv_check)
                setCheckIcon(iv_check,novel.isSelect)

                // The first argument is the adapter's total row count, not the number selected;
                // the size of selectedItems gives the selection count.
                selectionListener?.onSelectionChanged(
                    itemCount,
                    selectedItems
                )
            } else {
                // 正常模式下跳转阅读
                novel.goReadActivity(view, true)
            }
        }
    }

    fun setCheckIcon(view: ImageView, select: Boolean) {

        if (select) {
            view.setImageResource(R.mipmap.icon_check_select)
        } else {
            view.setImageResource(R.mipmap.icon_check_none)
        }

    }

    /**
     * attachToRoot is false because RecyclerView attaches the row view itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NovelViewHolder {
        val binding = DataBindingUtil.inflate<ItemBookshelfLinear2Binding>(
            LayoutInflater.from(parent.context),
            R.layout.item_bookshelf_linear2,
            parent,
            false
        )
        return NovelViewHolder(binding)
    }
    /**
     * bind only sets the novelInfo binding variable; the layout's own expressions fill the views
     * from it.
     */
    class NovelViewHolder(val binding: ItemBookshelfLinear2Binding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: NovelInfo){
            binding.novelInfo = item
        }
    }}
