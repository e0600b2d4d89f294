package com.sollenor.juchang.m_db

import search.AppDatabase
import androidx.lifecycle.A0_2
import androidx.lifecycle.D0_2

class SqlSearchFactory (private val repository: AppDatabase) : D0_2.c_2 {
    override fun <T : A0_2> create(modelClass: Class<T>): T {
        // Accepts SqlSearchViewModel or any supertype of it; every other class throws below.
        if (modelClass.isAssignableFrom(SqlSearchViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return SqlSearchViewModel(repository) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }

}
