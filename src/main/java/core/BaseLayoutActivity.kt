package core

import android.os.Bundle
import android.view.View
import androidx.databinding.ViewDataBinding
import base.BaseActivity

/**
 * The base of screens that name their layout through getLayoutId() and read no binding (the launch
 * screen). Its steps run as initIntent(savedInstanceState), initView(savedInstanceState, content
 * view), initListeners(); the presenter P is created as in BaseActivity.
 */
abstract class BaseLayoutActivity<P> : BaseActivity<P, ViewDataBinding>() {

    abstract fun getLayoutId(): Int

    override fun contentLayoutId(): Int = getLayoutId()

    override fun runHooks(savedInstanceState: Bundle?) {
        initIntent(savedInstanceState)
        initView(savedInstanceState, findViewById<View>(android.R.id.content))
        initListeners()
    }

    /** Sets up the screen, given the saved state and the content view. */
    abstract fun initView(savedInstanceState: Bundle?, fragmentView: View?)
}
