package com.sollenor.juchang.m_entity

import android.app.Activity
import app.dialog.UpdateDialog
import utils.ActivityUtils

/**
 * The server's app configuration (App.Code.Config), kept by ServiceConfigManager. Switches are 1
 * for on; pay_ui_switch picks which pay channels the pay screens list.
 * The update fields: version_code is the newest app version the server offers, force_update 1
 * makes the update compulsory, update_type 1 sends the user to the service web page (any other
 * value to the Play Store).
 */
data class ServiceConfig(
    var download_switch: Int = 0,
    var facebook_login: Int = 0,
    var mobile_login: Int = 0,
    var auto_buy_switch: Int = 0,
    var pay_ui_switch: Int = 0,
    var shop_show: Boolean = false,
    var home_popup_frequency: Int = 0,
    var version_code: Long = 0,
    var force_update: Int = 0,
    var update_type: Int = 0
) {
    /**
     * Shows the update dialog when the config's version is newer than the running app's; does
     * nothing otherwise.
     */
    fun showUpdateDialog(activity: Activity) {
        if (version_code > ActivityUtils.getVersionCode(activity)) {
            UpdateDialog.create(activity, force_update == 1, update_type)
        }
    }
}
