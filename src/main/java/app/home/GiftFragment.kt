/*
 * Hosts a two-page ViewPager2 controlled by a RadioGroup of tabs built at runtime, and runs a
 * two-stage gift flow through HomeRepository. Checking a tab moves the pager and logs a tracking
 * event. Each page selection then resizes and recolours every tab by its checked state. On every
 * resume the first gift's status is fetched, and the upgrade gift's status is fetched once the
 * first is already claimed or has just been claimed. Each stage sets its pending flag, shows
 * giftButton, may open GiftDialog by itself depending on a per-user KvStore flag, and after a
 * claim clears the flag, hides the button and refreshes user info.
 */
package app.home

import base.BaseFragment
import toast.ToastUtils
import app.api.request.HomeRepository
import app.dialog.GiftDialog
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.sollenor.juchang.MyApplication
import com.sollenor.juchang.R
import com.sollenor.juchang.m_entity.GiftInfo
import com.sollenor.juchang.m_entity.StatusInfo
import com.sollenor.juchang.m_ui.MLoginActivity
import session.UserInfoManager
import databinding.FragmentShouCangBinding as GiftFragmentBinding
import storage.KvStore
import androidx.core.view.get

class GiftFragment : BaseFragment<HomeRepository, GiftFragmentBinding>() {
    /**
     * Set by onPageSelected to the index of the page now shown.
     */
    var selectedPage: Int = 0

    /**
     * True while the first gift is offered but not yet claimed; onGiftButtonClick reads it to
     * decide whether to start the first-gift claim.
     */
    var giftPending: Boolean = false
    var upgradeGiftPending: Boolean = false

    var fragments: ArrayList<Fragment> = arrayListOf(BookshelfFragment(), BookShelfFragment())

    val pageChangeCallback: ViewPager2.OnPageChangeCallback =
        object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                val tabGroup = this@GiftFragment.binding.rgTab
                this@GiftFragment.selectedPage = position

                val tabCount = tabGroup.childCount
                // Every tab is reset to 16sp before only the selected one is enlarged to 19sp, so
                // the previously selected tab shrinks back.
                for (i in 0..<tabCount) {
                    val childAt = tabGroup.getChildAt(i) as RadioButton
                    childAt.setTextSize(16f)
                }

