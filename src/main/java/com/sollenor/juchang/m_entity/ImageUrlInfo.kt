package com.sollenor.juchang.m_entity

/**
 * The answer of an upload (App.Geton.Submit): code is the stored file's path, url where it can be read.
 */
data class ImageUrlInfo(
    var code: String = "",
    var url: String = "",
    var status: String = "",
    var desc: String = ""
)
