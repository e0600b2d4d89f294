package com.sollenor.juchang.m_entity

/**
 * The answer of an upload (App.Geton.Submit): code 1 when the file was stored, url where it can be read.
 */
data class ImageUrlInfo(
    var code: Int = 0,
    var url: String = "",
    var status: String = "",
    var desc: String = ""
)
