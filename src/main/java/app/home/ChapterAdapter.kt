/*
 * Binds one page of video chapters into a chapter-picking sheet, showing each chapter's number,
 * the shared cover and a lock overlay for chapters that cannot be watched yet. A tap is routed by
 * the overlay's visibility: unlocked chapters go to unlockListener, and locked ones are either
 * bought at once through the activity's presenter or sent to a payment dialog. Every path except
 * the instant purchase closes bottomSheet first, and each listener receives the zero-based chapter
 * number derived from pageIndex.
 */
package app.home

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.VideoPlayerPagerAdapter
import com.bumptech.glide.Glide
import com.sollenor.juchang.MyApplication
import com.sollenor.juchang.R
import com.sollenor.juchang.m_db.entity.VideoChapter
import com.sollenor.juchang.m_ui.MVideoPlayerActivity
import session.UserInfoManager

class ChapterAdapter(
    val activity: MVideoPlayerActivity?,
    val coverUrl: String?,
    val videos: ArrayList<VideoChapter>,
    val videoList: ArrayList<VideoChapter>,
    val pageIndex: Int?,
    val supportFragmentManager: FragmentManager,
    val bottomSheet: ChapterSelectSheet,
    val payPosition: Int?,
    val unlockListener: VideoPlayerPagerAdapter.VideoPickedListener?,
    val videoPayedListener: VideoPlayerPagerAdapter.VideoPayedListener
) : RecyclerView.Adapter<ChapterAdapter.ChapterViewHolder>() {

    override fun onBindViewHolder(holder: ChapterViewHolder, position: Int) {
        // 30 chapters per page, numbered from 1
        val index = pageIndex?.let { it * 30 + position + 1 }
        holder.itemView.findViewById<TextView>(R.id.chapter_index).text = "${activity?.getString(R.string.tv_unlock_chapter_1)}$index${activity?.getString(R.string.tv_unlock_chapter_2)}"
        Glide.with(holder.itemView.findViewById<ImageView>(R.id.cover_image))
            .load(coverUrl)
            .placeholder(R.mipmap.ic_placeholder)
            .into(holder.itemView.findViewById<ImageView>(R.id.cover_image))

        val chapter = videoList[position]
        // The click handler reads the overlay visibility set here to decide between playing and
        // paying.
        if (chapter.isCanWatch) {
            holder.itemView.findViewById<ConstraintLayout>(R.id.layout_lock).visibility = View.INVISIBLE
        } else {
            holder.itemView.findViewById<ConstraintLayout>(R.id.layout_lock).visibility = View.VISIBLE
        }
        holder.itemView.setOnClickListener {
            // The lock overlay is visible while the chapter still has to be paid for
            when (it.findViewById<ConstraintLayout>(R.id.layout_lock).visibility) {
                View.VISIBLE -> {
                    val info = UserInfoManager.userInfo
                    // An instant purchase needs the parent video's auto-pay flag set to 1 and
                    // strictly more coins than the chapter costs, so with 50 coins for a 50-coin
                    // chapter the dialog opens instead.
                    if (MyApplication.getInstance().videoDao().findId(chapter.video_id).isAuto == 1 &&
                        info.coins.toInt() > chapter.coins) {
                        activity?.showLoading()
                        activity?.getPresenter()?.purchaseSingleChapter(chapter.id) { code, response ->
                            MyApplication.getInstance().ui.showProgressDialog.postValue(false)
                            MyApplication.getAppViewModel().commonContentFlush()
                            // Subtracting one turns the 1-based label back into a zero-based
                            // chapter number, which is passed with true as the second argument.
                            index?.let { videoPayedListener.onVideoPayed(it - 1, true) }
                        }
                    } else {
                        bottomSheet.dismiss()
                        val dialog = VideoPayDialog(
                            chapter, unlockListener, videoPayedListener, payPosition, index?.minus(1), false, null, true)
                        // Because the dialog is not cancelable, it closes only through its own
                        // controls.
                        dialog.isCancelable = false
                        dialog.show(supportFragmentManager, null)
                    }
                }

                View.INVISIBLE -> {
                    bottomSheet.dismiss()
                    unlockListener?.onVideoPicked(index!! - 1, chapter.id)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChapterViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.item_video_player_three, parent, false)
        return ChapterViewHolder(v)
    }

    override fun getItemCount(): Int {
        // This counts videoList, the same list onBindViewHolder indexes, so every bound position
        // has a chapter.
        return videoList.size
    }

    inner class ChapterViewHolder(view: View) : RecyclerView.ViewHolder(view)

    interface ChapterCallback {
        fun onFinished()
    }
}
