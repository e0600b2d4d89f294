package com.sollenor.juchang.m_entity

import android.content.Context
import app.ui.ActivityJumper

/**
 * A banner or popup of a screen position (App.HomePage.LocationPreference): its image and where a
 * tap leads (auth_type and its target, see ActivityJumper.openByType).
 */
data class HomeBannerInfo(
    var id: Int = 0,
    var title: String = "",
    var thumb: String = "",
    var auth_type: Int = 0,
    var auth_id: Int = 0,
    var video_id: Int = 0,
    var url: String = "",
    var duration: Int = 0
) {
    fun jump(context: Context?) {
        ActivityJumper.openByType(context, auth_type, auth_id, video_id, title, url, thumb, duration)
    }
}
