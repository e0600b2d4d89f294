/*
 * Runs the settings screen, where rows are shown or hidden depending on whether a user is logged
 * in, and clicks open web pages or account screens, clear the image cache, or log the user out.
 * refreshView picks row visibility from UserInfoManager's id, onResume refreshes the cache-size
 * label, and setListener binds each row to its handler. Signing out goes through a confirmation
 * dialog. Its SignOutCallback signs out of FirebaseUI and Firebase, hides the user rows, and after
 * the presenter's suspendIdentity call resets the shared user info and asks the bookshelf to
 * refresh. itemClickListener saves a chosen setting and restarts the app from its launch screen.
 */
package com.sollenor.juchang.m_ui

import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.Toast

import com.bumptech.glide.Glide
import com.firebase.ui.auth.AuthUI
import com.google.firebase.auth.FirebaseAuth
import com.sollenor.juchang.MyApplication
import com.sollenor.juchang.R
import com.sollenor.juchang.UserInfo
import com.sollenor.juchang.WebActivity
import com.sollenor.juchang.m_entity.TextItem
import com.sollenor.juchang.m_entity.TextItemClickListener
import com.sollenor.juchang.m_ui.m_launch.LaunchActivity

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import base.ConfirmListener

import utils.ActivityUtils

import app.dialog.CountdownDialog

import dialogs.ImageLoader

import app.api.request.IdentityRepository

import utils.PrefsUtils

import utils.CacheUtils

import session.UserInfoManager

import databinding.ActivitySettingBinding

import base.BaseActivity

class MSettingActivity : BaseActivity<IdentityRepository<MSettingActivity>, ActivitySettingBinding>(R.layout.activity_setting) {
    var dialog: ImageLoader?=null

    /**
     * Shared handler for selectable text items: any open dialog is dismissed first, and an item
     * with a null or empty tag is then ignored.
     */
    val itemClickListener: TextItemClickListener=object : TextItemClickListener {
        override fun click(item: TextItem) {
            dialog?.run {
                dismiss()
            }
            if (item.getTag().isNullOrEmpty()){
                return;
            }
            // Store the chosen setting and restart from the launch screen
            PrefsUtils.put(activity(),item.getTag(),item.getValue())
            var intent:Intent = Intent(activity(), LaunchActivity::class.java)
            // NEW_TASK with CLEAR_TASK drops every activity in the current task, so the app
            // restarts with the stored value instead of returning to this screen.
            intent.flags=Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            activity().startActivity(intent)

        }
    }
    /**
     * Signs out of Firebase, clears the stored user, then closes the screen; unlike the sign-out
     * row it asks for no confirmation and makes no presenter request.
     */
    fun onExitClick(view: View) {
        FirebaseAuth.getInstance().signOut()
        UserInfoManager.clearUserInfo()
        finish()
    }
    fun onSignOutClick(view: View)
    {
        // The dialog gets a SignOutCallback holding this activity, and its onConfirm does the
        // actual sign-out.
        CountdownDialog.show(this,SignOutCallback(this))

    }
    fun onWebsiteClick(view: View)
    {
        // Opens the site page in WebActivity; its query includes the app name and the lang_type
        // string taken from the locale context, not from the activity's own resources.
        WebActivity.start(
                this,
                getString(R.string.official_website),
                "https://www.app-portal.example?s=App.Terrain.Main&company=DemoCo&name=${ActivityUtils.getAppName(this)}&lang_type=${MyApplication.getInstance().getLocaleContext().getString(R.string.lang_type)}"
        )
    }
    fun onClearCacheClick(view: View) {
        // Clear the image disk cache off the main thread, then report on the UI thread
        GlobalScope.launch {
            Glide.get(MyApplication.getInstance()).clearDiskCache()
            // If activity() is null by the time the cache is cleared, the label update and toast
            // are skipped.
            activity()?.run {
                runOnUiThread {
                    // The label is set straight to zero instead of being recomputed; onResume
                    // recomputes it later through CacheUtils.
                    this@MSettingActivity.binding.tvCacheSize.text="0kb"
                    val toast = Toast.makeText(
                            MyApplication.getInstance(),
                            this@MSettingActivity.getString(R.string.cache_clear_success),
                            Toast.LENGTH_SHORT)
                    toast.setGravity(Gravity.CENTER, 0, 0)
                    toast.show()
                }
            }

        }


    }
    fun onProtocolClick(view: View) {
        WebActivity.start(
                this,
                getString(R.string.agreement_details),
                "https://www.app-portal.example?s=App.Protection.Protocol&company=DemoCo&name=${ActivityUtils.getAppName(this)}&lang_type=${MyApplication.getInstance().getLocaleContext().getString(R.string.lang_type)}"
        )
    }
    fun onAccountClick(view: View) {
        startActivity(Intent(this, MAccountActivity::class.java))
    }
    fun onUserInfoClick(view: View) {
        startActivity(Intent(this,MUserInfoActivity::class.java))
    }

