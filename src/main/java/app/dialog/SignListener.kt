package app.dialog

/** The sign-in button of the daily sign-in dialog (signed-in users only). */
interface SignListener {
    fun onSign(dialog: SignInDialog)
}
