/*
 * Exposes address storage to screens: each public method launches a coroutine in viewModelScope
 * that calls AddressRepository, and the methods that need a result publish it through one of three
 * LiveData fields. Work still suspended when the ViewModel is cleared is cancelled with the scope.
 */
package app.api.request

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.sollenor.juchang.m_db.AddressRepository
import com.sollenor.juchang.m_db.entity.AddressInfo
import kotlinx.coroutines.launch

class AddressViewModel(private val repository: AddressRepository) : ViewModel() {

    /**
     * Created on first access; holds the row id returned by the latest insertAddress, and an
     * observer that was inactive across several inserts sees only the last one.
     */
    val insertedIdData: MutableLiveData<Long> by lazy { MutableLiveData<Long>() }
    /**
     * Shared by deleteAddress2 and deleteAll2, so an observer cannot tell which of them produced
     * the latest count.
     */
    val countData: MutableLiveData<Int> by lazy { MutableLiveData<Int>() }
    val defaultAddressData: MutableLiveData<AddressInfo> by lazy {
        MutableLiveData<AddressInfo>()
    }
    /**
     * Read once at construction and exposed as the repository's own object; nothing here
     * transforms it.
     */
    val addressList = repository.addressList

    fun getAllAddress() {
        viewModelScope.launch {
            val a = repository.test()
            // The result only reaches the log under tag test4; no LiveData receives it.
            Log.d("test4", "a="+a)
        }
    }
    fun updateAddress(addressList : MutableList<AddressInfo>){
        viewModelScope.launch {
            repository.updateAddress(addressList)
        }
    }
    fun updateAllAddress(addressList : MutableList<AddressInfo>){
        viewModelScope.launch {
            repository.updateAllAddress(addressList)
        }
    }

    fun insertAllAddress(addressList : List<AddressInfo>){
        viewModelScope.launch {
            repository.insertAll(addressList)
        }
    }


    fun deleteAddress(id : Int){
        viewModelScope.launch {

            repository.deleteAddress(id)
        }

    }

    fun deleteAll(){
        viewModelScope.launch {
            repository.deleteAll()
        }
    }
    fun insertAddress(addressInfo: AddressInfo) {
        viewModelScope.launch {
            // viewModelScope runs on the main dispatcher, which is why value can be assigned
            // directly instead of posted.
            insertedIdData.value = repository.insert(addressInfo)
        }
    }


    fun getDefaultAddress() {
        viewModelScope.launch {
            defaultAddressData.value = repository.getDefaultAddress()
        }
    }

    fun test1() {
        viewModelScope.launch {

        }
    }

    /** deleteAddress that also reports, through countData, how many stored rows it removed. */
    fun deleteAddress2(id: Int) {
        viewModelScope.launch {
            countData.value = repository.deleteAddress(id)
        }
    }

    /** deleteAll that also reports, through countData, how many stored rows it removed. */
    fun deleteAll2() {
        viewModelScope.launch {
            countData.value = repository.deleteAll()
        }
    }

    /** Logs the addresses stored now (getAllAddress). */
    fun logRepositoryState() = getAllAddress()

    /** test1 under the name the screens call. */
    fun runNoOp() = test1()

}
