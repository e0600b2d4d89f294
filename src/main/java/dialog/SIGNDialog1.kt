package dialog

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.dialog.ClosableDialog
import base.BaseDialog
import com.sollenor.juchang.R
import com.sollenor.juchang.m_entity.SignListInfo
import com.sollenor.juchang.m_ui.MLoginActivity
import com.sollenor.juchang.m_util.view.WelfareSignView
import session.UserInfoManager
import storage.KvStore
import java.util.Calendar
import java.util.TimeZone

/**
 * The daily sign-in dialog of the video plaza (HomeFragment2): the signed days, the cycle's days
 * with their coins, and the sign button. The button hands the dialog to onSign when logged in and
 * opens login otherwise. It shows at most once a day (GMT+8).
 */
class SIGNDialog1(
    context: Context?,
    var days: Int,
    var signList: List<SignListInfo>,
    var onSign: (SIGNDialog1) -> Unit,
) : BaseDialog(context) {

    override fun createView(): View {
        val view = layoutInflater.inflate(R.layout.layout_signin_dialog, null)
        view.findViewById<TextView>(R.id.tv_signed_days).text = days.toString()
        view.findViewById<WelfareSignView>(R.id.welfare_sign_view).setData(days, signList)
        view.findViewById<TextView>(R.id.action_sign).setOnClickListener {
            if (UserInfoManager.isLoggedIn()) {
                onSign(this)
            } else {
                context.startActivity(Intent(context, MLoginActivity::class.java))
            }
        }
        view.findViewById<ImageView>(R.id.cancel).setOnClickListener { ClosableDialog.show(context) }
        view.findViewById<ImageView>(R.id.btnClose).setOnClickListener { dismiss() }
        return view
    }

    companion object {
        private const val KEY_SHOWN_DAY = "sign_dialog1_shown_day"

        fun show(context: Context?, days: Int, signList: List<*>, onSign: (SIGNDialog1) -> Unit): SIGNDialog1 {
            @Suppress("UNCHECKED_CAST")
            val dialog = SIGNDialog1(context, days, signList as List<SignListInfo>, onSign)
            dialog.setCancelable(false)
            dialog.show()
            KvStore.prefs().putString(KEY_SHOWN_DAY, today())
            return dialog
        }

        /** True unless the dialog was already shown today. */
        fun canShow(): Boolean = KvStore.prefs().getString(KEY_SHOWN_DAY, "") != today()

        private fun today(): String {
            val cal = Calendar.getInstance(TimeZone.getTimeZone("GMT+8:00"))
            return "${cal.get(Calendar.YEAR)}-${cal.get(Calendar.MONTH) + 1}-${cal.get(Calendar.DAY_OF_MONTH)}"
        }
    }
}
