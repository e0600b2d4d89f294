/*
 * Shows one ranking tab's videos in a fixed three-column grid. The tab position is stored in
 * arguments by newInstance, mapped to a request value in initData, and the result is cut to six
 * items before it is submitted.
 */
package app.home

import app.adapter.VideoGridAdapter
import base.BaseFragment
import databinding.FragmentDuanjuRankListBinding as FragmentVideoListBinding
import viewmodel.VideoListViewModel
import android.os.Bundle
import androidx.recyclerview.widget.GridLayoutManager
import com.sollenor.juchang.m_entity.VideoInfo

class VideoListFragment : BaseFragment<VideoListViewModel, FragmentVideoListBinding>() {

    private var videos = ArrayList<VideoInfo>()
    private lateinit var adapter: VideoGridAdapter
    private var position: Int? = null
    private var spanCount = 1

    override fun getLayoutId(): Int = 2131558578

    companion object {
        /**
         * The position is kept in arguments so the fragment can read it back in initData.
         */
        fun newInstance(position: Int) =
            VideoListFragment().apply {
                setArguments(Bundle().apply {
                    putInt("position", position)
                })
            }
    }

    override fun initData() {
        position = arguments?.getInt("position")
        // Maps tab positions 0 to 5 to 1, 5, 4, 2, 3 and 6. A missing argument or any other
        // position keeps the default 1. The value is only the first argument of loadVideoList; the
        // grid stays at 3 columns.
        spanCount = when(position){
            0-> 1
            1-> 5
            2-> 4
            3-> 2
            4-> 3
            5-> 6
            else -> spanCount
        }
        loadVideos()
    }

    override fun initView() {
        mViewBinding.recyclerView.setLayoutManager(GridLayoutManager(context, 3))
        adapter = VideoGridAdapter()
        mViewBinding.recyclerView.adapter = adapter
    }
    fun loadVideos(){
        mViewModel.loadVideoList(spanCount, 0
        ){ activity, info ->
            videos.clear()
            // More than six results keep indices 0 to 5, so 10 items show 6. Six or fewer are
            // submitted unchanged.
            if (info.items.size > 6){
                for (i in 0..5){
                    videos.add(info.items[i])
                }
                adapter.submitList(videos.toMutableList())
            }else {
                adapter.submitList(info.items)
            }
        }
    }
}
