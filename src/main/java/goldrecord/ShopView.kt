/*
 * Fills RecordPage's template for the shop-spending tab. RecordPage asks loadPage for each page of
 * the chosen year and draws each row through rowTitle, rowCoins and rowTime.
 */
package goldrecord

import app.api.request.ShopHistoryRequest
import com.android.baselib.network.protocol.BaseListInfo
import com.sollenor.juchang.R
import com.sollenor.juchang.m_entity.ShangpinConsumeRecordInfo
import databinding.FragmentConsumeListBinding

/** Consumption tab: coins spent in the shop during the year (App.Identity.ShopHistory). */
class ShopView : RecordPage<ShopHistoryRequest, FragmentConsumeListBinding, ShangpinConsumeRecordInfo>() {

    /**
     * RecordPage looks up refresh_layout, date_text, empty_view, recycler_view and date_button in
     * this layout.
     */
    override fun getLayoutId(): Int = R.layout.fragment_consume_list

    /**
     * The row layout must be data-bound and hold tv_title, tv_coins and tv_time.
     */
    override fun itemLayoutId(): Int = R.layout.item_shangpin_consume_record

    override fun loadPage(year: String, page: Int, limit: Int, done: (BaseListInfo<ShangpinConsumeRecordInfo>?) -> Unit) {
        // The first callback argument is dropped. A null answer adds no rows.
        repository.loadShopHistory(year, page, limit) { _, data -> done(data) }
    }

    override fun rowTitle(item: ShangpinConsumeRecordInfo): String = item.goods_name

    /**
     * Spending shows as a loss: 50 coins reads "-50".
     */
    override fun rowCoins(item: ShangpinConsumeRecordInfo): String = "-${item.coins}"

    /**
     * This is in seconds; RecordPage multiplies it by 1000.
     */
    override fun rowTime(item: ShangpinConsumeRecordInfo): Long = item.created
}
