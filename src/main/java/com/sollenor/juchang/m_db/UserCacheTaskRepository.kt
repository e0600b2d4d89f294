/*
 * Forwards UserCacheTask writes to UserCacheTaskDao: insert stores a task, and del deletes by user
 * and book id.
 */
package com.sollenor.juchang.m_db

import com.sollenor.juchang.m_db.entity.UserCacheTask
import com.sollenor.juchang.m_db.m_dao.UserCacheTaskDao

//该类用来直接操作数据库【m_db.UserCacheTaskDao】
class UserCacheTaskRepository( val dao:UserCacheTaskDao) {


    fun insert(order: UserCacheTask) {
        dao.insert(order)
    }
    fun del(user:Int,bookId:Int){
        dao.delete(user,bookId)
    }


}
