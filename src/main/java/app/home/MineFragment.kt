/*
 * Builds the profile ("Mine") tab, which shows the account header, VIP state and coin counts, and
 * routes each entry to its screen. On every resume it reapplies server config flags and calls
 * refreshUserInfo. refreshUserInfo reconciles two login sources: Firebase's current user and
 * UserInfoManager's cached local session. Repository requests report back through callbacks that
 * receive the fragment and a bean. Those callbacks save and render the data through showUserInfo.
 * Some entries gate on the local session and others on Firebase. refreshUserInfo relies on
 * deviceId having been filled by initView before it syncs a Firebase user.
 */
package app.home

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.util.Log
import android.view.View
import android.view.ViewGroup
import com.google.firebase.ktx.Firebase
import app.api.request.AccountRepository
import com.google.firebase.auth.ktx.auth
import base.BaseFragment
import toast.ToastUtils
import com.sollenor.juchang.m_ui.DownloadBookActivity
import databinding.FragmentMineBinding as MineFragmentBinding
import storage.KvStore
import app.ui.ImageLoader
import utils.ActivityUtils
import com.android.baselib.network.protocol.BaseListInfo
import com.sollenor.juchang.AuthorWebActivity
import com.sollenor.juchang.MyApplication
import com.sollenor.juchang.R
import com.sollenor.juchang.UserInfo
import com.sollenor.juchang.m_entity.HomeBannerInfo
import com.sollenor.juchang.m_entity.MsgInfo
import com.sollenor.juchang.m_ui.KeChengBuyRecordActivity
import com.sollenor.juchang.m_ui.MGoldOpenRecordActivity
import com.sollenor.juchang.m_ui.MLoginActivity
import com.sollenor.juchang.m_ui.MRechargeActivity
import com.sollenor.juchang.m_ui.MSettingActivity
import com.sollenor.juchang.m_ui.MUserInfoActivity
import com.sollenor.juchang.m_ui.MVIPActivity
import com.sollenor.juchang.m_ui.MVipOpenRecordActivity
import com.sollenor.juchang.m_ui.m_mine.ReadLikeActivity
import com.sollenor.juchang.m_ui.MWelfareActivity
import com.sollenor.juchang.m_ui.RefundRecordActivity
import com.sollenor.juchang.m_ui.ShangChengActivity
import com.sollenor.juchang.m_ui.ZhuanzhangRecordActivity
import com.sollenor.juchang.m_ui.m_autopay.MAutoPayManagerActivity
import com.sollenor.juchang.m_ui.m_comment.MyCommentActivity
import com.sollenor.juchang.m_ui.m_helpfeedback.MHelpAndFeedbackActivity
import session.UserInfoManager

/**
 * MineFragment
 *
 * 说明：首页「我的」页。负责用户信息展示、VIP 状态、入口导航（充值 / VIP / 客服等）。
 */
class MineFragment : BaseFragment<AccountRepository<MineFragment>, MineFragmentBinding>() {
    /**
     * The record entries (refund, gold, VIP, course) follow one pattern. A local-session user goes
     * to the record screen, and anyone else goes to MLoginActivity. Nothing happens while the
     * fragment is detached and activity is null.
     */
    private fun openRefundRecord(view: View?) {
        // 打开退款记录
        activity?.let { act ->
            if (UserInfoManager.isLoggedIn()) {
                startActivity(Intent(act, RefundRecordActivity::class.java))
            } else {
                startActivity(Intent(act, MLoginActivity::class.java))
            }
        }
    }
    private fun openGoldRecord(view: View?) {
        // 打开金币开通记录
        activity?.let { act ->
            if (UserInfoManager.isLoggedIn()) {
                startActivity(Intent(act, MGoldOpenRecordActivity::class.java))
            } else {
                startActivity(Intent(act, MLoginActivity::class.java))
            }
        }
    }
    private fun openVipRecord(view: View?) {
        // 打开VIP开通记录
        activity?.let { act ->
            if (UserInfoManager.isLoggedIn()) {
                startActivity(Intent(act, MVipOpenRecordActivity::class.java))
            } else {
                startActivity(Intent(act, MLoginActivity::class.java))
            }
        }

    }
    private fun openCourseBuyRecord(view: View?) {
        // 打开课程购买记录
        activity?.let { act ->
            if (UserInfoManager.isLoggedIn()) {
                startActivity(Intent(act, KeChengBuyRecordActivity::class.java))
            } else {
                startActivity(Intent(act, MLoginActivity::class.java))
            }
        }
    }
    /**
     * Opens the welfare page with no login check, so guests reach it too.
     */
    private fun openWelfare(view: View?) {
        // 打开福利页
        activity?.let { act ->

            startActivity(Intent(act, MWelfareActivity::class.java))

        }
    }



