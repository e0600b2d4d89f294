package com.sollenor.juchang.m_entity

/**
 * A bank transfer record: state "0"-"3", the receipt image, the goods bought and a remark.
 */
data class ZhuanzhangRecord(
    var id: Int = 0,
    var order_no: String = "",
    var goods_name: String = "",
    var status: String = "",
    var img: String = "",
    var remark: String = "",
    var price: String = "",
    var created: Long = 0L
)
