package app.dialog

/** The sign-in button of the daily sign-in dialog (signed-in users only). */
fun interface SignListener {
    fun onSign(dialog: SignInDialog)
}
