package listener

import com.sollenor.juchang.m_db.entity.AddressInfo

/** Tap on an address in the choose-address list. */
interface AddressChooseListener {
    fun onAddressChosen(addressInfo: AddressInfo)
}
