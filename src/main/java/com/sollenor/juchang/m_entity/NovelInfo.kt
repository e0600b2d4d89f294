package com.sollenor.juchang.m_entity

import android.content.Intent
import android.view.View
import com.sollenor.juchang.MyApplication
import com.sollenor.juchang.m_ui.m_detail.MNovelDetailActivity
import com.sollenor.juchang.m_ui.m_read.MReadActivity

data class NovelInfo(
    var id: Int = 0,                  // 书籍id
    var book_id: Int = 0,
    var datatype: Int = 0,
    var word: Int = 0,
    var finish: Int = 0,
    var is_vip: Int = 0,              // 是否VIP(1 VIP，2 SVIP)
    var chapter_id: Int = 0,
    var had_buy: Int = 0,             // 本书是否已购买章节
    var position_id: Int = 0,
    var total_views:Long=0, // 浏览量
    var total_favors:Long=0, // 收藏量
    var title: String = "",           // 书名
    var thumb: String = "",           // 封页
    var category_num: String = "",    // 分类编号
    var description: String = "",     // 描述
    var category_name: String? = "",  // 分类名字
    var author: String = "",          // 作者
    var score: Double = 0.0,          // 评分
    var name: String = "",
    var word_txt: String = "",
    var must_read: String = "",
    var read_reason: String = "",
    var tag: String = "",
    var chapter_title: String = "",
    var finish_txt: String = "",
    var channel_id: Int = 0,          // 频道ID
    var is_bookshelf: Int = 0         // 是否在书架
) {
    /**
     * Declared outside the constructor, so equals, hashCode, copy and toString ignore these three.
     */
    var isSelect: Boolean = false
    var list: List<NovelInfo>? = null
    var category_title: String = ""

    /** The selection flag under the name the shelf and history screens use (`novel.select = ...`). */
    var select: Boolean
        get() = isSelect
        @JvmName("selectFlag") set(value) { isSelect = value }

    fun isBookShelf(): Boolean {
        return is_bookshelf == 1
    }

    /** The shelf flag in the property form the shelf adapter reads (`item.isBookShelf`). */
    @get:JvmName("bookShelfFlag")
    val isBookShelf: Boolean
        get() = is_bookshelf == 1

    /** Marks the book on (1) or off (0) the shelf. (The JVM name set_bookshelf is is_bookshelf's setter.) */
    @JvmName("putOnBookshelf")
    fun set_bookshelf(value: Int) {
        is_bookshelf = value
    }

    /**
     * Only 1 counts; an SVIP book (2) returns false here, so check isSVip separately.
     */
    fun isVip(): Boolean {
        return is_vip == 1
    }

    fun isSVip(): Boolean {
        return is_vip == 2
    }

    fun goBookDetail(view: View?) {
        // id stays 0 when only book_id is filled, so book_id opens the detail page instead.
        if (id == 0)
            MNovelDetailActivity.LAUNCHER.start(view?.context, book_id)
        else
            MNovelDetailActivity.LAUNCHER.start(view?.context, id)
        // Position is reported whichever id was used; the callback ignores the result.
        MyApplication.Companion.getInstance().getRepository().reportPosition(position_id) { }
    }

    fun goReadActivity(view: View, isFromBookShelf: Boolean) {
        val intent = Intent(view.context, MReadActivity::class.java)
        // Always true, whatever the is_bookshelf field holds.
        intent.putExtra("is_bookshelf", true)
        intent.putExtra("is_go_from_bookshelf",isFromBookShelf)
        // Uses book_id only, even when id is set.
        intent.putExtra("novel_id", book_id)
        intent.putExtra("chapter_id", chapter_id)
        intent.putExtra("vip_type", is_vip)
        view.context.startActivity(intent)
    }
}
