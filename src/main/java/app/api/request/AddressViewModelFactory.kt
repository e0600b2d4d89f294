/*
 * Lets ViewModelProvider build an AddressViewModel around the repositoryy passed in; every create
 * call makes a new instance that shares that one repository.
 */
package app.api.request

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.sollenor.juchang.m_db.AddressRepository

class AddressViewModelFactory(private val repositoryy: AddressRepository) :
    ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // This passes only when modelClass is AddressViewModel or one of its supertypes, so the
        // cast to T holds.
        return if (modelClass.isAssignableFrom(AddressViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            AddressViewModel(repositoryy) as T
        } else {
            throw IllegalArgumentException("Unknown ViewModel class")
        }
    }

}
