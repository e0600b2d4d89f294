package app.dialog

/** The gift type confirmed in the gift dialog. */
fun interface GiftListener {
    fun onGiftSelected(giftType: Int?)
}
