/*
 * Fetches one page of the user's membership opening records. page and limit have no defaults and
 * are sent as decimal strings. The class is generic in the callback's receiver type T, so it is
 * not tied to one screen.
 */
package app.api.request

import callback.ResultCallback
import api.AppApi
import api.RequestBuilder
import com.android.baselib.network.protocol.BaseListInfo
import com.sollenor.juchang.m_entity.VipOpenRecordInfo

/**
 * @desc 会员开通记录
 */
class MembershipHistoryRequest<T> : BaseRepository<T>() {

    /**
     * 用户会员开通记录
     */
    fun getMembershipHistory(
        page: Int,
        limit: Int,
        notify: ResultCallback<T, BaseListInfo<VipOpenRecordInfo>>
    ) {
        val args = RequestBuilder.create("App.Finance.MembershipHistory")
            .add("page", page.toString())
            .add("limit", limit.toString())
        val api = service(AppApi::class.java)
        val param = args.build()
        request(api.getMembershipHistory(param), notify)
    }
}
