/*
 * Room entity for the order table, with one row per purchase token. Each row holds product, user,
 * order number and a mutable status and quantity. Equality, hashing and the text form all use the
 * same seven fields.
 */
package com.sollenor.juchang.m_db.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "order")
data class Order(
    val orderId: String,
    val productId: String,
    @PrimaryKey
    @ColumnInfo val purchaseToken: String,
    var status: Int,
    var quantity: Int,
    val userID: String,
    val orderNo: String
) {


    /**
     * Labels orderId as googOrderId in the output, but the value printed is orderId itself.
     */
    override fun toString(): String {
        return "Order(googOrderId='$orderId', productId='$productId', purchaseToken='$purchaseToken', status=$status, quantity=$quantity, userID=$userID, orderNo=$orderNo)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Order) return false

        if (orderId != other.orderId) return false
        if (productId != other.productId) return false
        if (purchaseToken != other.purchaseToken) return false
        if (status != other.status) return false
        if (quantity != other.quantity) return false
        if (userID != other.userID) return false
        if (orderNo != other.orderNo) return false

        return true
    }

    /**
     * Status and quantity are var and feed the hash, so changing either after putting an Order in
     * a hash set or map leaves it filed under its old hash.
     */
    override fun hashCode(): Int {
        var result = orderId.hashCode()
        result = 31 * result + productId.hashCode()
        result = 31 * result + purchaseToken.hashCode()
        result = 31 * result + status
        result = 31 * result + quantity
        result = 31 * result + userID.hashCode()
        result = 31 * result + orderNo.hashCode()
        return result
    }
}
