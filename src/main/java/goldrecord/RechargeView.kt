/*
 * Fills RecordPage's template for the recharge-history tab. RecordPage asks loadPage for each page
 * and passes it the year, page number and limit. It then draws every row with the title, coin and
 * time functions here.
 */
package goldrecord

import app.api.request.RechargeRecordRequest
import com.android.baselib.network.protocol.BaseListInfo
import com.sollenor.juchang.R
import com.sollenor.juchang.m_entity.RechargeRecordInfo
import databinding.FragmentRechargeListBinding

/** Income tab: the recharges of the year (App.Identity.RechargeHistory). */
class RechargeView : RecordPage<RechargeRecordRequest, FragmentRechargeListBinding, RechargeRecordInfo>() {

    /**
     * RecordPage looks up refresh_layout, date_text, empty_view, recycler_view and date_button in
     * this layout.
     */
    override fun getLayoutId(): Int = R.layout.fragment_recharge_list

    /**
     * The row layout must be data-bound and hold tv_title, tv_coins and tv_time.
     */
    override fun itemLayoutId(): Int = R.layout.item_recharge_record

    override fun loadPage(year: String, page: Int, limit: Int, done: (BaseListInfo<RechargeRecordInfo>?) -> Unit) {
        // Only the data reaches done. A null answer leaves the list as it is.
        repository.loadRechargeHistory(year, page, limit) { _, data -> done(data) }
    }

    /**
     * For example, title "Coins" with price "6.00" gives "Coins  6.00". An empty price shows the
     * title alone.
     */
    override fun rowTitle(item: RechargeRecordInfo): String =
        if (item.price.isEmpty()) item.title else "${item.title}  ${item.price}"

    override fun rowCoins(item: RechargeRecordInfo): String = "+${item.coins}"

    /**
     * The value is in seconds; RecordPage multiplies it by 1000.
     */
    override fun rowTime(item: RechargeRecordInfo): Long = item.created
}
