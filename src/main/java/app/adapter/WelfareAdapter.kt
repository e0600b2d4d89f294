/*
 * Renders the welfare task rows. The title follows the app's language_type string, the button
 * either claims a reward or starts the task, and a progress bar appears for multi-step tasks and
 * for task_identify 9. A reward claim goes through onRewardClick with the task id, and nothing
 * happens on that tap unless the screen has set the callback.
 */
package app.adapter

import android.content.Context
import android.view.View

import androidx.databinding.ViewDataBinding

import com.sollenor.juchang.MyApplication
import com.sollenor.juchang.R
import com.sollenor.juchang.m_entity.WelfareInfo

import databinding.ItemWelfareBinding

import base.BaseBindingAdapter

class WelfareAdapter(context: Context) : BaseBindingAdapter<WelfareInfo>(6, R.layout.item_welfare) {
    var context: Context? = null
    var onRewardClick: ((Int) -> Unit)? = null
    init{
        this.context = context
    }

    override fun bindItem(binding: ViewDataBinding, item: WelfareInfo, position: Int) {
        super.bindItem(binding, item, position)
        val mBinding = binding as ItemWelfareBinding
        val sysLanguage = MyApplication.getInstance().getAppContext().getString(R.string.language_type)
        // A language_type of "2" picks title_en, and any other value falls back to title_tw.
        if( sysLanguage == "2" ){
            mBinding.tvTitle.text = item!!.title_en
        }
        else{
            mBinding.tvTitle.text = item!!.title_tw
        }
        mBinding.btnTask.setOnClickListener {
            if( item.task_status == 1 ){// get reward
                onRewardClick?.invoke(item.id)
            }
            else {
                item.goTask(context)
            }
        }
        // Example: times 3 and speed 1 show a bar one third full. With a single step, only
        // task_identify 9 shows progress, as read_time out of unit_num.
        if( item.times > 1 ){
            mBinding.llProgress.visibility = View.VISIBLE
            mBinding.progressBar.max = item.times
            mBinding.progressBar.progress = item.speed
        }
        else {
            when (item.task_identify) {
                9 -> {
                    mBinding.llProgress.visibility = View.VISIBLE
                    mBinding.progressBar.max = item.unit_num
                    mBinding.progressBar.progress = item.read_time
                }
                else -> {
                    mBinding.llProgress.visibility = View.GONE
                }
            }
        }
    }
}
