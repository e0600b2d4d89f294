package app.dialog

/** The coin-shortage dialog: go to recharge, or close. */
interface ChargeDialogCallback {
    fun onConfirm()
    fun onCancel()
}
