/*
 * Holds one coin consumption record and renders display text: the cost as a negated amount with a
 * localized unit, and the time to the minute.
 */
package com.sollenor.juchang.m_entity

import utils.DateFormatter
import com.sollenor.juchang.MyApplication
import com.sollenor.juchang.R

data class VideoConsumeRecordInfo(
    var id: Int,
    var video_name: String,
    var chapter_title: String,
    var coins: Int,
    var created: Long
) {
    fun getConsume(): String {
        // Example: coins = 5 yields "-5 " followed by the video_gold string resource.
        return "-" + coins +" "+ MyApplication.Companion.getInstance().getAppContext().getString(R.string.video_gold)
    }

    fun getTime(): String {
        // created is in seconds
        return DateFormatter.dateConvert(created * 1000, "yyyy-MM-dd HH:mm")
    }
}