    @JvmField
    var deviceId: String = ""


    private fun openShop(view: View?) {
        // 打开商城
        activity?.let { act ->
            startActivity(Intent(act, ShangChengActivity::class.java).apply {
                // SINGLE_TOP reuses the shop activity if it is already on top of the task, instead
                // of stacking a second copy.
                flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
            })
        }
    }

    private fun openTransferRecord(view: View?) {
        // 打开转账记录
        activity?.let { act ->
            startActivity(Intent(act, ZhuanzhangRecordActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
            })
        }
    }

    /**
     * For a user without a local session, tapping the avatar does nothing here: no login page
     * opens, unlike openSettingsOrLogin.
     */
    private fun openSettingsIfLoggedIn(view: View?) {
        if (UserInfoManager.isLoggedIn()){
            activity?.let { act ->
                startActivity(Intent(act, MSettingActivity::class.java))
            }
        }
    }

    private fun openUserInfo(view: View?) {
        activity?.let { act ->
            startActivity(Intent(act, MUserInfoActivity::class.java))
        }
    }

    /**
     * This entry gates on isLoggedIn(), the Firebase check, not UserInfoManager's flag. The two
     * can disagree until refreshUserInfo reconciles them.
     */
    private fun openAutoPayManager(view: View?) {
        if (!isLoggedIn()){
            showLoginPage()
            return
        }
        activity?.let { act ->
            startActivity(Intent(act, MAutoPayManagerActivity::class.java))
        }
    }

    private fun openHelpFeedback(view: View?) {
        if (!isLoggedIn()){
            showLoginPage()
            return
        }
        activity?.let { act ->
            startActivity(Intent(act, MHelpAndFeedbackActivity::class.java))
        }
    }

    private fun sendEmail(view: View?) {
        // The address arrives in the repository callback. ACTION_SENDTO with a mailto URI targets
        // email apps. If none can handle it, startActivity throws, and the catch turns that into a
        // toast.
        repository.getMailNotifications { _, bean->
            try {
                startActivity(
                    Intent(Intent.ACTION_SENDTO).setData(
                        Uri.parse("mailto:" + bean.email)
                    )
                )
            } catch (e: Exception) {
                ToastUtils.show(getString(R.string.abnormal_warning))
            }
        }

    }

    private fun submitManuscript(view: View?) {
        if (!isLoggedIn()){
            showLoginPage()
            return
        }
        MyApplication.Companion.analytics().logEvent( "我要投稿")
        val title = getString(R.string.manuscript_submission)
        // The fragment ends in "user_id=" so that openWebPage can append the user id straight
        // after it.
        val s = "?s=App.Manuscript.Join&user_id="
        openWebPage(title, s)
    }

    private fun openMyComment(view: View?) {
        if (isLoggedIn()){
            activity?.let { act ->
                act.startActivity(Intent(act, MyCommentActivity::class.java))
            }
        }
        else{
            showLoginPage()
        }
    }

