/*
 * Shows a limited-time free book page with a live countdown. initData sets up a three-column book
 * grid, observes the countdown LiveData of FreeLimitManager and then requests the page data.
 * bindLimitInfo starts the manager's countdown from remaining_time, switches between the countdown
 * and ended layouts, shows the activity period and fills the grid. Each countdown value goes
 * through updateCountdown, which splits it into days, hours, minutes and seconds, or shows the
 * ended view and stops the manager once it reaches zero. Adding a book to the shelf calls
 * addToInventory, raises the shared bookshelf-refresh flag and opens the reader.
 */
package com.sollenor.juchang.m_ui.m_free

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.recyclerview.widget.GridLayoutManager
import app.adapter.NovelBookshelfAdapter
import app.api.request.FreeLimitRequest
import app.ui.FreeLimitManager
import app.ui.TimeFormatUtils
import com.sollenor.juchang.MyApplication
import com.sollenor.juchang.R
import com.sollenor.juchang.m_entity.FreeLimitInfo
import com.sollenor.juchang.m_entity.NovelInfo
import toast.ToastUtils
import databinding.ActivityFreeLimitBinding2
import base.BaseActivity

class FreeLimitActivity: BaseActivity<FreeLimitRequest<FreeLimitActivity>, ActivityFreeLimitBinding2>(R.layout.activity_free_limit) {

    override fun initViews() {
        // The special view is shown only when the key_ce string resource is exactly "3".
        if (getString(R.string.key_ce) == "3") {
            binding?.specialView?.isVisible=true
        } else {
            binding?.specialView?.isVisible=false
        }
    }

    override fun initState(savedInstanceState: Bundle?) {
    }

    private fun setupTimer() {
    }

    /**
     * For positive values, the day count goes through the shengyu format string and the other
     * three parts are shown as they are. At zero or below, only hours, minutes and seconds are
     * reset to "00". The days field keeps its last text.
     */
    fun updateCountdown(remainingSeconds: Long) {
        if (remainingSeconds > 0) {
            val formattedCountdown = formatCountdown(remainingSeconds)
            binding.tvDays.setText(resources.getString(R.string.shengyu,formattedCountdown[0]))
            binding.tvHours.setText(formattedCountdown[1])
            binding.tvMinutes.setText(formattedCountdown[2])
            binding.tvSeconds.setText(formattedCountdown[3])
        } else {
            binding.tvHours.setText("00")
            binding.tvMinutes.setText("00")
            binding.tvSeconds.setText("00")
            binding.countdownLayout.isVisible = false
            binding.endedLayout.isVisible = true
            // 倒计时结束，停止计时
            FreeLimitManager.stopCountdown(

            )
        }
    }

    /**
     * Each part is zero-padded to two digits. For example, 90061 gives days 1, hours 25 % 24 = 1,
     * minutes 1501 % 60 = 1 and seconds 1, so the result is ["01","01","01","01"]. A day count of
     * 100 or more stays unpadded, such as "100".
     */
    fun formatCountdown(totalSeconds: Long): List<String> {
        val sec = totalSeconds % 60
        val min = (totalSeconds / 60) % 60
        val hour = (totalSeconds / 3600) % 24
        val days = totalSeconds / 86400
        return listOf(
            if(days<10)"0$days" else "$days",
            if(hour<10)"0$hour" else "$hour",
            if(min<10)"0$min" else "$min",
            if(sec<10)"0$sec" else "$sec"
        )
    }

    override fun initData() {
        binding.recyclerView.setLayoutManager(GridLayoutManager(this, 3))
        binding.recyclerView.setAdapter(bookAdapter)
        bookAdapter.clickListener = itemClickListener
        // The observer is registered before the request, so it receives the values from the
        // startCountdown call in bindLimitInfo. LiveData also delivers any value it already holds
        // once the activity becomes active.
        FreeLimitManager.getCountdown().observe(this) {
            updateCountdown(it)
        }

        request.getPageData(
        ) { activityRequest, data ->
            bindLimitInfo(activityRequest, data)
        }
    }

    fun bindLimitInfo(activityRequest: FreeLimitActivity, data: FreeLimitInfo) {
        // remaining_time is passed unchanged to startCountdown, and the values the countdown emits
        // are formatted as seconds.
        if (data.remaining_time>0){
            FreeLimitManager.startCountdown(data.remaining_time.toLong())
            binding.countdownLayout.isVisible=true
            binding.endedLayout.isVisible=false
        } else {
            binding.countdownLayout.isVisible=false
            binding.endedLayout.isVisible=true
        }
        // start_time and end_time are multiplied by 1000, so they are treated as seconds and
        // handed to TimeFormatUtils as milliseconds.
        binding.tvActivityTime.setText(resources.getString(R.string.qiangzhi,TimeFormatUtils.format(data.start_time*1000),TimeFormatUtils.format(data.end_time*1000)))
        // When items is null or empty, the grid's visibility and the adapter's contents stay as
        // they were.
        data.items?.let {
            if (it.isNotEmpty()) {
                binding.recyclerView.isVisible = it.isNotEmpty()
                bookAdapter.setItems(it)
            }
        }

    }

    override fun bindEvents() {
        binding.ivBack.setOnClickListener(this::onBackClick)
        setupTimer()
    }

    fun onBackClick(v: View) {
        finish()
    }
    /**
     * The adapter is created when the activity is constructed. initData later attaches
     * itemClickListener to it.
     */
    val bookAdapter = NovelBookshelfAdapter(this)
    val itemClickListener = object : NovelBookshelfAdapter.OnAddToBookshelfListener {
        override fun onAddToBookshelf(v: View, bean: NovelInfo) {
            // On success, the callback sets the shared view model's bookshelf-refresh value to
            // true, shows a toast and opens the book via goReadActivity with false.
            request?.addToInventory(
                bean.book_id,0,{activityRequest, data ->
                    MyApplication.Companion.getAppComponent().getViewModel().isRefreashBookShelf().value = true
                    ToastUtils.show(getString(R.string.jiaRu_success))
                    (bean).goReadActivity(v,false)
                })
        }
    }
}
