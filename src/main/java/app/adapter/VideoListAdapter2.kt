/*
 * Binds a grid of VideoInfo items through BaseBindingAdapter and adds a mode for selecting videos.
 * Position 0 is drawn as a discover-more tile rather than a video, so only positions from 1 up
 * carry video data and selection. In normal mode, a tap resumes the video at the chapter MMKV
 * stored for the current user, or else opens the item's own watch screen. In select mode, a tap
 * flips the item's isSelect flag, updates selectedIds and selectedCount, and reports the change to
 * selectListener. selectMode is read only during convert, so rows must be bound again after it
 * changes.
 */
package app.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView
import androidx.databinding.ViewDataBinding
import base.BaseBindingAdapter
import com.tencent.mmkv.MMKV
import com.sollenor.juchang.BR
import com.sollenor.juchang.MyApplication
import com.sollenor.juchang.R
import com.sollenor.juchang.m_entity.VideoInfo
import com.sollenor.juchang.m_ui.MVideoPlayerActivity
import databinding.VideoItemBookshelfGridBinding
import session.UserInfoManager

class VideoListAdapter2(list: ArrayList<VideoInfo>, ctx: Context)
    : BaseBindingAdapter<VideoInfo>(BR.item, R.layout.video_item_bookshelf_grid, list) {

    var context = ctx
    var selectMode:Boolean = false
    var selectedCount = 0
    var selectListener:SelectionListener?= null
    /**
     * Used as a set of selected video ids: each key maps to itself, and the id is removed again
     * when its item is deselected.
     */
    var selectedIds = HashMap<Int, Int>()



    override fun convert(binding: ViewDataBinding, item: VideoInfo, position: Int) {
        val binding1 = binding as VideoItemBookshelfGridBinding
        if (0 == position){
            binding1.llData.visibility = View.GONE
            binding1.llMore.visibility = View.VISIBLE
        }else{
            binding1.llData.visibility = View.VISIBLE
            binding1.llMore.visibility = View.GONE
            if (selectMode){
                binding1.imgSel.visibility = View.VISIBLE
                updateSelectIcon(binding1.imgSel, item.isSelect)
            }else{
                binding1.imgSel.visibility = View.GONE
            }
            binding1.llData.setOnClickListener { v -> onVideoItemClick(item, binding1, v) }
        }

        // isVip wins over isSVip when both are set; when neither is set, the badge is hidden.
        if(item.isVip) {
            binding1.imgVip.visibility = View.VISIBLE
            binding1.imgVip.setImageResource(R.drawable.vip_video_bg)
        }else if (item.isSVip) {
            binding1.imgVip.visibility = View.VISIBLE
            binding1.imgVip.setImageResource(R.drawable.special_vip_bg)
        }else {
            binding1.imgVip.visibility = View.GONE
        }

        binding1.llMore.setOnClickListener { v ->onDiscoverMoreClick(v) }

    }

    private fun onVideoItemClick(item: VideoInfo, binding: VideoItemBookshelfGridBinding, v: View) {
        if (selectMode) {
            toggleSelect(item, binding)
        } else {
            val mmkv: MMKV? = MMKV.defaultMMKV()
            // The stored key joins the user id, the video id and a fixed suffix; for example, user
            // 12 and video 345 give "12345 chapterId".
            val key = item.video_id.toString()
            // chapter last watched by this user, 0 when none was saved
            val chapterId = mmkv?.getInt(UserInfoManager.instance.getUserId().toString()+key + " chapterId", 0)

            if (chapterId == null || chapterId.equals(0)){
                item.goWatchActivity(binding.llData, true)
            }else{
                MVideoPlayerActivity.start(context,item.video_id,item.thumb,chapterId,item.name,
                    false,true )
            }
        }
    }


    private fun toggleSelect(item: VideoInfo, v: VideoItemBookshelfGridBinding ){
        item.isSelect = !item.isSelect
        var changeCount = -1
        if(item.isSelect){
            changeCount = selectedCount +1
            selectedIds[item.video_id] = item.video_id
        }else{
            changeCount = selectedCount -1
            selectedIds.remove(item.video_id)
        }
        updateSelectIcon(v.imgSel, item.isSelect)
        if (selectListener != null){
            selectedCount= changeCount
            // The total passed leaves out the discover-more tile at position 0; for example, 7
            // entries in data report 6 selectable videos.
            selectListener!!.onSelectionChanged(data.size - 1,
                changeCount,
                selectedIds)
        }
    }
    private fun onDiscoverMoreClick(v: View){
        if(selectMode){
            return
        }else{
            MyApplication.getInstance().onEvent("\u53d1\u73b0\u66f4\u591a\u597d\u4e66\u70b9\u51fb\u91cf")
        }

    }
    fun updateSelectIcon(v:ImageView, selected: Boolean){
        v.setImageResource(if (selected) R.drawable.circle_selected
        else R.drawable.circle_unselected)
    }
}
