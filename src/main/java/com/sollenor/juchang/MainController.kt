package com.sollenor.juchang

import androidx.lifecycle.ViewModel

/**
 * Ties the main screen's presenter and view model to the app. When the main screen resumes while
 * a PayPal order is still awaited (PayOrderManager), the balance may have changed on the server,
 * so the account is reloaded; and the order monitor confirms the orders still open (checkOrders).
 */
class MainController(private val orders: PayOrderManager, private val state: () -> AppViewModel) {

    /** The main screen's presenter, while the screen exists. */
    var presenter: Any? = null
        private set

    /** The main screen's view model. */
    var viewModel: ViewModel? = null
        private set

    fun attachToView(presenter: Any?) {
        this.presenter = presenter
    }

    fun setViewModel(viewModel: ViewModel?) {
        this.viewModel = viewModel
    }

    fun resume() {
        if (orders.pendingOrder != null) state().refreshUserInfo()
        orders.checkOrders()
    }
}