    private fun openMessages(view: View?) {
        if (!isLoggedIn()){
            showLoginPage()
            return
        }
        val app = MyApplication.Companion
        app.analytics().logEvent( "消息")
        val name = getString(R.string.message)
       // Built by hand from the user id, a fixed os_type and the language code read from the
       // localized xmPlayerLanguage string. Unlike openWebPage, it adds no token.
       val url="https://www.videoportal.example?s=App.Feedback_Gather.Submissions&user_id="+UserInfoManager.getUserInfo().id+"&os_type=android&lang_type="+app.appComponent().localizedResources().getString(R.string.xmPlayerLanguage)
        AuthorWebActivity.start(activity, name, url)
    }
    private fun openRecharge(view: View?) {
        MyApplication.Companion.analytics().logEvent( "账户点击量")

        // The keys are per user, prefixed with the id; user 42 reads "42last_read_book". If the
        // key is absent, readBook defaults to true, and both ids default to 0. The final argument
        // is 1 only when readBook is false, otherwise 0.
        var readBook = KvStore.mmkv().decodeBool(
            UserInfoManager.getUserId().toString() + "last_read_book", true
        )
        var sourceBookId = KvStore.mmkv().decodeInt( UserInfoManager.getUserId().toString()+ "last_read_id", 0)
        var sourceChapterId = KvStore.mmkv().decodeInt( UserInfoManager.getUserId().toString()+ "last_read_chapter_id", 0)
        if (!readBook)
            MRechargeActivity.start(
                activity,
                sourceBookId,
                sourceChapterId,
                1
            )
        else
            MRechargeActivity.start(
                activity,
                sourceBookId,
                sourceChapterId,
                0
            )
    }

    /**
     * Uses the same per-user keys and the same 1/0 mapping as openRecharge, but launches the VIP
     * page instead.
     */
    private fun openVip(view: View?) {

        MyApplication.Companion.analytics().logEvent( "vip点击量")

        var readBook = KvStore.mmkv().decodeBool(
            UserInfoManager.getUserId().toString() + "last_read_book", true
        )
        var sourceBookId = KvStore.mmkv().decodeInt( UserInfoManager.getUserId().toString()+ "last_read_id", 0)
        var sourceChapterId = KvStore.mmkv().decodeInt( UserInfoManager.getUserId().toString()+ "last_read_chapter_id", 0)
        if (!readBook)
            MVIPActivity.Launcher.start(activity, sourceBookId,sourceChapterId,1)
        else
            MVIPActivity.Launcher.start(activity, sourceBookId,sourceChapterId,0)

    }

    /**
     * Opens settings unconditionally, unlike the avatar and user-name entries, which check the
     * local session first.
     */
    private fun openSettings(view: View?) {

        activity?.let { act ->
            startActivity(Intent(act, MSettingActivity::class.java))
        }
    }

    /**
     * Checks UserInfoManager's flag, but sends users without a session to showLoginPage, which
     * also logs the analytics click.
     */
    private fun openSettingsOrLogin(view: View?) {
        if (!UserInfoManager.isLoggedIn()){
            showLoginPage()
            return
        }
        activity?.let { act ->
            startActivity(Intent(act, MSettingActivity::class.java))
        }
    }

    /**
     * Concatenates base URL, the url argument, user id, token, os_type and language. The url
     * argument must therefore end with a parameter name that expects the user id value, as
     * submitManuscript's does.
     */
    fun openWebPage(title: String, url: String) {
        var pageUrl: String =
            "https://www.videoportal.example" + url + UserInfoManager.getUserId() + "&token=" + UserInfoManager.getToken() + "&os_type=android&lang_type=" + MyApplication.Companion.appComponent().localizedResources().getString(R.string.xmPlayerLanguage)


        AuthorWebActivity.start(activity, title, pageUrl)
    }

