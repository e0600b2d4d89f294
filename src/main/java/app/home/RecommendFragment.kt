/*
 * Runs the vertical recommendation feed and the daily sign-in prompt. Feed items are fetched from
 * the last-seen recommend and ad ids kept in KvStore and appended both to a local list and to the
 * pager adapter, so positions line up. Each selected page stores its id back, so the next fetch
 * continues after it; that fetch starts on reaching the last page, or on resume when the feed is
 * empty. Visibility is broadcast over EventBus: "visible" on page selection and "inVisible" on
 * pause and stop.
 */
package app.home

import base.BaseFragment
import org.greenrobot.eventbus.EventBus
import androidx.viewpager2.widget.ViewPager2
import app.adapter.VideoPagerAdapter
import app.api.request.RecommendRepository
import databinding.FragmentRecommendBinding
import app.dialog.CoinRewardDialog
import app.dialog.SignInDialog
import app.ui.ShowVideosEvent
import com.sollenor.juchang.MyApplication
import com.sollenor.juchang.R
import com.sollenor.juchang.m_entity.VideoInfo
import session.UserInfoManager
import storage.KvStore

class RecommendFragment : BaseFragment<RecommendRepository, FragmentRecommendBinding>(){

    private lateinit var adapter: VideoPagerAdapter

    private var recommendId = 0
    private var adsId = 0

    private var page = 1

    private val videos = mutableListOf<VideoInfo>()


    /**
     * Appends rather than replaces, so every call grows the feed. videos and adapter.videos must
     * get the same items in the same order, because onPageSelected indexes videos with the pager
     * position.
     */
    private fun loadRecommend() {
        recommendId = KvStore.getInstance().getInt("recommend_id", 0)
        adsId = KvStore.getInstance().getInt("ads_id", 0)
        presenter.getRecommendList(recommendId.toString(), adsId.toString()) { _, listInfo ->
            videos.addAll(listInfo.items)
            adapter.videos.addAll(listInfo.items)
            adapter.notifyDataSetChanged()
        }
    }

    private fun loadSignList() {
        // Runs only when SignInDialog reports that today has not been signed yet, and shows the
        // dialog only when the action list is non-empty.
        if (SignInDialog.needSignToday()) {

            presenter.getActions { _, list ->
                val signList = list.items
                if (signList != null && signList.size >0) {
                    activity?.let {
                        SignInDialog.createAndShow(it, list.sign_days, signList) { dialog ->
                            presenter.getActionLog { _, _ ->
                                presenter.getAccountData { _, accountInfo ->

                                    UserInfoManager.saveUserInfo(accountInfo!!)
                                    // The account is saved locally and also posted to the app-wide
                                    // view model, so observers of userInfo see the refreshed data.
                                    MyApplication.instance().appViewModel().userInfo.postValue(accountInfo)
                                }
                                // Reward for the day just signed, only within the 7-day cycle
                                if (list.sign_days < 7) {
                                    // sign_days is used as an index: with 3 days signed, the
                                    // reward shown is signList[3].coins.
                                    val coins = signList[list.sign_days].coins
                                    CoinRewardDialog.show(activity, coins)
                                }
                                dialog.dismiss()
                            }
                        }
                    }


                }
            }
        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_recommend

    override fun initData() {

        loadSignList()

    }

    override fun initViews() {
        adapter = VideoPagerAdapter(childFragmentManager, lifecycle)
        binding.viewPager.adapter = adapter

        // Keeps one page on each side of the current one created.
        binding.viewPager.offscreenPageLimit = 1
        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrollStateChanged(state: Int) {
                super.onPageScrollStateChanged(state)
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels)
            }

            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                EventBus.getDefault().post(ShowVideosEvent("visible"))

                // Remember the last seen item so the next request continues from it
                if (videos[position].is_ads() == 1) {
                    adsId = videos[position].id
                    KvStore.getInstance().putInt("ads_id", adsId)
                } else {
                    recommendId = videos[position].id
                    KvStore.getInstance().putInt("recommend_id", recommendId)
                }

                // Reached the last page: load the next batch, after the item just stored
                if (binding.viewPager.currentItem == (binding.viewPager.adapter as VideoPagerAdapter).itemCount - 1) {
                    // Example: with 10 items, selecting position 9 starts the next request, which
                    // uses the id stored just above.
                    page += 1
                    loadRecommend()
                }

            }
        })

    }

    override fun onPause() {
        super.onPause()
        EventBus.getDefault().post(ShowVideosEvent("inVisible"))
    }

    override fun onResume() {
        super.onResume()
        if (videos.isEmpty()) {

            loadRecommend()
        }

    }

    override fun onStart() {
        super.onStart()
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().post(ShowVideosEvent("inVisible"))
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }
}
