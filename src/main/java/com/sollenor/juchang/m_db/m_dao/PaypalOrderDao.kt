/*
 * Keeps PayPal orders in paypal_order, each with a text order_status. PayOrderManager.checkOrders
 * works through the open orders its repository lists and ends the ones the server confirms, and an
 * order's status is changed by order_id.
 */
package com.sollenor.juchang.m_db.m_dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.sollenor.juchang.m_db.entity.PaypalOrder
import kotlinx.coroutines.flow.Flow

@Dao
interface PaypalOrderDao {

    @Query("SELECT * FROM paypal_order")
    fun getAll(): Flow<List<PaypalOrder>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(order: PaypalOrder)

    /**
     * A single read; unlike getAll, it does not follow later changes.
     */
    @Query("SELECT * FROM paypal_order WHERE order_status = :status")
    fun getAllForStatus(status: String): List<PaypalOrder>

    @Query("SELECT * FROM paypal_order WHERE order_id = :orderId")
    fun getOrder(orderId: String): PaypalOrder

    @Delete
    fun delete(order: PaypalOrder)

    @Update
    fun update(order: PaypalOrder)

    /**
     * Changes only the status column, so the rest of the stored order stays as it was.
     */
    @Query("UPDATE paypal_order SET order_status = :status WHERE order_id = :orderId")
    fun updateOrderStatus(status: String, orderId: String)
}