    private fun showMineBanner(self: MineFragment, bean: BaseListInfo<HomeBannerInfo>) {

        // A null or empty banner list leaves the banner view untouched. Otherwise only the first
        // item is shown.
        if (bean.getItems() == null || bean.getItems().isEmpty())
            return
        val item = bean.getItems()[0] as HomeBannerInfo
        ImageLoader.loadImage(binding.mineBanner, item.thumb);

        // The listener captures this item, and a tap passes the clicked view's context to jump.
        binding.mineBanner.setOnClickListener { v: View? -> onBannerClick(item, v) }
    }

    private fun onBannerClick(item: HomeBannerInfo?, v: View?) {
        val context = v?.context
        item?.jump(context)
    }

    /**
     * Persists the freshly fetched account before redrawing, so later UserInfoManager reads see
     * the same data as the screen.
     */
    private fun applyLoadedUserInfo(self: MineFragment, bean: UserInfo) {

                UserInfoManager.saveUserInfo(bean)
                showUserInfo(bean)

    }

    private fun applySyncedUserInfo(self: MineFragment, bean: UserInfo) {
                // Stores sys_id under "sysId", the key refreshUserInfo reads as the platform
                // account id on the next sync.
                KvStore.mmkv().encode("sysId", bean.sys_id)
                UserInfoManager.saveUserInfo(bean)
                showUserInfo(bean)
    }


    /**
     * 检查用户登录状态
     */
    private fun isLoggedIn(): Boolean {
        // Looks only at Firebase; the local session cached in UserInfoManager is ignored here.
        val firebaseAuthHelper = Firebase.auth
        return firebaseAuthHelper.getCurrentUser() != null
    }

    private fun showLoginPage(){
        // Logs an analytics click every time someone is redirected to login, even when the
        // redirect came from a gated entry and not a login button.
        MyApplication.Companion.analytics().logClick( "登录/注册按钮点击量")
        activity?.let {
            startActivity(Intent(it, MLoginActivity::class.java))
        }
    }

    private fun updateMessageBadge(self: MineFragment, bean: MsgInfo) {

                // The badge is hidden only for exactly 0; any other count, including a negative
                // one, shows it.
                if (bean.getNum() == 0)
                    binding.messageBadge.setVisibility(View.GONE) else binding.messageBadge.setVisibility(
                    View.VISIBLE
                )

    }

    override fun onResume() {
        super.onResume()
        Log.d("test", "onResume")

        // 根据配置决定是否显示VIP及VIP开通记录入口
        val payUiSwitch = session.ServiceConfigManager.getConfig().pay_ui_switch
        // Only the value 3 is acted on. For any other value the two views keep whatever visibility
        // they already had.
        if (payUiSwitch == 3) {
            binding.vipEntry.visibility = View.GONE
            binding.vipRecord.visibility = View.GONE
        }

        // 根据配置决定是否显示商城选项
        val shopShow = session.ServiceConfigManager.getConfig().shop_show
        // Unlike the VIP switch, visibility is set both ways, so a config change takes effect on
        // the next resume.
        if (shopShow) {
            binding.shopEntry.visibility = View.VISIBLE
        } else {
            binding.shopEntry.visibility = View.GONE
        }

        // Runs on every resume, so returning from login, settings or purchase screens redraws the
        // header and unread badge.
        refreshUserInfo()
        repository.getResponseCounter() { self, bean->
                        updateMessageBadge(self, bean)
        }
    }



