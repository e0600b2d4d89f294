package span

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

/**
 * A tappable run of text without the default underline and link colour (a ForegroundColorSpan on
 * the same range gives the colour). Subclasses say what a tap does in onLinkClick.
 */
abstract class ClickSpan : ClickableSpan() {

    protected abstract fun onLinkClick(widget: View)

    override fun onClick(widget: View) {
        onLinkClick(widget)
    }

    override fun updateDrawState(ds: TextPaint) {
        ds.isUnderlineText = false
    }
}
