package viewmodel

/** The VIP screen's request class: FinanceApi sends its calls. */
typealias PayPresenter<T> = app.api.request.FinanceApi<T>
