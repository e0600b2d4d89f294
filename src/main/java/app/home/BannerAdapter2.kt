/*
 * Binds each home banner entry to the carousel's image holder by loading the entry's thumb with
 * Glide, center-cropped to fill the image view.
 */
package app.home

import com.bumptech.glide.Glide
import com.sollenor.juchang.m_entity.VideoHomeBannerInfo
import com.youth.banner.adapter.BannerImageAdapter
import com.youth.banner.holder.BannerImageHolder

class BannerAdapter2 constructor(list: ArrayList<VideoHomeBannerInfo>?) :
    BannerImageAdapter<VideoHomeBannerInfo?>(list) {


    override fun onBindView(
        holder: BannerImageHolder?,
        data: VideoHomeBannerInfo?,
        position: Int,
        size: Int
    ) {
        // A null holder is skipped, while null data still goes to Glide with a null load source.
        if (holder != null) {
            Glide.with(holder.itemView)
                .load(data?.thumb)
                .centerCrop()
                .into(holder.imageView)
        }
    }
}
