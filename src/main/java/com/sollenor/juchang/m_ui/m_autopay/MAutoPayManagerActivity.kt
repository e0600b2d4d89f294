/*
 * Configures the auto-pay screen's title bar and keeps one per-user boolean flag in sync with a
 * switch. The flag is stored in KvStore under the current user id followed by "open_all_auto_pay".
 * initView reads it into the switch, and AutoPayToggleListener writes it back on every change.
 * Restoring the state triggers no write as long as the listener is attached after initView runs.
 */
package com.sollenor.juchang.m_ui.m_autopay

import android.os.Bundle
import android.widget.CompoundButton
import app.adapter.NovelCheckAdapter
import app.api.request.AutoPayPresenter
import app.dialog.ContentDialog
import com.sollenor.juchang.R
import com.sollenor.juchang.m_entity.NovelInfo
import databinding.ActivityAutoPayManagerBinding
import session.UserInfoManager
import storage.KvStore
import base.BaseActivity

/**
 * Auto-pay manager screen.
 * The title bar has a right action that opens a ContentDialog with a description,
 * and a switch stores the "open all auto pay" flag for the current user.
 */
class MAutoPayManagerActivity : BaseActivity<AutoPayPresenter, ActivityAutoPayManagerBinding>(R.layout.activity_auto_pay_manager) {

    var adapter: NovelCheckAdapter? = null
    var page = 1
    var novels: ArrayList<NovelInfo> = ArrayList()

    override fun initView() {
        setTitle(getString(R.string.auto_pay_match_content))
        setSubtitle(getString(R.string.auto_pay_switch))
        setRightText(getString(R.string.auto_pay_notice))
        // The right action shows a ContentDialog holding the auto_pay_description text.
        setRightAction { showNotice(this) }

        // Restore the saved switch state for the current user
        val key = UserInfoManager.userId() + "open_all_auto_pay"
        val enabled = KvStore.getInstance().getBoolean(key)
        // Setting isChecked here would fire the listener if it were already attached, writing back
        // the same value.
        binding.autoPaySwitch.isChecked = enabled
    }

    override fun initListener() {
        binding.autoPaySwitch.setOnCheckedChangeListener(AutoPayToggleListener())
    }

    override fun initData() { }

    override fun initSavedState(savedInstanceState: Bundle?) { }

    private fun refreshData() { }

    private fun showNotice(activity: BaseActivity<*, *>) {
        ContentDialog.show(activity, activity.getString(R.string.auto_pay_description))
    }

    fun resetState() { }

    // ── Listeners ─────────────────────────────────────────────────────────────

    class AutoPayToggleListener : CompoundButton.OnCheckedChangeListener {
        /**
         * The key must be built exactly as in initView, or the restored state would come from a
         * different entry than the one written here.
         */
        override fun onCheckedChanged(button: CompoundButton?, isChecked: Boolean) {
            if (isChecked) {
                KvStore.getInstance().putBoolean(UserInfoManager.userId() + "open_all_auto_pay", true)
            } else {
                KvStore.getInstance().putBoolean(UserInfoManager.userId() + "open_all_auto_pay", false)
            }
        }
    }
}
