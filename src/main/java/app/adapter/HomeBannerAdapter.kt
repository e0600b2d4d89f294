/*
 * Renders a one-row header that holds an auto-looping image banner and a search entry.
 * onCreateViewHolder inflates the layout, stores the binding in the shared binding field and wires
 * the search click. onBindViewHolder then configures the banner through that field and pushes the
 * banners list into it. Each slide image is loaded by HomeBannerImageAdapter, and a tap runs
 * BannerItemClickListener, which republishes the logged-in user before handing off to the item's
 * own jump.
 */
package app.adapter

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.sollenor.juchang.MyApplication
import com.sollenor.juchang.R
import com.sollenor.juchang.m_entity.VideoHomeBannerInfo
import com.sollenor.juchang.m_ui.m_search.MVideoSearchActivity
import com.youth.banner.adapter.BannerImageAdapter
import com.youth.banner.holder.BannerImageHolder
import com.youth.banner.indicator.CircleIndicator
import com.youth.banner.listener.OnBannerListener

import java.util.ArrayList

import databinding.HomeBannerBinding

import session.UserInfoManager

class HomeBannerAdapter(val activity: FragmentActivity) : RecyclerView.Adapter<HomeBannerAdapter.BannerViewHolder>() {

    /**
     * Read on every bind, both by the image adapter built in setupBanner and by setDatas, so fill
     * it before the row is bound.
     */
    var banners: ArrayList<VideoHomeBannerInfo> = ArrayList()
    /**
     * Set in onCreateViewHolder; setupBanner and onBindViewHolder use this field rather than the
     * holder's binding, so they depend on a view holder having been created first.
     */
    lateinit var binding: HomeBannerBinding

    inner class BannerViewHolder(val binding: HomeBannerBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * Builds a new HomeBannerImageAdapter over banners on every call and chains the lifecycle
     * observer, indicator colours and auto-loop onto the same banner view.
     */
    fun setupBanner(activity: FragmentActivity) {
        binding.banner.addBannerLifecycleObserver(activity)
            .setAdapter(HomeBannerImageAdapter(banners))
            .setIndicator(CircleIndicator(activity))
            .setIndicatorNormalColorRes(R.color.c_3)
            .setIndicatorSelectedColorRes(R.color.c_main)
            .isAutoLoop(true)

        /**
         * Reads back the adapter installed just above, so this line must follow setAdapter.
         */
        binding.banner.adapter.setOnBannerListener(BannerItemClickListener(activity))
    }

    override fun onBindViewHolder(holder: BannerViewHolder, position: Int) {
        // Setup banner
        setupBanner(activity)

        // Set banner data
        binding.banner.setDatas(banners)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BannerViewHolder {
        binding = HomeBannerBinding.inflate(LayoutInflater.from(parent.context), parent, false)

        // 设置搜索按钮点击事件
        binding.searchView.setOnClickListener { view -> onSearchClick(view) }

        // Return ViewHolder with binding
        return BannerViewHolder(binding)
    }

    override fun getItemCount(): Int {
        // The whole banner header is a single row, so this always returns 1.
        return 1
    }
    /**
     * 搜索点击
     */
    private fun onSearchClick(view: View?) {
        if (activity == null) return
        // Counts the search tap as an analytics event before navigating.
        MyApplication.getInstance().onEvent("搜索点击量")
        // 跳转到搜索页面
        val intent = Intent(activity, MVideoSearchActivity::class.java)
        binding.searchView.context.startActivity(intent)
    }


    // Banner adapter for VideoHomeBannerInfo
    class HomeBannerImageAdapter(datas: ArrayList<VideoHomeBannerInfo>): BannerImageAdapter<VideoHomeBannerInfo>(datas) {

        /**
         * A null holder is skipped, while a null data item still reaches Glide with a null model.
         */
        override fun onBindView(holder: BannerImageHolder?, data: VideoHomeBannerInfo?, position: Int, size: Int) {
            holder?.let {
            Glide.with(holder.itemView).load(data?.thumb)
                .centerCrop()
                .into(holder.imageView)
        }

        }
    }

    // Banner item click listener
    class BannerItemClickListener(private val activity: FragmentActivity) : OnBannerListener<VideoHomeBannerInfo> {
        override fun OnBannerClick(data: VideoHomeBannerInfo?, position: Int) {
            val userInfo = UserInfoManager.instance.userInfo
            // Only when logged in is the current user re-posted to the app-wide user state;
            // logged-out users still get the jump below.
            if (userInfo.isLogin) {
                MyApplication.getAppScope().getUserState().getUserInfo().postValue(userInfo)
            }
            data?.jump(activity)
        }
    }
}
