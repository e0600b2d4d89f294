/*
 * Room entity for the paypal_order table, linking an order id to its status text and payment id.
 * Equality, hashing and the text form use all three fields.
 */
package com.sollenor.juchang.m_db.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "paypal_order")
data class PaypalOrder(
    @PrimaryKey
    @ColumnInfo val order_id: String,
    val order_status: String,
    val payment_id: String
) {


    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PaypalOrder) return false

        if (order_id != other.order_id) return false
        if (order_status != other.order_status) return false
        if (payment_id != other.payment_id) return false

        return true
    }

    override fun hashCode(): Int {
        var result = order_id.hashCode()
        result = 31 * result + order_status.hashCode()
        result = 31 * result + payment_id.hashCode()
        return result
    }

    override fun toString(): String {
        return "PaypalOrder(order_id=$order_id, order_status=$order_status, payment_id=$payment_id)"
    }


}
