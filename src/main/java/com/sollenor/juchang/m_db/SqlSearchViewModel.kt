package com.sollenor.juchang.m_db

import searchdb.SqlSearchDao
import searchdb.SearchEntry
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData

class SqlSearchViewModel(private val repository: SqlSearchDao) : ViewModel() {
    //将数据库里的所有数据都返回给了你
    val allData: LiveData<List<SearchEntry>> = repository.getAll().asLiveData()

    /**
     * The caller gets the Job from launch, not the outcome of repository.insert.
     */
    fun insert(data: SearchEntry):Job{
        return viewModelScope.launch{
            repository.insert(data)
        }
    }

    /**
     * Calls repository.deleteAll inside the same kind of block as insert.
     */
    fun deletall():Job{
        return viewModelScope.launch{
            repository.deleteAll()
        }
    }
}
