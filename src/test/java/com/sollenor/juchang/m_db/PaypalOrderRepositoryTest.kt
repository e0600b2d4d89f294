/*
 * Checks, on an in-memory Room database that is closed after each test, that orderEnd moves one
 * PayPal order off the unfilled list and marks it completed, while another pending order stays as
 * it was.
 */
package com.sollenor.juchang.m_db

import androidx.room.Room
import org.robolectric.RuntimeEnvironment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PaypalOrderRepositoryTest {
    private val db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), AppDatabase::class.java)
        .allowMainThreadQueries()
        .build()

    @After
    fun tearDown() = db.close()

    @Test
    fun orderEndTakesTheOrderOffTheUnfilledList() {
        val repository = PaypalOrderRepository(db.paypalOrderDao())
        repository.paypalPayOrder("P-1", "payed_not_completed", "")
        repository.paypalPayOrder("P-2", "payed_not_completed", "")

        // Only P-1 is ended, so P-2 must remain the sole unfilled order.
        repository.orderEnd("P-1")

        assertEquals(listOf("P-2"), repository.getUnfilledOrders().map { it.order_id })
        assertEquals("payed_and_completed", repository.getPayPalOrder("P-1").order_status)
    }
}
