/*
 * Routes app start: on first launch it uploads through the application object, asks for the
 * service configuration to be saved, waits two seconds and opens the login screen; on later
 * launches it goes straight to the main screen. The "is_first" flag in KvStore alone picks the
 * path. It is cleared only after the delay, so a launch destroyed before then takes the
 * first-launch path again next time.
 */
package com.sollenor.juchang.m_ui.m_launch

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.google.firebase.auth.ktx.auth
import com.sollenor.juchang.MainActivity
import com.sollenor.juchang.MyApplication
import com.sollenor.juchang.R
import com.sollenor.juchang.m_entity.ServiceConfig
import com.sollenor.juchang.m_ui.MLoginActivity
import core.BaseLayoutActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.google.firebase.ktx.Firebase
import app.api.request.ConfigApi
import session.ServiceConfigManager
import storage.KvStore

class LaunchActivity : BaseLayoutActivity<ConfigApi<LaunchActivity>>() {

    private val launchScope = MainScope()

    override fun getLayoutId(): Int = R.layout.activity_launch

    @Suppress("DEPRECATION")
    override fun onResume() {
        super.onResume()
        // Full-screen immersive flags are set on every resume rather than once during setup.
        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
        window.statusBarColor = resources.getColor(R.color.white)
    }

    override fun initIntent(savedInstanceState: Bundle?) {
        // A nonzero bit means the system brought an existing task forward, so this extra instance
        // finishes itself.
        if (intent.flags and Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT != 0) {
            finish()
        }
    }

    override fun initView(savedInstanceState: Bundle?, fragmentView: View?) {
        if (KvStore.getInstance().getBoolean("is_first", true)) {
            MyApplication.getInstance().upload(this)
            getPresenter().getServiceConfig { config ->
                applyServiceConfig(this, config)
            }
            // 首次启动：延时 2 秒后进入登录页
            launchScope.launch {
                withContext(Dispatchers.IO) {
                    delay(2000)
                }
                MyApplication.getTracker()
                    .logEvent("首次启动app登录页面曝光量")
                KvStore.getInstance().putBoolean("is_first", false)
                startActivity(
                    Intent(this@LaunchActivity, MLoginActivity::class.java)
                        .putExtra("is_launch_go", true)
                )
                finish()
            }
        } else {
            startActivity(Intent(this, MainActivity::class.java))
            finish()
        }
    }

    override fun initListeners() {}

    override fun onDestroy() {
        // Cancelling here stops a pending delay, so leaving within two seconds skips both the flag
        // reset and the navigation to login.
        launchScope.cancel()
        super.onDestroy()
    }

    companion object {
        /**
         * Called from the config callback; config must be non-null, because !! throws on a null
         * value.
         */
        private fun applyServiceConfig(activity: LaunchActivity, config: ServiceConfig?) {
            ServiceConfigManager.saveConfig(config!!, activity)
        }
    }

    fun isLoggedIn(): Boolean {
        return Firebase.auth.getCurrentUser() != null
    }
}
