/*
 * Binds BookChapter items into item_chapter rows, setting the download label, the lock or sign-in
 * indicator, day or night colours and a highlight for the current chapter. convert applies these
 * in a fixed order so later steps override earlier ones: lock state first, then theme colours,
 * then the current-chapter override.
 */
package app.adapter

import android.graphics.Color
import android.view.View
import androidx.databinding.ViewDataBinding
import base.BaseBindingAdapter
import com.sollenor.juchang.R
import com.sollenor.juchang.m_db.entity.BookChapter
import databinding.ItemChapterBinding

class ChapterAdapter : BaseBindingAdapter<BookChapter>(6, R.layout.item_chapter, ArrayList()) {
    /**
     * Compared against each chapter's id, not its row index.
     */
    var selectedPosition = 0;
    /**
     * Has a getter, so it reads the base adapter's isNightMode again on every access.
     */
    val nightMode get() = isNightMode
    var showLocked = false;

    override fun convert(
        binding: ViewDataBinding,
        item: BookChapter,
        position: Int
    ) {
        val holder = binding as ItemChapterBinding

        val context = holder.catalogTvDownload.context
        if (item.isDownload) {
            holder.catalogTvDownload.text = context.getString(R.string.book)
        } else {
            holder.catalogTvDownload.text = context.getString(R.string.download)
        }
        // Resets the icon to the lock image on every bind, since a recycled row may still carry
        // the reading icon.
        holder.catalogIvLock.setImageResource(R.mipmap.account_carry_book_ic)
        holder.catalogTvSingIn.visibility = View.GONE
        if (item.isCanRead()) {
            holder.catalogIvLock.visibility = View.GONE
        } else {
            holder.catalogIvLock.visibility = View.VISIBLE
            // With showLocked set, an unreadable chapter shows the sign-in label in place of the
            // lock icon.
            if (showLocked) {
                holder.catalogTvSingIn.visibility = View.VISIBLE
                holder.catalogIvLock.visibility = View.GONE
            }
        }
        if (nightMode) {
            holder.catalogTvDownload.setTextColor(Color.parseColor("#656565"))
            holder.catalogTvTitle.setTextColor(Color.parseColor("#656565"))
            holder.lineView.setBackgroundColor(Color.parseColor("#393939"))
        } else {
            holder.catalogTvDownload.setTextColor(Color.parseColor("#B3B3B3"))
            holder.lineView.setBackgroundColor(Color.parseColor("#F2F2F2"))
            holder.catalogTvTitle.setTextColor(Color.parseColor("#1a1a1a"))
        }


        // Runs last, so the current chapter always shows the reading icon and red title whatever
        // its lock state or theme.
        if (item.id == selectedPosition) {
            holder.catalogTvTitle.setTextColor(Color.parseColor("#F7413C"))
            holder.catalogIvLock.setImageResource(R.mipmap.account_reading_ic)
            holder.catalogIvLock.visibility = View.VISIBLE
            holder.catalogTvSingIn.visibility = View.GONE
        }
    }
}
