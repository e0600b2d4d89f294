package com.sollenor.juchang.m_entity

import android.content.Context
import app.ui.ActivityJumper

/**
 * One welfare task (App.IdentityActivity.Tasks): its titles (title_en, title_tw), task_status 1
 * when its reward waits to be claimed, progress speed out of times (or read_time out of unit_num
 * for the reading task, task_identify 9), and where "go" leads (auth_type and its target, as a
 * banner's, see ActivityJumper.openByType).
 */
data class WelfareInfo(
    var id: Int = 0,
    var title_en: String = "",
    var title_tw: String = "",
    var coins: Int = 0,
    var task_status: Int = 0,
    var task_identify: Int = 0,
    var times: Int = 0,
    var speed: Int = 0,
    var unit_num: Int = 0,
    var read_time: Int = 0,
    var auth_type: Int = 0,
    var auth_id: Int = 0,
    var url: String = ""
) {
    fun goTask(context: Context?) {
        ActivityJumper.openByType(context, auth_type, auth_id, 0, title_tw, url, "", 0)
    }
}
