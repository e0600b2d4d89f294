package com.sollenor.juchang.m_db.m_dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.sollenor.juchang.m_db.entity.Order

/** The Google Play purchases (table "order"): status 0 paid in the store, 1 confirmed by the server. */
@Dao
interface OrderDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(order: Order)

    @Query("SELECT * FROM `order` WHERE userID = :userId AND status = 0")
    fun getUnconfirmed(userId: String): List<Order>

    @Query("UPDATE `order` SET status = :status WHERE purchaseToken = :purchaseToken")
    fun updateStatus(purchaseToken: String, status: Int)
}
