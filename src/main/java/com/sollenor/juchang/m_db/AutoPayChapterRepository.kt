/*
 * Forwards auto-pay chapter calls to its DAO.
 */
package com.sollenor.juchang.m_db

import com.sollenor.juchang.m_db.m_dao.AutoPayChapterDao
import com.sollenor.juchang.m_entity.AutoPayChapter

class AutoPayChapterRepository(val dao: AutoPayChapterDao) {

    fun insert(data: AutoPayChapter) = dao.insert(data)

    fun delete(data: AutoPayChapter) = dao.delete(data)

    val allDatas = dao.getAll()

    /**
     * With no stored row for id, returns a new AutoPayChapter(id) that is not saved.
     */
    fun findId(id:Int):AutoPayChapter =dao.findId(id)?:AutoPayChapter(id)

}
