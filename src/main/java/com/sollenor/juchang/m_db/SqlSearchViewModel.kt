package com.sollenor.juchang.m_db

import search.AppDatabase
import search.SearchEntry
import ah.M0_2
import ah.i_2
import androidx.lifecycle.A0_2
import androidx.lifecycle.B0_2
import androidx.lifecycle.W_2
import androidx.lifecycle.u_2

class SqlSearchViewModel(private val repository: AppDatabase) : A0_2() {
    //将数据库里的所有数据都返回给了你
    val allData: W_2<List<SearchEntry>> = u_2.g(repository.b())

    /**
     * The caller gets the M0_2 from i_2.e, not the outcome of repository.d.
     */
    fun insert(data: SearchEntry):M0_2{
        return i_2.e(B0_2.a(this)){
            repository.d(data)
        }
    }

    /**
     * Calls repository.a inside the same kind of block as insert.
     */
    fun deletall():M0_2{
        return i_2.e(B0_2.a(this)){
            repository.a()
        }
    }
}
