/*
 * Maps one row of the book_chapter Room table, and carries reading and pricing state for that
 * chapter that is not stored in the database. The Room columns are the non-@Ignore fields. The
 * @Ignore fields are filled per instance: price, VIP level, purchase, bookmark, content, the
 * placeholder (fake) flag and reading progress. Chapters link through next_chapter_id and
 * pre_chapter_id, where 0 means there is no neighbour. The class has two equality checks:
 * equals(Any?) and hashCode compare every field, while the equals(BookChapter) overload compares
 * only a few.
 */
package com.sollenor.juchang.m_db.entity

import utils.DateFormatter
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import session.UserInfoManager

@Entity(tableName = "book_chapter")
data class BookChapter(
    @ColumnInfo @PrimaryKey var id: Int = 0,
    @ColumnInfo var book_id: Int = 0,
    @ColumnInfo var status: Int = 0,
    @ColumnInfo var title: String = "",
    @ColumnInfo var sort: Int = 0,
    @ColumnInfo var word: Int = 0,
    @ColumnInfo var created: Long = 0,
    @ColumnInfo var updated: Long = 0,
    @ColumnInfo var next_chapter_id: Int = 0,
    @ColumnInfo var pre_chapter_id: Int = 0,
    @Ignore var coins: Int = 0,          //章节免费和付费  0免费 其他付费
    @Ignore var _is_vip: Int = 0, //章节免费和付费 0 非vip 1 vip章节 ,2 超级VIP章节
    @Ignore var _is_buy: Int = 0, //章节免费和付费 0 未购买 1 已购买
    @Ignore var _is_bookmark: Int = 0, //是否已添加书签
    @Ignore var content: String = "", // 内容
    @Ignore var fake: Boolean = false,
    @Ignore var progress: Int = 0, //章节阅读进度
    @Ignore var isDownload: Boolean = false,//章节是否下载
    @Ignore var isFree: Boolean = false,//章节是否免费
) {
    /**
     * updated is taken as seconds and multiplied by 1000 to give milliseconds, so updated = 1
     * becomes 1000 ms.
     */
    val updateTime: String
        get() = DateFormatter.dateConvert(updated * 1000, "yyyy-MM-dd HH:mm")

    /**
     * Compares the ignored fields too, so two chapters with the same stored columns but different
     * content or progress are not equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BookChapter) return false
        if (id != other.id) return false
        if (book_id != other.book_id) return false
        if (status != other.status) return false
        if (title != other.title) return false
        if (sort != other.sort) return false
        if (word != other.word) return false
        if (created != other.created) return false
        if (updated != other.updated) return false
        if (next_chapter_id != other.next_chapter_id) return false
        if (pre_chapter_id != other.pre_chapter_id) return false
        if (coins != other.coins) return false
        if (_is_vip != other._is_vip) return false
        if (_is_buy != other._is_buy) return false
        if (_is_bookmark != other._is_bookmark) return false
        if (content != other.content) return false
        if (fake != other.fake) return false
        if (progress != other.progress) return false
        if (isDownload != other.isDownload) return false
        return isFree == other.isFree
    }

    /**
     * Combines the same fields that equals checks, so equal objects get the same hash; the 31 *
     * result steps may overflow and wrap, which is allowed for Int.
     */
    override fun hashCode(): Int {
        var result = id
        result = 31 * result + book_id
        result = 31 * result + status
        result = 31 * result + title.hashCode()
        result = 31 * result + sort
        result = 31 * result + word
        result = 31 * result + created.hashCode()
        result = 31 * result + updated.hashCode()
        result = 31 * result + next_chapter_id
        result = 31 * result + pre_chapter_id
        result = 31 * result + coins
        result = 31 * result + _is_vip
        result = 31 * result + _is_buy
        result = 31 * result + _is_bookmark
        result = 31 * result + content.hashCode()
        result = 31 * result + fake.hashCode()
        result = 31 * result + progress
        result = 31 * result + isDownload.hashCode()
        result = 31 * result + isFree.hashCode()
        return result
    }

    /**
     * 判断当前数据是否有下一章
     */
    fun hasNextChapter(): Boolean {
        return next_chapter_id != 0
    }

    /**
     * 判断当前数据是否有上一章
     */
    fun hasPrevChapter(): Boolean {
        return pre_chapter_id != 0
    }

    /**
     * 是否已经添加书签
     */
    fun isAddBookmark(): Boolean {
        return _is_bookmark == 1
    }

    /**
     * 是否能读这一章
     */
    fun isCanRead(): Boolean {
        // The checks run in order: a free flag, then a zero price or a purchase, then VIP level.
        // For example, coins = 5, _is_buy = 0, _is_vip = 2 and a user who is VIP but not SVIP
        // returns false. User info is read on each call, so the result can change when the user's
        // status changes.
        if (isFree) {
            return true
        }
        if (coins == 0 || _is_buy == 1) {
            return true
        }
        if (_is_vip == 1 && UserInfoManager.getUserInfo().isVip()) {
            return true
        } else if ((_is_vip == 1 || _is_vip == 2)
            && UserInfoManager.getUserInfo().isSVip()
        ) {
            return true
        }
        return false
    }

    /**
     * Delegates to isFirst, so a fake chapter is never the first chapter.
     */
    fun isChapterOne(): Boolean {
        return isFirst()
    }

    /**
     * 判断当前数据是否为最后一章
     */
    fun isEnd(): Boolean {
        // A placeholder is never treated as the last chapter, even with next_chapter_id 0.
        return !fake && next_chapter_id == 0
    }

    /**
     *  判断是否是第一章
     */
    fun isFirst(): Boolean {
        return !fake && pre_chapter_id == 0
    }

    /**
     * 标记为占位章节并设置下一章
     */
    fun setFakeNex(id: Int, next_chapter_id: Int, isPageTurning: Boolean) {
        // Progress is set to 100 only when isPageTurning is true; otherwise it keeps its current
        // value.
        this.fake = true
        this.id = id
        if (isPageTurning) {
            this.progress = 100
        }
        this.next_chapter_id = next_chapter_id
    }

    /**
     * 标记为占位章节并设置上一章
     */
    fun setFakePre(id: Int, pre_chapter_id: Int) {
        // Unlike setFakeNex, this leaves progress unchanged.
        this.fake = true
        this.id = id
        this.pre_chapter_id = pre_chapter_id
    }

    /**
     * 只比较章节标识、占位、购买、vip和内容字段
     */
    fun equals(data: BookChapter): Boolean {
        // Chosen when equals is called with a BookChapter argument. It ignores title, sort, coins,
        // progress and the other fields not listed.
        return (this.id == data.id && this.book_id == data.book_id && this.content == data.content
                && this.fake == data.fake && this._is_buy == data._is_buy && this._is_vip == data._is_vip)
    }
}
