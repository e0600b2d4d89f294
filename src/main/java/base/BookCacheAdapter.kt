package base

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import app.adapter.SelectionListener
import com.sollenor.juchang.BR
import com.sollenor.juchang.R
import com.sollenor.juchang.m_db.entity.Book

/**
 * The cached books of DownloadBookActivity. In edit mode a tap checks or unchecks the book
 * (selectedMap holds the checked ids, id -> id) and reports the selection; otherwise a tap goes
 * to the item click listener.
 */
class BookCacheAdapter : BaseBindingAdapter<Book>(BR.item, R.layout.item_download_book) {

    var editing = false
    var selectionListener: SelectionListener? = null
    val selectedMap = HashMap<Int, Int>()

    override fun bindItem(binding: ViewDataBinding, item: Book, position: Int) {
        val root = binding.root
        root.findViewById<TextView>(R.id.tv_book_cache_name)?.text = item.name
        val check = root.findViewById<ImageView>(R.id.iv_book_select)
        check?.visibility = if (editing) View.VISIBLE else View.GONE
        check?.setImageResource(if (item.select) R.mipmap.select_on else R.mipmap.select_off)
        if (!editing) return
        root.setOnClickListener {
            item.select = !item.select
            if (item.select) selectedMap[item.id] = item.id else selectedMap.remove(item.id)
            notifyItemChanged(position)
            selectionListener?.onSelectionChanged(data.size, selectedMap.size, selectedMap)
        }
    }
}
