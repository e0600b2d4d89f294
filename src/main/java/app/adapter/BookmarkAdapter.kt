/*
 * Binds bookmark rows through the generic data-binding base adapter, then sets the title, author
 * and date text colors and the divider color from one of two fixed palettes, chosen by night mode.
 */
package app.adapter

import android.graphics.Color
import androidx.databinding.ViewDataBinding
import com.sollenor.juchang.R
import com.sollenor.juchang.m_entity.BookmarkInfo
import databinding.ItemBookmarkBinding
import base.BaseBindingAdapter

// 6 为条目绑定变量的 BR id
class BookmarkAdapter : BaseBindingAdapter<BookmarkInfo>(6, R.layout.item_bookmark, ArrayList()) {
    
    /**
     * This is a getter, so it reads isNightMode again on every bind; rows already on screen keep
     * their old colors until they are bound again.
     */
    val nightMode get() = isNightMode
    
    /**
     * The cast throws ClassCastException if the layout given to the base class stops inflating an
     * ItemBookmarkBinding.
     */
    override fun bindItem(binding: ViewDataBinding, item: BookmarkInfo, position: Int) {
        // 处理夜间模式样式
        val bindingItem = binding as ItemBookmarkBinding
        if (nightMode) {
            bindingItem.titleView.setTextColor(Color.parseColor("#656565"))
            bindingItem.authorView.setTextColor(Color.parseColor("#656565"))
            bindingItem.dateView.setTextColor(Color.parseColor("#656565"))
            bindingItem.dividerView.setBackgroundColor(Color.parseColor("#393939"))
        } else {
            bindingItem.titleView.setTextColor(Color.parseColor("#1A1A1A"))
            bindingItem.authorView.setTextColor(Color.parseColor("#B3B3B3"))
            bindingItem.dateView.setTextColor(Color.parseColor("#B3B3B3"))
            bindingItem.dividerView.setBackgroundColor(Color.parseColor("#F2F2F2"))
        }
    }
}
