/*
 * Builds SqlSearchViewModel instances for ViewModelProvider and hands each one the same
 * SqlSearchDao. A request for any class other than SqlSearchViewModel or one of its supertypes
 * throws IllegalArgumentException.
 */
package com.sollenor.juchang.m_db

import searchdb.SqlSearchDao
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class SqlSearchFactory (private val repository: SqlSearchDao) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(SqlSearchViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return SqlSearchViewModel(repository) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }

}
