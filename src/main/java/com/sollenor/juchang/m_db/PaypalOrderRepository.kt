/*
 * Wraps PaypalOrderDao for PayPal order records. It inserts a new order built from an id, a status
 * and a payment id, and looks orders up by id or by the "payed_not_completed" status. It marks an
 * order finished by setting its status to "payed_and_completed".
 */
package com.sollenor.juchang.m_db

import com.sollenor.juchang.m_db.entity.PaypalOrder
import com.sollenor.juchang.m_db.m_dao.PaypalOrderDao
import kotlinx.coroutines.flow.Flow
import androidx.annotation.WorkerThread

//该类用来直接操作数据库【m_db.PaypalOrderDao】
class PaypalOrderRepository( val dao:PaypalOrderDao) {
    val all: Flow<List<PaypalOrder>> = dao.getAll()
    @WorkerThread
    suspend fun insert(order: PaypalOrder) {
        dao.insert(order)
    }

    fun getUnfilledOrders():List<PaypalOrder>{
        // Only orders still in "payed_not_completed" are returned; after orderEnd writes
        // "payed_and_completed" for an id, that order drops out of this list.
        return dao.getAllForStatus("payed_not_completed")
    }
    fun getPayPalOrder(orderId:String):PaypalOrder{
        return dao.getOrder(orderId)
    }
    fun delOrder(paypalOrder:PaypalOrder){
        dao.delete(paypalOrder)
    }
    fun updateOrder(paypalOrder:PaypalOrder){
        dao.update(paypalOrder)
    }

    //paypal方法
    fun paypalPayOrder(orderId:String,orderStatus: String,paymentId: String){
        val order: PaypalOrder = PaypalOrder(orderId,orderStatus,paymentId)
        dao.insert(order)
    }
    fun orderEnd(orderId: String){
        dao.updateOrderStatus("payed_and_completed",orderId)
    }

}