    override fun onPause() {
        super.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
    }
    override fun initView() {


        // getIdentifier returns 0 when the dimen does not exist, so the status-bar spacer keeps
        // its layout height.
        var resourceId: Int = this.getResources().getIdentifier("status_bar_height", "dimen", "android")


        if (resourceId > 0) {
            val params: ViewGroup.LayoutParams = binding.statusBar.getLayoutParams()

            // Mutates the existing LayoutParams object in place to match the system status bar
            // height.
            params.height = this.getResources().getDimensionPixelSize(resourceId)
        }

        binding.serviceEmail.title.setText(this.getString(R.string.service_email))
        binding.serviceEmail.title.setTextColor(this.getResources().getColor(R.color.black))
        this.deviceId = Settings.Secure.getString(requireContext().getContentResolver(), Settings.Secure.ANDROID_ID);


        val app = MyApplication.Companion

        val sVerName = ActivityUtils.getVersionName(app.appComponent())


        val sversionCode = ActivityUtils.getVersionCode(app.appComponent())


        // For example, a version name of 2.1.0 and a code of 35 display as "2.1.0(35)".
        binding.versionText.setText(sVerName + "(" + sversionCode + ")")
    }


    override fun initData() {

        // The banner is requested once per initData, not on every resume like the account data.
        repository.getHomeBanners(notify = { self, bean->
                        showMineBanner(self, bean)
        })
    }



    fun refreshUserInfo() {
        val authApp = Firebase
        val firebaseAuthHelper = authApp.auth
        // With no Firebase user but a live local session, the local caches are cleared so the two
        // login sources agree before the branches below.
        if (firebaseAuthHelper.getCurrentUser() == null) {
            if (UserInfoManager.isLoggedIn()) {
                // 用户未登录，清理本地缓存的用户信息
                UserInfoManager.clearAllCaches()
            }
        }
        var userInfo = UserInfoManager.getUserInfo()
        // Cached data is shown at once; getAccountData then fetches fresh data and overwrites it
        // through applyLoadedUserInfo.
        if (userInfo.isLogin) {

            showUserInfo(userInfo)

            repository.getAccountData { self, bean->
                applyLoadedUserInfo(self, bean)
            }
        } else {
            // Defaults to 0 when no sync has stored a sysId yet, and is then sent as the string
            // "0".
            val sysIdValue = KvStore.mmkv().decodeInt("sysId", 0)
            val firebaseUser = firebaseAuthHelper.getCurrentUser()
            if (firebaseUser != null) {
                val deviceId = this.deviceId
                val platformAccountId = sysIdValue.toString()
                val accessToken = firebaseUser.uid
                // The Firebase uid is passed as the access token argument. The result is stored
                // and rendered by applySyncedUserInfo.
                repository.storeAccessToken(
                    deviceId,
                    platformAccountId,
                    accessToken
                ) {  self, it ->
                applySyncedUserInfo(self, it)
                }

            } else {

                // Guest state: placeholder id and name, coins and points formatted as "0", and the
                // VIP icon, profile entry and account block hidden.
                binding.userId.setText(R.string.my_id)
                binding.userName.text = getString(R.string.login)

                binding.coinCount.text = getString(R.string.my_usercoin, "0")
                binding.pointCount.text = getString(R.string.my_usercoin, "0")
                // 默认头像
                ImageLoader.loadPlaceholder(binding.userImage, 2131755103)
                binding.vipStatus.text = getString(R.string.non_member)
                binding.vipStatus.setTextColor(this.getResources().getColor(R.color.my_noneMemberColor))
                binding.vipIcon.visibility = View.GONE
                binding.userInfoEntry.visibility = View.GONE
                binding.accountInfo.visibility = View.GONE
            }
        }
    }

