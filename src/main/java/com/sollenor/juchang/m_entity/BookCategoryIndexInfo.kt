/*
 * Bundles three required ClassifyLabel lists, named category, finish_type and pay_type.
 */
package com.sollenor.juchang.m_entity

data class BookCategoryIndexInfo (
    var category: List<ClassifyLabel>,
    var finish_type: List<ClassifyLabel>,
    var pay_type: List<ClassifyLabel>
)
