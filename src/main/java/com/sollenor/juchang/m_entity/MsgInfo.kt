package com.sollenor.juchang.m_entity

/**
 * The count of unread replies (App.Identity.ResponseCounter).
 */
class MsgInfo {
    private var num: Int = 0

    fun getNum(): Int = num
}
