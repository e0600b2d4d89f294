package app.dialog

/** The "open VIP" button of the VIP dialog. */
interface VipListener {
    fun onVip()
}
