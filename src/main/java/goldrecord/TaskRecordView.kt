/*
 * Shows the task rewards received in a year as a RecordPage. Each page of records comes from
 * repository.loadTaskRecords and goes to done, and each row shows the task title, the coins with a
 * plus sign and the created time.
 */
package goldrecord

import app.api.request.TaskRecordRequest
import com.android.baselib.network.protocol.BaseListInfo
import com.sollenor.juchang.R
import com.sollenor.juchang.m_entity.TaskRecordInfo
import databinding.FragmentRewardListBinding

/** Task tab: the task rewards received during the year (App.IdentityActivity.Log). */
class TaskRecordView : RecordPage<TaskRecordRequest, FragmentRewardListBinding, TaskRecordInfo>() {

    override fun getLayoutId(): Int = R.layout.fragment_reward_list

    override fun itemLayoutId(): Int = R.layout.item_task_record

    override fun loadPage(year: String, page: Int, limit: Int, done: (BaseListInfo<TaskRecordInfo>?) -> Unit) {
        // The callback's first argument is ignored; null data reaches done unchanged.
        repository.loadTaskRecords(year, page, limit) { _, data -> done(data) }
    }

    override fun rowTitle(item: TaskRecordInfo): String = item.title

    /**
     * Earned coins show with a leading plus: 5 becomes "+5".
     */
    override fun rowCoins(item: TaskRecordInfo): String = "+${item.coins}"

    override fun rowTime(item: TaskRecordInfo): Long = item.created
}