    override fun refreshView() {
        // An empty id means no user is logged in. Rows that need a user are hidden, exit and
        // sign-out rows included.
        if (UserInfoManager.getUserInfo().id.isEmpty())
        {
            binding().dividerUserInfo.setVisibility(View.GONE)
            binding().layoutUserInfo.setVisibility(View.GONE)

            binding().layoutAccount.setVisibility(View.GONE)
            binding().dividerAccount.visibility=View.GONE
            binding().dividerSignOut.visibility=View.GONE
            binding().layoutExit.setVisibility(View.GONE)
            binding().layoutSignOut.setVisibility(View.GONE)

        }
        else{
            binding().dividerUserInfo.setVisibility(View.VISIBLE)
            binding().layoutUserInfo.setVisibility(View.VISIBLE)
            binding().layoutAccount.setVisibility(View.VISIBLE)
            binding().dividerAccount.visibility=View.VISIBLE
            binding().dividerSignOut.visibility=View.VISIBLE
            binding().layoutExit.setVisibility(View.VISIBLE)
            binding().layoutSignOut.setVisibility(View.VISIBLE)
        }
    }

    override fun initView() {
        val title=getString(R.string.title_setting)

        setupTitle(title)
    }

     fun updateCacheSize()
    {
        // Called from onResume so the size is current each time the screen comes back to the
        // front, for example after returning from another screen.
        binding().tvCacheSize.text= CacheUtils.getCacheSize(activity())
    }
    override fun onResume(){
        super.onResume()
        updateCacheSize()
    }

    override fun initData(savedInstanceState: Bundle?) {

    }

    override fun setListener() {
        binding().layoutExit.setOnClickListener { onExitClick (it) }
        binding().layoutSignOut.setOnClickListener { onSignOutClick (it) }
        binding().layoutWebsite.setOnClickListener { onWebsiteClick (it) }
        binding().layoutClearCache.setOnClickListener { onClearCacheClick (it) }
        binding().layoutProtocol.setOnClickListener { onProtocolClick (it) }
        binding().layoutAccount.setOnClickListener { onAccountClick (it) }
        binding().layoutUserInfo.setOnClickListener { onUserInfoClick (it) }
    }
    /**
     * Takes the activity as a constructor argument because it is a nested, not inner, class.
     */
    class SignOutCallback(private val activity: MSettingActivity):ConfirmListener{
        override fun onConfirm() {
            // The rows are hidden only once the FirebaseUI sign-out task completes, whether it
            // succeeded or failed, since addOnCompleteListener fires in both cases.
            AuthUI.getInstance().signOut(activity)
                    .addOnCompleteListener {
                        activity.binding.layoutExit.setVisibility(View.GONE)
                        activity.binding.layoutSignOut.setVisibility(View.GONE)
                        activity.binding.dividerUserInfo.setVisibility(View.GONE)
                        activity.binding.layoutUserInfo.setVisibility(View.GONE)
                        activity.binding.layoutAccount.setVisibility(View.GONE)
                        activity.binding.dividerAccount.visibility=View.GONE
                        activity.binding.dividerSignOut.visibility=View.GONE
                        FirebaseAuth.getInstance().signOut()
                        // After suspendIdentity answers, an empty UserInfo is posted first so
                        // observers see a logged-out user. The bookshelf refresh flag is then set
                        // to true, and the cleared UserInfoManager value is posted as well.
                        activity.presenter().suspendIdentity{_,data->

                            var mApplication: MyApplication = MyApplication.getInstance()
                            val mUserInfoService = mApplication.getAppStore().getUserInfo()
                            val mRefreashService = mApplication.getAppStore().isRefreashBookShelf()
                            mUserInfoService.postValue(UserInfo())

                            mRefreashService.postValue(java.lang.Boolean.TRUE);
                            UserInfoManager.clearUserInfo()
                            mUserInfoService.postValue(UserInfoManager.getUserInfo())

                        }
                    }
        }

        /**
         * Cancelling leaves the user signed in and the screen unchanged.
         */
        override fun onCancel() {

        }

    }

}