    /**
     * The parameter is nullable, but a null value throws at the !! below. It is saved to the data
     * manager before any view is touched.
     */
    fun showUserInfo(userInfo: UserInfo?) {
        MyApplication.Companion.appComponent().dataManager().getUserInfo().save(userInfo)
        binding.userName.text = userInfo!!.user_name
        // An empty or missing avatar skips loading, so whatever image the view already holds
        // stays.
        if (userInfo.avatar != null && !userInfo.avatar.isEmpty())
            ImageLoader.loadAvatar(binding.userImage, userInfo.avatar)
        binding.accountInfo.visibility = View.VISIBLE

        binding.userId.setText("ID:" + userInfo.id)
        // isVip is checked first, so a user flagged both VIP and SVIP gets the VIP icon. When an
        // SVIP expiry exists, the later expiry's text wins; vip 200 against svip 100 shows
        // vipTime, and equal values show sVipTime.
        if (userInfo.isVip()) {
            binding.vipIcon.visibility = View.VISIBLE
            binding.vipIcon.setImageResource(R.drawable.my_vip_icon)
            if (userInfo.svip_expires_time!=0L){
                if (userInfo.vip_expires_time > userInfo.svip_expires_time){
                    binding.vipStatus.text = userInfo.vipTime
                }else{binding.vipStatus.text = userInfo.sVipTime}
            }else{
                binding.vipStatus.text = userInfo.vipTime
            }
            binding.vipStatus.setTextColor(this.getResources().getColor(R.color.renewal_textColor))
        } else if (userInfo.isSVip) {
            binding.vipIcon.visibility = View.VISIBLE
            binding.vipIcon.setImageResource(R.drawable.my_svip_icon)
            if (userInfo.vip_expires_time!=0L){
                if (userInfo.vip_expires_time > userInfo.svip_expires_time){
                    binding.vipStatus.text = userInfo.vipTime
                }else{binding.vipStatus.text = userInfo.sVipTime}
            }else{
                binding.vipStatus.text = userInfo.sVipTime
            }
           binding.vipStatus.setTextColor(this.getResources().getColor(R.color.renewal_textColor))
        } else {
            binding.vipStatus.text = getString(R.string.non_member)
            binding.vipStatus.setTextColor(this.getResources().getColor(R.color.my_noneMemberColor))
            binding.vipIcon.visibility = View.GONE
        }
        binding.userInfoEntry.visibility = View.VISIBLE
        // Both counters reuse the my_usercoin format string, with coins and points inserted as
        // given.
        binding.coinCount.text = getString(R.string.my_usercoin, userInfo.coins)
        binding.pointCount.text = getString(R.string.my_usercoin, userInfo.points)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_mine
    }


    /**
     * Binds every entry view to its handler. The download-manager and reading-preference entries
     * open directly without any login check.
     */
    override fun initListeners() {
        binding.refundRecord.setOnClickListener {
                this.openRefundRecord(it)

        }
        binding.transferRecord.setOnClickListener {
                this.openTransferRecord(it)

        }
        binding.shopEntry.setOnClickListener { this.openShop(it) }
        binding.userImage.setOnClickListener { this.openSettingsIfLoggedIn(it) }
        binding.goldRecord.setOnClickListener { this.openGoldRecord(it) }
        binding.vipRecord.setOnClickListener { this.openVipRecord(it) }
        binding.courseRecord.setOnClickListener { this.openCourseBuyRecord(it) }
        binding.welfare.setOnClickListener { this.openWelfare(it) }

        binding.userName.setOnClickListener { this.openSettingsOrLogin(it) }
        binding.setting.setOnClickListener { this.openSettings(it) }
        binding.recharge.setOnClickListener { this.openRecharge(it) }
        binding.vipEntry.setOnClickListener { this.openVip(it) }
        binding.userInfoEntry.setOnClickListener { this.openUserInfo(it) }
        binding.autoPay.setOnClickListener { this.openAutoPayManager(it) }
        binding.downloadManage.setOnClickListener { startActivity(Intent(requireActivity(), DownloadBookActivity::class.java)) }
        binding.helpFeedback.setOnClickListener { this.openHelpFeedback(it) }
        binding.readLike.setOnClickListener { startActivity(Intent(it.context, ReadLikeActivity::class.java)) }
        binding.contactEmail.setOnClickListener { this.sendEmail(it) }
        binding.manuscript.setOnClickListener { this.submitManuscript(it) }
        binding.myComment.setOnClickListener { this.openMyComment(it) }
        binding.message.setOnClickListener { this.openMessages(it) }

    }
}
