/*
 * Issues the welfare screen's calls: action log, actions list, account data, task list, and a
 * reward claim for one task. Each builds a request by server method name, gets AppApi from
 * service, and hands the call with notify to request. Only claimReward takes input; the others
 * send the method name alone. The first three match HomeRequest2's methods of the same names,
 * apart from the callback receiver type.
 */
package app.api.request

import callback.ResultCallback
import api.AppApi
import api.RequestBuilder
import com.android.baselib.network.protocol.BaseListInfo
import com.sollenor.juchang.UserInfo
import com.sollenor.juchang.m_entity.SignListInfo
import com.sollenor.juchang.m_entity.SimpleReturn
import com.sollenor.juchang.m_entity.TaskListInfo
import com.sollenor.juchang.m_fragment.m_home.WelfareFragment

class WelfareRequest : BaseRepository<WelfareFragment>() {

    fun getActionLog(notify: ResultCallback<WelfareFragment, BaseListInfo<SimpleReturn>>) {
        val args = RequestBuilder.create("App.IdentityLogin.ActionLog")
        val api = service(AppApi::class.java)
        request(api.getLoginActionLog(args.build()), notify)
    }
    fun getActions(notify: ResultCallback<WelfareFragment, BaseListInfo<SignListInfo>>) {
        val args = RequestBuilder.create("App.IdentityLogin.Actions")
        val api = service(AppApi::class.java)
        request(api.getLoginActions(args.build()), notify)
    }
    fun getAccountData(notify: ResultCallback<WelfareFragment, UserInfo>) {
        val args = RequestBuilder.create("App.Identity.AccountData")
        val api = service(AppApi::class.java)
        request(api.getAccountData(args.build()), notify)
    }

    fun getTasks(notify: ResultCallback<WelfareFragment, TaskListInfo>) {
        val args = RequestBuilder.create("App.IdentityActivity.Tasks")
        val api = service(AppApi::class.java)
        request(api.getIdentityActivitytasks(args.build()), notify)
    }

    fun claimReward(task_id: Int, notify: ResultCallback<WelfareFragment, SimpleReturn>) {
        // task_id is sent as a decimal string. This is App.IdentityActivity.RewardClaim, not the
        // parameterless App.Identity.RewardClaim used by WorkInventoryRequest.claimRewardStatus.
        val args = RequestBuilder.create("App.IdentityActivity.RewardClaim")
            .add("task_id", task_id.toString())
        val api = service(AppApi::class.java)
        val param = args.build()
        request(api.getIdentityActivityRewardClaim(param), notify)
    }
}
