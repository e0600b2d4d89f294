/*
 * Shows a non-cancelable agreement dialog whose two text blocks are built from string resources,
 * each with seven tappable, theme-colored ranges that forward to seven different AgreementListener
 * callbacks. createView inflates the layout, fills the terms block and the privacy block through
 * setupTermsText and setupPrivacyText, and wires the agree and disagree buttons to companion
 * handlers. Agreeing requires the checkbox to be ticked, and only then is onConfirm called and the
 * dialog dismissed. Both text builders compute span offsets by hand from the lengths of the same
 * pieces they append, so the append order and the offset arithmetic must always change together.
 */
package app.dialog

import base.AgreementListener
import base.BaseDialog
import span.ClickSpan
import android.content.Context
import android.os.Build
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.annotation.RequiresApi
import com.sollenor.juchang.MyApplication
import com.sollenor.juchang.R
import storage.KvStore

/**
 * Holds the listener as a nullable var. Every link tap and button press is forwarded to it, and a
 * null listener turns those taps into no-ops.
 */
class AgreementDialog(
    context: Context?,
    private var listener: AgreementListener?
) :
    BaseDialog(context) {

    /**
     * Needs API 23 because both text builders call Context.getColor, which that level introduced.
     */
    @RequiresApi(Build.VERSION_CODES.M)
    override fun createView(): View {
        val view = layoutInflater.inflate(R.layout.dialog_agreement, null)
        val tvContent: TextView = view.findViewById(R.id.tvContent)
        setupTermsText(tvContent)
        val checkBox = view.findViewById<CheckBox>(R.id.checkbox)
        val tvBottom = view.findViewById<TextView>(R.id.tv_bottom)
        setupPrivacyText(tvBottom)
        // The handlers live in the companion and receive the checkbox and dialog explicitly, so
        // the agree check reads the box state at tap time rather than at build time.
        view.findViewById<TextView>(R.id.tvAgree).setOnClickListener { v ->
            onConfirmClick(
                checkBox,
                this@AgreementDialog,
                v
            )
        }
        view.findViewById<TextView>(R.id.tvDisAgree)
            .setOnClickListener { v -> onCancelClick(this@AgreementDialog, v) }
        return view
    }

    /**
     * Builds tag + r1..r5 joined by " , " + hasRead + access + and, then makes r1..r5, hasRead and
     * and clickable; access stays plain. Example: a tag of 4 chars and an r1 of 6 put link one at
     * [4, 10), the separator at 10..12, and link two at 13.
     */
    @RequiresApi(Build.VERSION_CODES.M)
    fun setupPrivacyText(tvBottom: TextView) {
        val tag = context.getString(R.string.text_d)
        val hasRead = context.getString(R.string.text_i)
        val access = context.getString(R.string.text_j)
        val and = context.getString(R.string.text_h)
        val r1 = context.getString(R.string.text_F)
        val r2 = context.getString(R.string.text_m)
        val r3 = context.getString(R.string.text_o)
        val r4 = context.getString(R.string.text_V)
        val r5 = context.getString(R.string.text_l)
        // each "+ 3" skips the " , " separator between links
        val s1Start = tag.length
        val s1End = s1Start + r1.length
        val s2Start = s1End + 3
        val s2End = s2Start + r2.length
        val s3Start = s2End + 3
        val s3End = s3Start + r3.length
        val s4Start = s3End + 3
        val s4End = s4Start + r4.length
        val s5Start = s4End + 3
        val s5End = s5Start + r5.length
        // The sixth link starts after the separator that follows r5 and covers hasRead.
        val s6Start = s5End + 3
        val s6End = s6Start + hasRead.length
        // Starting past access leaves that text unlinked, so the seventh link covers the and
        // string.
        val s7Start = s6End + access.length
        val s7End = s7Start + and.length
        // The append order here must match the offsets above; inserting, removing or reordering a
        // piece shifts every later span onto the wrong text.
        val content = StringBuffer(tag)
            .append(r1)
            .append(" , ")
            .append(r2)
            .append(" , ")
            .append(r3)
            .append(" , ")
            .append(r4)
            .append(" , ")
            .append(r5)
            .append(" , ")
            .append(hasRead)
            .append(access)
            .append(and)
            .toString()
        val span = SpannableStringBuilder(content)
        // Each ClickSpan maps one range to one numbered listener callback; the ?. call makes taps
        // do nothing while the listener is null.
        span.setSpan(object : ClickSpan() {
            public override fun onLinkClick(widget: View) {
                listener?.onLinkOneClick()
            }
        }, s1Start, s1End, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        span.setSpan(object : ClickSpan() {
            public override fun onLinkClick(widget: View) {
                listener?.onLinkTwoClick()
            }
        }, s2Start, s2End, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        span.setSpan(object : ClickSpan() {
            public override fun onLinkClick(widget: View) {
                listener?.onLinkThreeClick()
            }
        }, s3Start, s3End, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        span.setSpan(object : ClickSpan() {
            public override fun onLinkClick(widget: View) {
                listener?.onLinkFourClick()
            }
        }, s4Start, s4End, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        span.setSpan(object : ClickSpan() {
            public override fun onLinkClick(widget: View) {
                listener?.onLinkFiveClick()
            }
        }, s5Start, s5End, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        span.setSpan(object : ClickSpan() {
            public override fun onLinkClick(widget: View) {
                listener?.onLinkSixClick()
            }
        }, s6Start, s6End, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        span.setSpan(object : ClickSpan() {
            public override fun onLinkClick(widget: View) {
                listener?.onLinkSevenClick()
            }
        }, s7Start, s7End, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        // The color spans are separate objects over the same seven ranges, so any change to a link
        // range must be made in both the click and the color sets.
        span.setSpan(
            ForegroundColorSpan(context.getColor(R.color.theme)),
            s1Start,
            s1End,
            Spanned.SPAN_INCLUSIVE_INCLUSIVE
        )
        span.setSpan(
            ForegroundColorSpan(context.getColor(R.color.theme)),
            s2Start,
            s2End,
            Spanned.SPAN_INCLUSIVE_INCLUSIVE
        )
        span.setSpan(
            ForegroundColorSpan(context.getColor(R.color.theme)),
            s3Start,
            s3End,
            Spanned.SPAN_INCLUSIVE_INCLUSIVE
        )
        span.setSpan(
            ForegroundColorSpan(context.getColor(R.color.theme)),
            s4Start,
            s4End,
            Spanned.SPAN_INCLUSIVE_INCLUSIVE
        )
        span.setSpan(
            ForegroundColorSpan(context.getColor(R.color.theme)),
            s5Start,
            s5End,
            Spanned.SPAN_INCLUSIVE_INCLUSIVE
        )
        span.setSpan(
            ForegroundColorSpan(context.getColor(R.color.theme)),
            s6Start,
            s6End,
            Spanned.SPAN_INCLUSIVE_INCLUSIVE
        )
        span.setSpan(
            ForegroundColorSpan(context.getColor(R.color.theme)),
            s7Start,
            s7End,
            Spanned.SPAN_INCLUSIVE_INCLUSIVE
        )
        // LinkMovementMethod routes taps inside the TextView to the clickable spans in its text;
        // setting only the text would leave the ranges colored but inert.
        tvBottom.movementMethod = LinkMovementMethod.getInstance()
        tvBottom.text = span
    }

    /**
     * Follows the same scheme as setupPrivacyText, but with tag + hasRead before the links and
     * access + and + detail + suffix after them. The sixth link covers access and the seventh
     * covers detail, while and and suffix stay plain.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    fun setupTermsText(tvContent: TextView) {
        val tag = context.getString(R.string.text_g)
        val hasRead = context.getString(R.string.text_c)
        val access = context.getString(R.string.text_e)
        val and = context.getString(R.string.text_b)
        val detail = context.getString(R.string.text_a)
        val suffix = context.getString(R.string.text_n)
        val r1 = context.getString(R.string.text_F)
        val r2 = context.getString(R.string.text_m)
        val r3 = context.getString(R.string.text_o)
        val r4 = context.getString(R.string.text_V)
        val r5 = context.getString(R.string.text_l)
        // each "+ 3" skips the " , " separator between links
        val s1Start = tag.length + hasRead.length
        val s1End = s1Start + r1.length
        val s2Start = s1End + 3
        val s2End = s2Start + r2.length
        val s3Start = s2End + 3
        val s3End = s3Start + r3.length
        val s4Start = s3End + 3
        val s4End = s4Start + r4.length
        val s5Start = s4End + 3
        val s5End = s5Start + r5.length
        val s6Start = s5End + 3
        val s6End = s6Start + access.length
        // Skips the unlinked and text, so the seventh link covers detail.
        val s7Start = s6End + and.length
        val s7End = s7Start + detail.length
        // The appended pieces must stay in this order for the offsets above to land on r1..r5,
        // access and detail.
        val content = StringBuffer(tag)
            .append(hasRead)
            .append(r1)
            .append(" , ")
            .append(r2)
            .append(" , ")
            .append(r3)
            .append(" , ")
            .append(r4)
            .append(" , ")
            .append(r5)
            .append(" , ")
            .append(access)
            .append(and)
            .append(detail)
            .append(suffix)
            .toString()
        val span = SpannableStringBuilder(content)
        // The callback numbering matches setupPrivacyText, so tapping r1 in either block calls
        // onLinkOneClick.
        span.setSpan(object : ClickSpan() {
            public override fun onLinkClick(widget: View) {
                listener?.onLinkOneClick()
            }
        }, s1Start, s1End, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        span.setSpan(object : ClickSpan() {
            public override fun onLinkClick(widget: View) {
                listener?.onLinkTwoClick()
            }
        }, s2Start, s2End, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        span.setSpan(object : ClickSpan() {
            public override fun onLinkClick(widget: View) {
                listener?.onLinkThreeClick()
            }
        }, s3Start, s3End, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        span.setSpan(object : ClickSpan() {
            public override fun onLinkClick(widget: View) {
                listener?.onLinkFourClick()
            }
        }, s4Start, s4End, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        span.setSpan(object : ClickSpan() {
            public override fun onLinkClick(widget: View) {
                listener?.onLinkFiveClick()
            }
        }, s5Start, s5End, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        span.setSpan(object : ClickSpan() {
            public override fun onLinkClick(widget: View) {
                listener?.onLinkSixClick()
            }
        }, s6Start, s6End, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        span.setSpan(object : ClickSpan() {
            public override fun onLinkClick(widget: View) {
                listener?.onLinkSevenClick()
            }
        }, s7Start, s7End, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        span.setSpan(
            ForegroundColorSpan(context.getColor(R.color.theme)),
            s1Start,
            s1End,
            Spanned.SPAN_INCLUSIVE_INCLUSIVE
        )
        span.setSpan(
            ForegroundColorSpan(context.getColor(R.color.theme)),
            s2Start,
            s2End,
            Spanned.SPAN_INCLUSIVE_INCLUSIVE
        )
        span.setSpan(
            ForegroundColorSpan(context.getColor(R.color.theme)),
            s3Start,
            s3End,
            Spanned.SPAN_INCLUSIVE_INCLUSIVE
        )
        span.setSpan(
            ForegroundColorSpan(context.getColor(R.color.theme)),
            s4Start,
            s4End,
            Spanned.SPAN_INCLUSIVE_INCLUSIVE
        )
        span.setSpan(
            ForegroundColorSpan(context.getColor(R.color.theme)),
            s5Start,
            s5End,
            Spanned.SPAN_INCLUSIVE_INCLUSIVE
        )
        span.setSpan(
            ForegroundColorSpan(context.getColor(R.color.theme)),
            s6Start,
            s6End,
            Spanned.SPAN_INCLUSIVE_INCLUSIVE
        )
        span.setSpan(
            ForegroundColorSpan(context.getColor(R.color.theme)),
            s7Start,
            s7End,
            Spanned.SPAN_INCLUSIVE_INCLUSIVE
        )
        // Without this movement method, taps on the terms text would not reach the click spans.
        tvContent.movementMethod = LinkMovementMethod.getInstance()
        tvContent.text = span
    }

    companion object {
        /**
         * An unticked checkbox shows a toast and returns with the dialog still open. When the box
         * is ticked, onConfirm runs before dismiss. With a null listener neither happens and the
         * dialog stays open.
         */
        private fun onConfirmClick(
            checkBox: CheckBox,
            dialog: AgreementDialog,
            v: View
        ) {
            if (!checkBox.isChecked) {
                KvStore.showToast(MyApplication.getInstance().getAppResources().getString(R.string.text_q))
                return
            }
            if (dialog.listener != null) {
                dialog.listener!!.onConfirm()
                dialog.dismiss()
            }
        }

        /**
         * Calls onCancel but never dismisses, so the dialog stays open after a refusal unless the
         * listener closes it.
         */
        private fun onCancelClick(
            dialog: AgreementDialog,
            v: View
        ) {
            if (dialog.listener != null) {
                dialog.listener!!.onCancel()
            }
        }

        /**
         * setCancelable(false) keeps back presses and outside taps from closing it, which leaves
         * the agree path as the only dismissal in this file.
         */
        fun show(
            context: Context?,
            listener: AgreementListener?
        ): AgreementDialog {
            val dialog = AgreementDialog(context, listener)
            dialog.setCancelable(false)
            dialog.show()
            return dialog
        }
    }
}
