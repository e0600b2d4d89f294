/*
 * Shows an auto-looping image banner as the single row of a RecyclerView list. onCreateViewHolder
 * inflates the banner layout and stores its binding in a shared field. onBindViewHolder then sets
 * up that banner with an image adapter over banners and a click listener, and hands it the same
 * list. A banner click first refreshes the app-wide user info if the user is logged in, then lets
 * the clicked entry run its own jump.
 */
package app.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.sollenor.juchang.MyApplication
import com.sollenor.juchang.m_entity.HomeBannerInfo
import com.youth.banner.adapter.BannerImageAdapter
import com.youth.banner.holder.BannerImageHolder
import com.youth.banner.indicator.CircleIndicator
import com.youth.banner.listener.OnBannerListener
import databinding.ItemHomeBannerBinding
import session.UserInfoManager
import app.ui.ImageLoader

class HomeBannerAdapter2(private val activity: FragmentActivity) : RecyclerView.Adapter<HomeBannerAdapter2.BannerViewHolder>() {
    /**
     * Set only in onCreateViewHolder and read by setupBanner and onBindViewHolder, so those two
     * must run after a view holder has been created.
     */
    private lateinit var binding: ItemHomeBannerBinding
    var banners: ArrayList<HomeBannerInfo> = arrayListOf()
    fun setupBanner(activity: FragmentActivity) {
        binding.banner.addBannerLifecycleObserver(activity)
            .setAdapter(HomeBannerImageAdapter(banners))
            .setIndicator(CircleIndicator(activity))
            .setIndicatorNormalColorRes(2131099674)
            .setIndicatorSelectedColorRes(2131099687)
            .isAutoLoop(true)
        val bannerClickListener = BannerClickListener(activity)
        (binding.banner.adapter as BannerImageAdapter<HomeBannerInfo>).setOnBannerListener(bannerClickListener)

    }

    class BannerViewHolder(val binding: ItemHomeBannerBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onBindViewHolder(holder: BannerViewHolder, position: Int) {
        setupBanner(activity)
        binding.banner.setDatas(banners)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BannerViewHolder {
        //创建布局
        val inflater = LayoutInflater.from(parent.context)
        binding = ItemHomeBannerBinding.inflate(inflater, parent, false)
        return BannerViewHolder(binding)
    }

    /**
     * The whole banner is one list row, so the count stays 1 however many entries banners holds.
     */
    override fun getItemCount(): Int = 1

    class BannerClickListener(private val activity: FragmentActivity) : OnBannerListener<HomeBannerInfo> {
        override fun OnBannerClick(data: HomeBannerInfo?, position: Int) {
            val userInfo = UserInfoManager.getUserInfo()
            if (userInfo.isLogin()) {
                MyApplication.getInstance().getAppViewModel().getUserInfo().postValue(userInfo)
            }
            data?.jump(activity)
        }
    }


    class HomeBannerImageAdapter(data: ArrayList<HomeBannerInfo>) :
        BannerImageAdapter<HomeBannerInfo>(data) {
        override fun onBindView(holder: BannerImageHolder?, data: HomeBannerInfo?, position: Int, size: Int) {
            holder?.let {
                ImageLoader.loadImage(it.imageView, data?.thumb, 2131755140, 2131755140)
            }
        }

    }
}
