/*
 * Binds novel rows through BaseBindingAdapter, using variable id 6 and a row with an
 * add-to-bookshelf button. bindItem enables that button only for novels not yet on the shelf and
 * sets the intro line count from a string resource. A click sends logged-out users to the login
 * screen. Otherwise it marks the item as shelved, redraws the row and notifies clickListener.
 */
package app.adapter

import android.content.Context
import android.content.Intent
import android.view.View

import androidx.databinding.ViewDataBinding

import util.AppUtils

import com.sollenor.juchang.R
import com.sollenor.juchang.m_entity.NovelInfo
import com.sollenor.juchang.m_ui.MLoginActivity

import databinding.ItemFreeLimitListBinding

import base.BaseBindingAdapter

import session.UserInfoManager

// 6 is the data binding variable id of the item
class NovelBookshelfAdapter(
    private val context: Context
): BaseBindingAdapter<NovelInfo>(6,
    R.layout.item_free_limit_list,
) {

    interface OnAddToBookshelfListener {
        fun onAddToBookshelf(view: View, item: NovelInfo)
    }
    var clickListener: OnAddToBookshelfListener? = null
    fun getHostContext(): Context {
        return context
    }

    override fun bindItem(binding: ViewDataBinding, item: NovelInfo, position: Int) {
        super.bindItem(binding, item, position)
        val bookShelfBinding = binding as ItemFreeLimitListBinding
        // The button stays disabled for as long as the novel is on the shelf.
        bookShelfBinding.readAndAddTo.setEnabled(!item.isBookShelf)

        // A resource value of "3" gives a one-line intro; any other value gives two lines.
        if (context.resources.getString(R.string.app_book_style).equals("3")) {
            bookShelfBinding.introText.setLines(1)
        } else {
            bookShelfBinding.introText.setLines(2)
        }
        bookShelfBinding.readAndAddTo.setOnClickListener { view -> this.onBookshelfClick(item, bookShelfBinding, position, view) }
    }
    private fun onBookshelfClick(item: NovelInfo, binding: ItemFreeLimitListBinding, position: Int, v: View) {
        if (!UserInfoManager.instance.isLoggedIn) {
            if (context != null) {
                val intent = Intent(context, MLoginActivity::class.java)
                context.startActivity(intent)
            }
            return
        }
        // Without a listener, a logged-in click does nothing, and the item is left unmarked.
        if (clickListener != null) {
            AppUtils.log("item.isBookShelf() " + item.isBookShelf)
            if (!item.isBookShelf) {
                // The item is flagged and the row redrawn before the listener runs, so the
                // listener receives an item already marked as on the shelf.
                item.set_bookshelf(1)
                binding.readAndAddTo.setEnabled(!item.isBookShelf)
                notifyItemChanged(position)
                clickListener?.onAddToBookshelf(binding.readAndAddTo, item)
            }
        }
    }
}
