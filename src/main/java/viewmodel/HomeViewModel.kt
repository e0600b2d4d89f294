package viewmodel

/** HomeFragment2's request class: StreamPresenter sends its calls. */
typealias HomeViewModel = app.api.request.StreamPresenter
