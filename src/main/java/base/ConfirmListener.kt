package base

/** The two buttons of a confirm dialog. */
interface ConfirmListener {
    fun onConfirm()
    fun onCancel()
}
