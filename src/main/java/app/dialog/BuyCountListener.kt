package app.dialog

/** The number of chapters picked in the batch-buy dialog. */
interface BuyCountListener {
    fun onBuyCount(count: Int)
}
