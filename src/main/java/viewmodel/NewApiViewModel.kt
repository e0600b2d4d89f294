package viewmodel

/** The purchase report view model, as the VIP screen names it. */
typealias NewApiViewModel = app.api.request.NewApiViewModel
