/*
 * Exercises AddressRepository against a fresh in-memory Room database that is built before each
 * test and closed after it, so no rows carry over between tests. Each test builds AddressInfo rows
 * through the address helper and writes them through the repository. It then reads them back
 * through test() and getDefaultAddress() to check what was stored.
 */
package com.sollenor.juchang.m_db

import androidx.room.Room
import org.robolectric.RuntimeEnvironment
import com.sollenor.juchang.m_db.entity.AddressInfo
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AddressRepositoryTest {
    private lateinit var db: AppDatabase
    private lateinit var repository: AddressRepository

    @Before
    fun setUp() {
        // Main-thread queries are allowed because the repository calls run synchronously on the
        // test thread, and Room would otherwise reject them.
        db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), AppDatabase::class.java)
            .allowMainThreadQueries()
            .build()
        repository = AddressRepository(db.addressDao())
    }

    @After
    fun tearDown() = db.close()

    /**
     * Only the id, the name and the default flag vary. The phone is fixed and the address text
     * comes from the id, so id 8 gives "Road 8".
     */
    private fun address(id: Int, name: String, default: Int = 0) =
        AddressInfo(id = id, defaultAddress = default, name = name, phone = "0912", address = "Road $id")

    @Test
    fun addedAddressesAreListedAndTheDefaultOneFound() {
        // insert is expected to return the row id, which here equals the explicit id 7.
        assertEquals(7L, repository.insert(address(7, "Lin", default = 1)))
        repository.insertAll(listOf(address(8, "Wu"), address(9, "Chen")))

        // The ids are sorted because the order in which test() returns rows is not part of what is
        // checked.
        assertEquals(listOf(7, 8, 9), repository.test().map { it.id }.sorted())
        assertEquals("Lin", repository.getDefaultAddress()?.name)
    }

    @Test
    fun updateChangesTheStoredAddress() {
        repository.insert(address(7, "Lin"))

        repository.updateAddress(listOf(address(7, "Lin Mei", default = 1)))

        val stored = repository.test().single()
        assertEquals("Lin Mei", stored.name)
        assertEquals(1, stored.defaultAddress)
    }

    @Test
    fun deleteRemovesOnlyThatAddress() {
        repository.insertAll(listOf(address(7, "Lin", default = 1), address(8, "Wu")))

        repository.deleteAddress(7)

        assertEquals(listOf(8), repository.test().map { it.id })
        // Deleting the only row flagged 1 leaves no default, so null is expected rather than
        // another address taking its place.
        assertNull(repository.getDefaultAddress())
    }
}
