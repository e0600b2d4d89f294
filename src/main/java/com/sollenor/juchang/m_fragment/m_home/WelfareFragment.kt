package com.sollenor.juchang.m_fragment.m_home

import android.content.Intent
import androidx.recyclerview.widget.LinearLayoutManager
import app.adapter.WelfareAdapter
import app.api.request.WelfareRequest
import base.BaseFragment
import com.android.baselib.network.protocol.BaseListInfo
import com.sollenor.juchang.R
import com.sollenor.juchang.UserInfo
import com.sollenor.juchang.m_entity.SignListInfo
import com.sollenor.juchang.m_entity.TaskListInfo
import com.sollenor.juchang.m_ui.MLoginActivity
import databinding.FragmentWelfareBinding
import session.UserInfoManager

/**
 * The welfare page: the account's coins, the daily sign-in cycle with its sign button, and the
 * task list. "Go" on a task opens where it is done; a finished task's reward is claimed here, then
 * tasks and coins reload. Tasks reload whenever the page comes back, so progress made elsewhere
 * shows.
 */
class WelfareFragment : BaseFragment<WelfareRequest, FragmentWelfareBinding>() {

    var adapter: WelfareAdapter? = null

    override fun getLayoutId(): Int = R.layout.fragment_welfare

    override fun initView() {
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        adapter = WelfareAdapter(requireContext()).also {
            it.onRewardClick = { taskId -> claimReward(taskId) }
        }
        binding.recyclerView.adapter = adapter
    }

    override fun initData() {
        loadAccount()
        loadSignList()
    }

    override fun initListener() {
        binding.actionSign.setOnClickListener {
            if (UserInfoManager.isLoggedIn()) {
                repository.getActionLog { fragment, _ ->
                    fragment.loadSignList()
                    fragment.loadAccount()
                    fragment.loadTasks()
                }
            } else {
                startActivity(Intent(requireContext(), MLoginActivity::class.java))
            }
        }
    }

    override fun onResume() {
        super.onResume()
        if (view != null) loadTasks()
    }

    fun loadAccount() {
        repository.getAccountData { fragment, user -> fragment.showCoins(user) }
    }

    fun loadSignList() {
        repository.getActions { fragment, data -> fragment.showSignList(data) }
    }

    fun loadTasks() {
        repository.getTasks { fragment, data -> fragment.showTasks(data) }
    }

    private fun claimReward(taskId: Int) {
        repository.claimReward(taskId) { fragment, _ ->
            fragment.loadTasks()
            fragment.loadAccount()
        }
    }

    private fun showCoins(user: UserInfo) {
        if (view == null) return
        binding.tvCoins.text = user.coins
    }

    private fun showSignList(data: BaseListInfo<SignListInfo>) {
        if (view == null) return
        binding.tvSignedDays.text = getString(R.string.fd_signed_days_prefix) + data.items.count { it.is_sign == 1 } + getString(R.string.fd_signed_days_suffix)
        binding.welfareSignView.setData(data.sign_days, data.items)
        // Signed today: today's day of the cycle is already marked, so the button has nothing to do.
        binding.actionSign.isEnabled = data.items.none { it.day == data.sign_days + 1 && it.is_sign == 1 }
    }

    private fun showTasks(data: TaskListInfo) {
        if (view == null) return
        if (data.coins.isNotEmpty()) binding.tvCoins.text = data.coins
        adapter?.setData(data.items ?: emptyList())
    }
}
