package com.sollenor.juchang.m_db.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A delivery address, kept under the server's id. defaultAddress is 1 for the default address.
 */
@Entity(tableName = "address")
data class AddressInfo(
    @PrimaryKey var id: Int = 0,
    var defaultAddress: Int = 0,
    var name: String = "",
    var phone: String = "",
    var address: String = "",
    var remark: String = "",
    var country: String = "",
    var postcode: String = ""
)
