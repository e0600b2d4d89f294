package app.api.request

/** The purchase report view model, as the recharge screen names it. */
typealias PurchaseViewModel = NewApiViewModel
