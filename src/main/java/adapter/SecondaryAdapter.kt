package adapter

import androidx.databinding.ViewDataBinding
import base.BaseBindingAdapter
import com.sollenor.juchang.BR
import com.sollenor.juchang.R
import com.sollenor.juchang.m_entity.VideoInfo

/**
 * The plaza's secondary video grid: cover cells (item_xihuang, the item bound as BR.item); a tap
 * opens the video's detail.
 */
class SecondaryAdapter(list: MutableList<VideoInfo> = ArrayList()) :
    BaseBindingAdapter<VideoInfo>(BR.item, R.layout.item_xihuang, list) {

    override fun bindItem(binding: ViewDataBinding, item: VideoInfo, position: Int) {
        binding.root.setOnClickListener { item.goVideoDetail(it) }
    }
}
