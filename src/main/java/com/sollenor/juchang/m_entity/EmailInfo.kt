package com.sollenor.juchang.m_entity

/**
 * The support mail address (App.HomePage.MailNotification).
 */
data class EmailInfo(
    var email: String = ""
)
