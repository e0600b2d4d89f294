package com.sollenor.juchang.m_entity

/**
 * The server's app configuration (App.Code.Config), kept by ServiceConfigManager. Switches are 1
 * for on; pay_ui_switch picks which pay channels the pay screens list.
 */
data class ServiceConfig(
    var download_switch: Int = 0,
    var facebook_login: Int = 0,
    var mobile_login: Int = 0,
    var auto_buy_switch: Int = 0,
    var pay_ui_switch: Int = 0,
    var shop_show: Boolean = false,
    var home_popup_frequency: Int = 0
)
