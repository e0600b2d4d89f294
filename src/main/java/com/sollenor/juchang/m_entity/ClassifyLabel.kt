package com.sollenor.juchang.m_entity

/**
 * A filter label of the category screens (category, finish state or pay type). The adapter keeps
 * the selection in select and gives every label the listener its row reports a tap to.
 */
class ClassifyLabel(
    var id: Int = 0,
    var title: String = ""
) {
    var select: Boolean = false

    @Transient
    var listener: SelectListener? = null
}
