package base

/**
 * The agreement dialog: the seven links in its text (terms, privacy, ...) and its two buttons.
 */
interface AgreementListener {
    fun onLinkOneClick()
    fun onLinkTwoClick()
    fun onLinkThreeClick()
    fun onLinkFourClick()
    fun onLinkFiveClick()
    fun onLinkSixClick()
    fun onLinkSevenClick()
    fun onConfirm()
    fun onCancel()
}
