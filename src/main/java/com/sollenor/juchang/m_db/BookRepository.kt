/*
 * Saves books and looks one up by id, and getBook may return null.
 */
package com.sollenor.juchang.m_db

import com.sollenor.juchang.m_db.entity.Book
import com.sollenor.juchang.m_db.m_dao.BookDao

class BookRepository(val dao: BookDao){

    fun insert(book: Book){
        dao.insert(book)
    }

    fun getBook(bookId:Int):Book?{
        return dao.getBook(bookId)
    }

}
