/*
 * Sells one video chapter for coins in a bottom sheet, with routes to the login, recharge and VIP
 * screens and a toggle for auto-pay. onCreateView inflates the binding, and onViewCreated reads
 * the stored auto-pay flag into payMode and wires every button. onStart sizes and expands the
 * sheet, and onResume refreshes the title, balance and price and reloads banners. Purchases and
 * auto-pay changes go through the host MVideoPlayerActivity's videoRequest, so the dialog has to
 * be shown from that activity. Closing steps back to an earlier chapter through
 * prevChapterCallback, but the first close can show banners instead.
 */
package app.home

import android.content.Intent
import android.content.res.Resources
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import app.adapter.VideoPlayerPagerAdapter
import app.dialog.BannerPreviewDialog
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.sollenor.juchang.MyApplication
import com.sollenor.juchang.R
import com.sollenor.juchang.UserInfo
import com.sollenor.juchang.m_db.entity.VideoChapter
import com.sollenor.juchang.m_entity.AutoPayVideoChapter
import com.sollenor.juchang.m_entity.HomeBannerInfo
import com.sollenor.juchang.m_entity.SimpleReturn
import com.sollenor.juchang.m_ui.MLoginActivity
import com.sollenor.juchang.m_ui.MRechargeActivity
import com.sollenor.juchang.m_ui.MVIPActivity
import com.sollenor.juchang.m_ui.MVideoPlayerActivity
import databinding.VideoPayBinding
import session.UserInfoManager
import storage.KvStore

/**
 * video is the chapter on sale. chapterNum is passed to buyCallback after a purchase and is the
 * fallback for stepping back on close. closeOnPay controls both the retry call after paying and
 * that fallback step.
 */
class VideoPayDialog(val video: VideoChapter, val prevChapterCallback: VideoPlayerPagerAdapter.VideoPickedListener?, val buyCallback: VideoPlayerPagerAdapter.VideoPayedListener?, val startChapter: Int?, val chapterNum: Int?, val closeOnPay: Boolean, val onPaidListener:VideoPlayerFragment.RetryCallback?, val refreshFlag: Boolean) : BottomSheetDialogFragment() {
    /**
     * Assigned in onCreateView. Every later lifecycle method and click handler reads it, so none
     * of them may run before the view exists.
     */
    lateinit var videoPayBinding: VideoPayBinding
    /**
     * 1 means auto-pay on and 2 means off. The value is sent to autoClipPurchase and decides
     * whether a successful single purchase also registers auto purchase.
     */
    var payMode = 2
    lateinit var userInfo: UserInfo
    /**
     * Stays null until the loadBanners callback fills it. The close button handles null the same
     * way as an empty list and closes right away.
     */
    var banners: MutableList<HomeBannerInfo>? = null
    /**
     * Cleared the first time banners are shown, so the next close tap dismisses the dialog.
     */
    var bannersPending = true
    /**
     * The result arrives through a callback, so a close tap before it returns still sees the
     * previous value, which is null on first show.
     */
    fun loadBanners() {
        (requireActivity() as MVideoPlayerActivity).videoRequest.loadLocationPreference { t, r ->
            banners = r.items
        }
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Banners and user info are read again on each resume, so the balance follows any change
        // to UserInfoManager.userInfo made while the dialog was paused.
        loadBanners()
        userInfo = UserInfoManager.userInfo
        videoPayBinding.tvTitle.text = video.title
        videoPayBinding.tvBalance.text = userInfo.coins
        // The amount is followed by the dynasty_coins string; for example, 30 coins shows as "30"
        // plus that text.
        videoPayBinding.tvPrice.text = video.coins.toString() + getString(R.string.dynasty_coins)
    }

