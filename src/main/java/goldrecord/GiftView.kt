package goldrecord

import com.android.baselib.network.protocol.BaseListInfo
import com.sollenor.juchang.R
import com.sollenor.juchang.m_entity.TaskRecordInfo
import databinding.FragmentRewardListBinding

/**
 * Gift tab: the coins given to the account during the year (sign-in, version and other gifts), in
 * the reward rows the task tab uses. The app has no request class for it: GiftRecordRequest asks
 * App.Identity.GiftHistory with the same year/page/limit arguments as the other record services.
 */
class GiftView : RecordPage<GiftRecordRequest, FragmentRewardListBinding, TaskRecordInfo>() {

    override fun getLayoutId(): Int = R.layout.fragment_reward_list

    override fun itemLayoutId(): Int = R.layout.item_task_record

    override fun loadPage(year: String, page: Int, limit: Int, done: (BaseListInfo<TaskRecordInfo>?) -> Unit) {
        repository.loadGiftHistory(year, page, limit) { _, data -> done(data) }
    }

    override fun rowTitle(item: TaskRecordInfo): String = item.title

    override fun rowCoins(item: TaskRecordInfo): String = "+${item.coins}"

    override fun rowTime(item: TaskRecordInfo): Long = item.created
}
