/*
 * Groups three required, mutable ClassifyLabel lists: category, finish type and pay type.
 */
package com.sollenor.juchang.m_entity

data class VideoCategoryIndexInfo(
    var category: MutableList<ClassifyLabel>,
    var finish_type: MutableList<ClassifyLabel>,
    var pay_type: MutableList<ClassifyLabel>
)
