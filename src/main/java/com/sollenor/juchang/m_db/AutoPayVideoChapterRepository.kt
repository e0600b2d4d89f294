/*
 * Forwards auto-pay video chapter calls to its DAO.
 */
package com.sollenor.juchang.m_db

import com.sollenor.juchang.m_db.m_dao.AutoPayVideoChapterDao
import com.sollenor.juchang.m_entity.AutoPayVideoChapter

class AutoPayVideoChapterRepository(val dao: AutoPayVideoChapterDao) {

    fun insert(data: AutoPayVideoChapter) = dao.insert(data)

    fun delete(data: AutoPayVideoChapter) = dao.delete(data)

    val allDatas = dao.getAll()

    /**
     * Falls back to an unsaved AutoPayVideoChapter(id) when the DAO finds no row.
     */
    fun findId(id:Int) = dao.findId(id)?:AutoPayVideoChapter(id)

}