    override fun onStart() {
        super.onStart()
        val dialog = dialog
        var containerLayout = view?.findViewById<ConstraintLayout>(R.id.container)
        var layoutParams: ViewGroup.LayoutParams? = containerLayout?.layoutParams
        if (layoutParams != null) {
            // Converts 258 dp to pixels with the system display density; at density 3.0 the panel
            // gets 774 px.
            layoutParams.height = (258 * Resources.getSystem().displayMetrics.density).toInt()
        }
        containerLayout?.setLayoutParams(layoutParams)
        // The pay layout's panel (id container) sits in its own coordinator; the dialog window's
        // outer frame has the same id, so the panel is looked up in this fragment's view.
        val behavior = BottomSheetBehavior.from(containerLayout!!)
        behavior.isFitToContents = true
        // The peek height is two fifths of the screen height in integer math: 2400 px gives 4800 /
        // 5 = 960. The sheet is then expanded so it opens fully instead of at the peek.
        behavior.setPeekHeight(Resources.getSystem().displayMetrics.heightPixels * 2 / 5)
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED)
    }

    override fun onStop() {
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        var activity = requireActivity() as MVideoPlayerActivity
        // The per-user key is userId followed by "open_all_auto_pay". A missing key decodes as
        // false, which gives mode 2.
        payMode = if (KvStore.mmkv()
                .decodeBool(UserInfoManager.userId + "open_all_auto_pay")
        ) 1 else 2
        // Exactly one of the two checkbox views is visible, matching payMode.
        videoPayBinding.autoPayChecked.visibility = if (payMode == 1) View.VISIBLE else View.GONE
        videoPayBinding.autoPayUnchecked.visibility = if (payMode == 1) View.GONE else View.VISIBLE
        userInfo = UserInfoManager.userInfo
        KvStore.mmkv().decodeBool(
            UserInfoManager.userId + "video_auto_pay_opened",
            false
        )
        videoPayBinding.tvTitle.setText(video.title)
        videoPayBinding.tvBalance.setText(userInfo.coins)
        videoPayBinding.tvPrice.setText(video.coins.toString() + getString(R.string.dynasty_coins))

        // A user who is not logged in is sent to login. If the price is above the balance, the
        // dialog closes and recharge opens for this chapter. Otherwise the chapter is bought.
        videoPayBinding.btnBuy.setOnClickListener {
            if (!UserInfoManager.isLoggedIn) {
                requireActivity().startActivity(Intent(requireContext(), MLoginActivity::class.java))
            } else {
                // The balance is held as text and parsed here. A price equal to the balance counts
                // as enough; a price of 50 against "30" goes to recharge.
                if (video.coins > userInfo.coins.toInt()) {
                    dismiss()
                    MRechargeActivity.start(context, video.video_id, video.id, 1)
                } else {
                    (requireActivity() as MVideoPlayerActivity).showPayProgress()
                    (requireActivity() as MVideoPlayerActivity).videoRequest.purchaseSingleChapter(
                        video.id, { t: MVideoPlayerActivity, r: SimpleReturn ->
                            if (r.status == "success") {
                                // Only a "success" status reaches this branch. The progress dialog
                                // is hidden through the app view model, and app state is refreshed
                                // so the new balance is fetched.
                                MyApplication.instance().appViewModel().showProgressDialog.postValue(false)
                                MyApplication.appState().refresh()
                                // With auto-pay on, a successful single purchase also registers
                                // auto purchase for the whole video and records it locally with
                                // flag 1, as the checkbox below does when it turns auto-pay on.
                                if (payMode == 1) {
                                    (requireActivity() as MVideoPlayerActivity).videoRequest.autoClipPurchase(video.video_id, payMode, { r ->
                                        MyApplication.instance().autoPayVideoChapterDao().insert(
                                            AutoPayVideoChapter(
                                                video.video_id,
                                                1
                                            )
                                        )
                                    })
                                }
                                // The order is: close the sheet, let the player retry when
                                // closeOnPay is set, then report the paid chapter number and
                                // refreshFlag to buyCallback.
                                dismiss()
                                if (closeOnPay) {
                                    onPaidListener?.retry()
                                }
                                buyCallback?.onVideoPayed(chapterNum!!, refreshFlag)
                            }
                        })
                }
            }
        }
        videoPayBinding.btnVip.setOnClickListener {
            if (UserInfoManager.isLoggedIn) {
                // Passes the video id, the chapter id, 1 and the chapter's VIP flag to the VIP
                // screen.
                MVIPActivity.Launcher.start(
                    this.context,
                    video.video_id, video.id, 1, video._is_vip
                )
            } else {
                requireActivity().startActivity(
                    Intent(
                        requireContext(),
                        MLoginActivity::class.java
                    )
                )
            }
        }
        videoPayBinding.btnRecharge.setOnClickListener {
            if (UserInfoManager.isLoggedIn) {
                MRechargeActivity.start(context, video.video_id, video.id, 1)
            } else {
                requireActivity().startActivity(
                    Intent(
                        requireContext(),
                        MLoginActivity::class.java
                    )
                )
            }
        }
        // The first close shows the banners once instead of closing the dialog
        videoPayBinding.btnClose.setOnClickListener {
            // The flag is cleared before the banners open, so the following tap takes the plain
            // close path.
            if (bannersPending){
                if(banners!=null) {
                    if (banners!!.isNotEmpty()) {
                        bannersPending = false
                        showBannerPreview(banners!!)
                    } else {
                        dismiss()
                        // The stored chapter is read from key userId + video_id + "chapterNum" and
                        // defaults to 0. A stored 5 picks index 4. When nothing is stored and
                        // closeOnPay is set, the step goes to chapterNum minus one. Nothing is
                        // picked when chapterNum is null.
                        var chapterNumZ =
                            KvStore.mmkv().decodeInt(UserInfoManager.userId + video.video_id + "chapterNum", 0)
                        if (chapterNum != null) {
                            if (chapterNumZ != 0) {
                                prevChapterCallback?.onVideoPicked(chapterNumZ - 1, null)
                            } else {
                                if (closeOnPay) {
                                    prevChapterCallback?.onVideoPicked(chapterNum - 1, null)
                                }
                            }
                        }
                    }
                }else{
                    // Banners have not arrived yet, so the dialog closes with the same step back
                    // as above.
                    dismiss()
                    var chapterNumZ =
                        KvStore.mmkv().decodeInt(UserInfoManager.userId + video.video_id + "chapterNum", 0)
                    if (chapterNum != null) {
                        if (chapterNumZ != 0) {
                            prevChapterCallback?.onVideoPicked(chapterNumZ - 1, null)
                        } else {
                            if (closeOnPay) {
                                prevChapterCallback?.onVideoPicked(chapterNum - 1, null)
                            }
                        }
                    }
                }
            }else{
                // Banners were already shown once, so this close also steps back in the same way.
                dismiss()
                var chapterNumZ =
                    KvStore.mmkv().decodeInt(UserInfoManager.userId + video.video_id + "chapterNum", 0)
                if (chapterNum != null) {
                    if (chapterNumZ != 0) {
                        prevChapterCallback?.onVideoPicked(chapterNumZ - 1, null)
                    } else {
                        if (closeOnPay) {
                            prevChapterCallback?.onVideoPicked(chapterNum - 1, null)
                        }
                    }
                }
            }
        }
        // The two checkbox views swap visibility, so exactly one is shown. Each tap sends the new
        // mode and stores a local row with the flag the player reads (1 on, 0 off).
        videoPayBinding.autoPayUnchecked.setOnClickListener {
            // Logs a tracker event for the auto-pay check.
            MyApplication.tracker().onEvent("自动购买勾选量")
            // payMode is set before the request, so both the request and any later purchase in
            // this dialog use mode 1. The local row with flag 1 is written only when the response
            // callback runs.
            payMode = 1
                (requireActivity() as MVideoPlayerActivity).videoRequest.autoClipPurchase(
                    video.video_id,
                    payMode,
                    { r: SimpleReturn -> MyApplication.instance().autoPayVideoChapterDao().insert(AutoPayVideoChapter(video.video_id, 1)) })
            // The checkbox views swap right away, without waiting for the server reply.
            it.visibility = View.GONE
            videoPayBinding.autoPayChecked.visibility = View.VISIBLE
        }
        videoPayBinding.autoPayChecked.setOnClickListener {
            // Turning auto-pay off sends mode 2 and, once the reply arrives, stores a row with
            // flag 0 for this video.
            payMode = 2
                (requireActivity() as MVideoPlayerActivity).videoRequest.autoClipPurchase(
                    video.video_id,
                    payMode,
                    { r: SimpleReturn -> MyApplication.instance().autoPayVideoChapterDao().insert(AutoPayVideoChapter(video.video_id, 0)) })
            it.visibility = View.GONE
            videoPayBinding.autoPayUnchecked.visibility = View.VISIBLE
        }
    }

    fun showBannerPreview(item:MutableList<HomeBannerInfo>){
        // An empty list shows nothing.
        if (item.size > 0) {
            BannerPreviewDialog.show(
                requireContext(),
                item
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The bottom-sheet theme is set here, before the dialog is built, so it applies to the
        // dialog window.
        setStyle(STYLE_NORMAL, R.style.AppBottomSheetDialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The view is not attached to the container here; the fragment manager adds it itself.
        videoPayBinding = VideoPayBinding.inflate(inflater, container, false)
        return videoPayBinding.root
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
