package main

/** MainActivity's request class: the one in app.api.request that sends its calls. */
typealias MainPresenter<T> = app.api.request.AppApiRepository<T>