                // Relies on tab order matching page order, so position 1 picks the second radio
                // button.
                val selectedChild: View? = tabGroup.get(position)
                (selectedChild as RadioButton).setTextSize(19f)
                this@GiftFragment.updateTabStyles()
            }
        }

    /**
     * Turns the checked button into its child index, so checking the second button shows page 1;
     * the order of buttons in rgTab must match the order of fragments.
     */
    val checkedChangeListener: RadioGroup.OnCheckedChangeListener = RadioGroup.OnCheckedChangeListener { group: RadioGroup?, checkedId: Int ->
        val checkedButton = group!!.findViewById<View>(checkedId)
        val index = group.indexOfChild(checkedButton)
        getBinding().viewPager.setCurrentItem(index)

        // The tag comes from setupTabButton and is sent to the tracker as the tab event name.
        val tag = checkedButton.getTag()
        if (tag != null) {
            MyApplication.getTracker().trackTabEvent(tag.toString())
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_shou_cang
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the gift state is fetched again whenever the fragment returns,
        // including after MLoginActivity closes.
        this.requestFirstGift()
    }

    override fun initData() {}

    override fun setupViews() {
        val resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android")
        // getIdentifier returns 0 when the resource is not found, and in that case the status bar
        // view keeps its layout height.
        if (resourceId > 0) {
            val statusBarHeight = getResources().getDimensionPixelSize(resourceId)
            this.binding.statusBarView.getLayoutParams().height = statusBarHeight
        }

        run {
            val radioButton1 = RadioButton(requireActivity())
            val string: String = this.getString(R.string.zx)
            this.setupTabButton(radioButton1, string)
            this.binding.rgTab.addView(radioButton1)
        }

        run {
            val radioButton2 = RadioButton(requireActivity())
            val string = this.getString(R.string.sj)
            this.setupTabButton(radioButton2, string)
            this.binding.rgTab.addView(radioButton2)
        }

        // Both listeners are attached before the adapter is set and before the first tab is
        // clicked, so the initial selection passes through them and the tab styling is applied.
        this.binding.viewPager.registerOnPageChangeCallback(this.pageChangeCallback)
        this.binding.rgTab.setOnCheckedChangeListener(this.checkedChangeListener)

        this.binding.viewPager.setAdapter(app.adapter.FragmentListAdapter(childFragmentManager, lifecycle, fragments))
        // With a limit equal to the page count, both pages stay created instead of being rebuilt
        // when the user switches tabs.
        this.binding.viewPager.setOffscreenPageLimit(this.fragments.size)
        // Swiping is off, so pages change only through the tabs or setCurrentItem.
        this.binding.viewPager.setUserInputEnabled(false)

        // Clicking the first tab checks it, which fires checkedChangeListener and moves the pager
        // to page 0.
        getBinding().rgTab.getChildAt(0).performClick()
        this.binding.viewPager.setCurrentItem(0)
    }

    fun onGiftButtonClick(view: View?) {
        MyApplication.getTracker().trackEvent("礼包点击量")
        // A logged-out user is sent to the login screen, and neither claim flow starts.
        if (!UserInfoManager.instance.isLoggedIn()) {
            val activity = this.getActivity()
            if (activity != null) {
                val intent = Intent(activity, MLoginActivity::class.java)
                startActivity(intent)
            }
            return
        }
        // Both flags can be true at once, and then both flows start, with the first gift ahead of
        // the upgrade gift.
        if (this.giftPending) {
            this.claimFirstGift()
        }
        if (this.upgradeGiftPending) {
            this.claimUpgradeGift()
        }
    }

    private fun setupTabButton(button: RadioButton, title: String?) {
        // The tag is the title plus a fixed suffix; because of the string template, a null title
        // gives a tag beginning with "null".
        button.setTag("$title 点击量")
        button.setText(title)
        button.setButtonDrawable(ColorDrawable(Color.TRANSPARENT))
        button.setGravity(Gravity.CENTER)
        button.setPadding(30, 20, 30, 20)
        // This 20sp size lasts only until the first onPageSelected call sets it to 16sp or 19sp.
        button.setTextSize(20f)
    }

    fun requestFirstGift() {
        if (UserInfoManager.instance.getUserInfo().getId() != "") {
            this.getRepository()
                .getRewardCondition { _, data ->
                    this.onFirstGiftLoaded(
                        data
                    )
                }
        }
    }

    fun onFirstGiftLoaded(data: GiftInfo) {
        // An is_get of 1 moves straight on to the upgrade stage; any other value offers the first
        // gift.
        if (data.is_get == 1) {
            this.requestUpgradeGift()
            this.giftPending = false
        } else {
            this.binding.giftButton.setVisibility(View.VISIBLE)
            this.giftPending = true
            // Per-user flag deciding whether the gift dialog opens by itself
            val autoClaim =
                KvStore.getInstance().getBoolean(UserInfoManager.instance.getUserId() + "first_gift", true)
            // The key is the user id followed by "first_gift", so user 42 reads "42first_gift". A
            // key that was never written defaults to true and opens the dialog.
            if (autoClaim) {
                this.claimFirstGift()
            }
        }
    }

    fun requestUpgradeGift() {
        if (UserInfoManager.instance.getUserInfo().getId() != "") {
            this.getRepository().getVersionGiftStatus { _, data ->
                this.onUpgradeGiftLoaded(
                    data
                )
            }
        }
    }

    fun onUpgradeGiftLoaded(data: GiftInfo) {
        // Offered only when both values match; for example is_show 1 with is_get 1 clears the flag
        // and offers nothing.
        if (data.is_show == 1 && data.is_get == 0) {
            this.binding.giftButton.setVisibility(View.VISIBLE)
            this.upgradeGiftPending = true
            val autoClaim =
                KvStore.getInstance().getBoolean(UserInfoManager.instance.getUserId() + "upgrade_gift", true)
            if (autoClaim) {
                this.claimUpgradeGift()
            }
        } else {
            // giftButton's visibility is left as it was here.
            this.upgradeGiftPending = false
        }
    }

    fun claimFirstGift() {
        // The condition is fetched again rather than reused, so the dialog gets the is_get and
        // coins values current at click time.
        this.getRepository()
            .getRewardCondition { _, data ->
                this.submitFirstGift(
                    data
                )
            }
    }

    fun submitFirstGift(data: GiftInfo) {
        // false selects the first-gift form of the dialog, and its callback leads to claimReward.
        GiftDialog.show(
            this.context,
            false,
            data.is_get,
            data.coins,
            { integer: Int? ->
                this.claimFirstGiftReward(
                    integer
                )
            })
    }

    fun claimFirstGiftReward(integer: Int?) {
        this.getRepository()
            .claimReward { _, data ->
                this.onFirstGiftClaimed(
                    data
                )
            }
    }

    fun onFirstGiftClaimed(data: StatusInfo) {
        ToastUtils.show(data.desc)
        this.giftPending = false
        this.binding.giftButton.setVisibility(View.GONE)
        // User info is refreshed so that the rest of the app sees the new balance, and then the
        // flow moves on to the upgrade stage.
        MyApplication.getAppViewModel().refreshUserInfo()
        this.requestUpgradeGift()
    }


    fun claimUpgradeGift() {
        this.getRepository().getVersionGiftStatus { _, data ->
            this.showUpgradeGiftDialog(
                data
            )
        }
    }

    fun showUpgradeGiftDialog(data: GiftInfo) {
        // true selects the upgrade form of the same dialog.
        GiftDialog.show(
            this.context,
            true,
            data.is_get,
            data.coins,
            { integer: Int? ->
                this.submitUpgradeGift(
                    integer
                )
            })
    }

    fun submitUpgradeGift(integer: Int?) {
        this.getRepository()
            .getVersionGift { _, data ->
                this.onUpgradeGiftClaimed(
                    data
                )
            }
    }

    fun onUpgradeGiftClaimed(data: StatusInfo) {
        ToastUtils.show(data.desc)
        this.upgradeGiftPending = false
        this.binding.giftButton.setVisibility(View.GONE)
        // This is the last stage, and no further gift request follows.
        MyApplication.getAppViewModel().refreshUserInfo()
    }

    override fun bindListeners() {
        super.bindListeners()
        this.binding.giftButton.setOnClickListener(View.OnClickListener { view: View? ->
            this.onGiftButtonClick(
                view
            )
        })
    }

    /**
     * Colours and weights each tab by its checked state, so it has to run after the radio check
     * has changed, as it does from onPageSelected.
     */
    fun updateTabStyles() {
        val tabCount = this.binding.rgTab.childCount
        for (i in 0..<tabCount) {
            val child = this.binding.rgTab.getChildAt(i)
            val v = child as RadioButton
            if (v.isChecked) {
                v.setTextColor(getResources().getColor(R.color.theme_color))
                v.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
            } else {
                v.setTextColor(getResources().getColor(R.color.text_color))
                v.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL))
            }
        }
    }
}
