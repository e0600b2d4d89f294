/*
 * Fetches one page of membership opening records by sending page and limit as decimal strings to
 * App.Finance.MembershipHistory and passing the getMembershipHistory call to subscribe.
 */
package app.api.request

import callback.ResultCallback
import api.AppApi
import api.RequestBuilder
import com.android.baselib.network.protocol.BaseListInfo
import com.sollenor.juchang.m_entity.VipOpenRecordInfo

class MembershipApi<T> : BaseRepository<T>() {

    // 会员开通列表
    fun getMembershipHistory(page: Int, limit: Int, notify: ResultCallback<T, BaseListInfo<VipOpenRecordInfo>>) {
        val args = RequestBuilder.create("App.Finance.MembershipHistory")
            .add("page", page.toString())
            .add("limit", limit.toString())
            .build()
        val api = createApi(AppApi::class.java)
        subscribe(api.getMembershipHistory(args),notify)
    }

}
