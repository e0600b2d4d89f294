/*
 * Passes address reads and writes straight to the AddressDao it is given, adding no logic of its
 * own.
 */
package com.sollenor.juchang.m_db

import androidx.lifecycle.LiveData

import com.sollenor.juchang.m_db.entity.AddressInfo
import com.sollenor.juchang.m_db.m_dao.AddressDao

class AddressRepository (private val dao: AddressDao) {

    /**
     * Fetched once when the repository is built, while getAllAddress asks the DAO again on each
     * call.
     */
    val addressList: LiveData<List<AddressInfo>> = dao.getAll()

    fun insert(addressInfo: AddressInfo) = dao.insert(addressInfo)

    fun insertAll(addressList: List<AddressInfo>) = dao.insertAll(addressList)

    fun test() = dao.test()


    fun updateAddress(addressList: List<AddressInfo>) = dao.update(addressList)

    fun deleteAddress(id: Int) = dao.delete(id)

    fun getAllAddress() = dao.getAll()

    fun updateAllAddress(addressList: List<AddressInfo>) = dao.update(addressList)

    fun getDefaultAddress() = dao.getDefaultAddress()

    fun deleteAll() = dao.deleteAll()
}
