package com.sollenor.juchang.m_ui.m_read

import com.sollenor.juchang.m_db.entity.BookChapter

// The chapter state as the reader screen reads it: BookChapter's checks as properties, and its
// free and bookmark flags set through setter calls.

val BookChapter.isCanRead: Boolean
    get() = isCanRead()

val BookChapter.isAddBookmark: Boolean
    get() = isAddBookmark()

fun BookChapter.setFree(free: Boolean) {
    isFree = free
}

fun BookChapter.set_is_bookmark(bookmark: Int) {
    _is_bookmark = bookmark
}
