package com.sollenor.juchang.m_db.m_dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.sollenor.juchang.m_db.entity.AddressInfo

@Dao
interface AddressDao {

    @Query("SELECT * FROM address")
    fun getAll(): LiveData<List<AddressInfo>>

    /** Returns the row id, which is the address id. */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(addressInfo: AddressInfo): Long

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(addressList: List<AddressInfo>)

    /** Every stored address, read once. */
    @Query("SELECT * FROM address")
    fun test(): List<AddressInfo>

    @Update
    fun update(addressList: List<AddressInfo>)

    /** Returns the number of rows removed. */
    @Query("DELETE FROM address WHERE id = :id")
    fun delete(id: Int): Int

    @Query("SELECT * FROM address WHERE defaultAddress = 1 LIMIT 1")
    fun getDefaultAddress(): AddressInfo?

    /** Returns the number of rows removed. */
    @Query("DELETE FROM address")
    fun deleteAll(): Int
}
