package app.dialog

/** The two buttons of the action dialog: first (tv_cancel) and second (tv_yes). */
interface WatchHistoryPresenter {
    fun onFirst()
    fun onSecond()
}
