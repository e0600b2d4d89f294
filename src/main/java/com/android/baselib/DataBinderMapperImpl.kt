/*
 * Maps the layout id of each data-bound layout to the constructor of its binding, and checks the
 * root view's tag before building one. getDataBinder goes from id to binding, and getLayoutId goes
 * from tag back to id. An id or tag missing from the table gives null or 0, which the data-binding
 * library reads as not handled here.
 */
package com.android.baselib

import android.view.View
import androidx.databinding.DataBinderMapper
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import com.sollenor.juchang.R

/**
 * The mapper that com.sollenor.juchang.DataBinderMapperImpl adds in collectDependencies: it maps the
 * data-bound layouts (root tag "layout/<name>_0") that the first mapper does not list.
 */
class DataBinderMapperImpl : DataBinderMapper() {

    /**
     * Pairs the tag that the layout's root view must carry with the call that builds its binding.
     */
    private class Entry(val tag: String, val create: (DataBindingComponent?, View) -> ViewDataBinding)

    private val entries: Map<Int, Entry> = mapOf(
        // activities and their includes
        // fragments and dialogs
        R.layout.fragment_bookmark to Entry("layout/fragment_bookmark_0") { c, v -> app.databinding.FragmentBookmarkBinding(c, v) },
        // list items
        R.layout.item_order to Entry("layout/item_order_0") { c, v -> databinding.ItemOrderBinding(c, v) },
        R.layout.item_search_list_img_l to Entry("layout/item_search_list_img_l_0") { c, v -> databinding.ItemSearchListImgLBinding(c, v) },
        R.layout.list_work_item to Entry("layout/list_work_item_0") { c, v -> bindings.ListWorkItemBinding(c, v) },
        R.layout.m_item_videolonggrid to Entry("layout/m_item_videolonggrid_0") { c, v -> databinding.MItemVideolonggridBinding(c, v) },
        R.layout.novel_item_4 to Entry("layout/novel_item_4_0") { c, v -> databinding.NovelItem4Binding(c, v) },
    )

    override fun getDataBinder(component: DataBindingComponent?, view: View, layoutId: Int): ViewDataBinding? {
        val entry = entries[layoutId] ?: return null
        // A wrong tag fails loudly. For example, a root tagged "layout/item_order_0" that is
        // passed with novel_item_4's id throws IllegalArgumentException.
        val tag = view.tag ?: throw RuntimeException("view must have a tag")
        if (tag != entry.tag) throw IllegalArgumentException("The tag for ${entry.tag} is invalid. Received: $tag")
        return entry.create(component, view)
    }

    /**
     * No layout here has several root views, so this returns null for every id.
     */
    override fun getDataBinder(component: DataBindingComponent?, views: Array<out View>, layoutId: Int): ViewDataBinding? = null

    /**
     * This is a linear scan over the six entries; a null or unknown tag yields 0.
     */
    override fun getLayoutId(tag: String?): Int = entries.entries.firstOrNull { it.value.tag == tag }?.key ?: 0

    override fun convertBrIdToString(localId: Int): String? = null
}
