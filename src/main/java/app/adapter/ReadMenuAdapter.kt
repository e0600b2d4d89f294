/*
 * A BaseAdapter for a list of title rows that reuses each row's data binding when a recycled view
 * comes back. setBookmarked and setNightMode each store a flag and redraw every row. isEnabled
 * turns the bookmark flag into one disabled row, and getView asks isEnabled again, so the label
 * and the colour follow the same rule.
 */
package app.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import androidx.databinding.DataBindingUtil
import com.sollenor.juchang.R
import databinding.ItemReadMenuBinding

/**
 * Rows of the reader's "more" menu: [titles] in order (download, add bookmark, report; without
 * download when [isHideDownload]). Once the chapter is bookmarked the bookmark row says so and
 * can't be picked; night mode darkens the rows.
 */
class ReadMenuAdapter(
    private val context: Context,
    private val titles: List<String>,
    private val isHideDownload: Boolean
) : BaseAdapter() {

    private var bookmarked = false
    private var nightMode = false

    /** Position of the "add bookmark" row. */
    private val bookmarkPosition: Int
        get() = if (isHideDownload) 0 else 1

    fun setBookmarked(bookmarked: Boolean) {
        this.bookmarked = bookmarked
        notifyDataSetChanged()
    }

    fun setNightMode(nightMode: Boolean) {
        this.nightMode = nightMode
        notifyDataSetChanged()
    }

    override fun getCount(): Int = titles.size

    override fun getItem(position: Int): String = titles[position]

    override fun getItemId(position: Int): Long = position.toLong()

    /**
     * Only the bookmark row can be disabled, and only while bookmarked is true: with
     * isHideDownload false that row is position 1, otherwise position 0.
     */
    override fun isEnabled(position: Int): Boolean = !(bookmarked && position == bookmarkPosition)

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val binding: ItemReadMenuBinding = if (convertView != null) {
            // A recycled row was inflated below, so it already carries its binding and getBinding
            // finds it.
            DataBindingUtil.getBinding(convertView)!!
        } else {
            DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.item_read_menu, parent, false)
        }
        val res = context.resources
        // Disabled wins over night mode: a bookmarked row shows the reader_bookmarked text in the
        // disabled colour in either mode.
        val disabled = !isEnabled(position)
        binding.menuTitle.text = if (disabled) res.getString(R.string.reader_bookmarked) else titles[position]
        binding.menuTitle.setTextColor(res.getColor(when {
            disabled -> R.color.reader_menu_text_disabled
            nightMode -> R.color.reader_menu_text_night
            else -> R.color.reader_menu_text_day
        }))
        // The background follows night mode only, so a disabled row keeps the same background as
        // the rest.
        binding.root.setBackgroundColor(res.getColor(if (nightMode) R.color.reader_menu_night else R.color.reader_menu_day))
        return binding.root
    }
}
