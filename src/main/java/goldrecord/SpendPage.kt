/*
 * Shows the coins spent in a year as a RecordPage. Each page of records comes from
 * repository.getSpendHistory and goes to done, and each row shows the book and chapter, the coins
 * with a minus sign and the created time.
 */
package goldrecord

import app.api.request.SpendHistoryRequest
import com.android.baselib.network.protocol.BaseListInfo
import com.sollenor.juchang.R
import com.sollenor.juchang.m_entity.ConsumeRecordInfo
import databinding.FragmentConsumeListBinding

/** Transaction tab: coins spent on chapters during the year (App.Identity.SpendHistory). */
class SpendPage : RecordPage<SpendHistoryRequest, FragmentConsumeListBinding, ConsumeRecordInfo>() {

    override fun getLayoutId(): Int = R.layout.fragment_consume_list

    override fun itemLayoutId(): Int = R.layout.item_consume_record

    override fun loadPage(year: String, page: Int, limit: Int, done: (BaseListInfo<ConsumeRecordInfo>?) -> Unit) {
        // The callback's first argument is ignored; a null list is passed on to done as it is.
        repository.getSpendHistory(year, page, limit) { _, data -> done(data) }
    }

    /**
     * An empty chapter title leaves the book name alone; otherwise two spaces join them, so book
     * "A" and chapter "B" give "A  B".
     */
    override fun rowTitle(item: ConsumeRecordInfo): String =
        if (item.chapter_title.isEmpty()) item.book_name else "${item.book_name}  ${item.chapter_title}"

    /**
     * Spent coins show with a leading minus: 5 becomes "-5".
     */
    override fun rowCoins(item: ConsumeRecordInfo): String = "-${item.coins}"

    override fun rowTime(item: ConsumeRecordInfo): Long = item.created
}
