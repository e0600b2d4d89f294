/*
 * Fills RecordPage's template for the course-spending tab. RecordPage asks loadPage for each page
 * of the chosen year and draws each row through rowTitle, rowCoins and rowTime.
 */
package goldrecord

import app.api.request.RecommendSpendApi
import com.android.baselib.network.protocol.BaseListInfo
import com.sollenor.juchang.R
import com.sollenor.juchang.m_entity.KeChengConsumeRecordInfo
import databinding.FragmentKechengConsumeBinding

/** Course tab: coins spent on courses during the year (App.Identity.RecommendSpendHistory). */
class RecommendView : RecordPage<RecommendSpendApi, FragmentKechengConsumeBinding, KeChengConsumeRecordInfo>() {

    /**
     * RecordPage looks up refresh_layout, date_text, empty_view, recycler_view and date_button in
     * this layout.
     */
    override fun getLayoutId(): Int = R.layout.fragment_kecheng_consume

    /**
     * The row layout must be data-bound and hold tv_title, tv_coins and tv_time.
     */
    override fun itemLayoutId(): Int = R.layout.item_kecheng_consume_record

    override fun loadPage(year: String, page: Int, limit: Int, done: (BaseListInfo<KeChengConsumeRecordInfo>?) -> Unit) {
        // The first callback argument is dropped. A null answer adds no rows.
        repository.getRecommendSpendHistory(year, page, limit) { _, data -> done(data) }
    }

    override fun rowTitle(item: KeChengConsumeRecordInfo): String = item.title

    /**
     * Spending shows as a loss: 30 coins reads "-30".
     */
    override fun rowCoins(item: KeChengConsumeRecordInfo): String = "-${item.coins}"

    /**
     * This is in seconds; RecordPage turns it into milliseconds.
     */
    override fun rowTime(item: KeChengConsumeRecordInfo): Long = item.created
}
