package com.sollenor.juchang.m_entity

/**
 * A payment order started by App.Finance.Initiate: its number and, for web payments, the page to pay on.
 * A bank-transfer order also carries the account to pay into (goods name, card number, account
 * name, bank name and address, SWIFT code, the remark to quote), the id of its transfer record
 * and the amount in each currency it may be paid in.
 */
data class OrderInfo(
    var order_no: String = "",
    var pay_url: String = "",
    var price: String = "",
    var coins: Int = 0,
    var goods_name: String = "",
    var bank_no: String = "",
    var account_name: String = "",
    var bank_name: String = "",
    var bank_address: String = "",
    var swift: String = "",
    var remark: String = "",
    var remit_id: String? = null,
    var currency: List<CurrencyAmount>? = null
)

/** The price of a transfer order in one currency, e.g. local_amount "100" and currency "USD". */
data class CurrencyAmount(
    var local_amount: String = "",
    var currency: String = ""
)
