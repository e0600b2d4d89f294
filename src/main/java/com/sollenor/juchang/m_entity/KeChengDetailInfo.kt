package com.sollenor.juchang.m_entity

/**
 * A course (App.Stream.RecommendAdsInfo): its texts, comma-separated image lists, price in coins,
 * the cloud-drive resource (pan_type, cloud_url, cloud_code) and whether this account may watch it.
 * is_vip is 1 when VIP members get it free, 2 for SVIP.
 */
data class KeChengDetailInfo(
    var id: Int = 0,
    var title: String = "",
    var sub_title: String? = null,
    var goods_thumb: String? = null,
    var atlas: String? = null,
    var coins: Int = 0,
    var mock_total_buy: Int = 0,
    var pan_type: String = "",
    var cloud_url: String = "",
    var cloud_code: String = "",
    var is_can_watch: Int = 0,
    var is_vip: Int = 0
) {
    val isCanWatch: Boolean
        get() = is_can_watch == 1

    val isVip: Boolean
        get() = is_vip == 1

    val isSVip: Boolean
        get() = is_vip == 2
}
