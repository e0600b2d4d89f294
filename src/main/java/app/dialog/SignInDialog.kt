/*
 * Shows the daily sign-in dialog with the signed-day count and a WelfareSignView, and decides
 * whether the sign-in is due today. needSignToday and saveSignDate share three stored ints, year,
 * month and date, taken in the GMT+8 zone, so days roll over by that zone whatever the device
 * setting.
 */
package app.dialog

import base.BaseDialog
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.sollenor.juchang.R
import com.sollenor.juchang.m_entity.SignListInfo
import com.sollenor.juchang.m_ui.MLoginActivity
import com.sollenor.juchang.m_util.view.WelfareSignView
import session.UserInfoManager
import storage.KvStore
import java.util.Calendar
import java.util.TimeZone

class SignInDialog(
    context: Context?,
    var days: Int,
    signList: List<SignListInfo>,
    listener: SignListener,
) : BaseDialog(context) {
    var signList: List<SignListInfo>? = signList
    var listener: SignListener? = listener

    override fun createView(): View {
        val view = layoutInflater.inflate(R.layout.layout_signin_dialog, null)
        view.findViewById<TextView>(R.id.tv_signed_days).text = days.toString()
        val wsv = view.findViewById<View>(R.id.welfare_sign_view)
        view.findViewById<View>(R.id.line).visibility = View.VISIBLE
        view.findViewById<View>(R.id.vv).visibility = View.VISIBLE
        signList?.let {
            (wsv as WelfareSignView).setData(days, it)
        }
        view.findViewById<TextView>(R.id.action_sign).setOnClickListener {
            if(UserInfoManager.isLoggedIn) {
                // Passes the dialog itself to the listener. When the user is logged out, the login
                // activity starts and this dialog stays open.
                listener?.onSign(this)
            }else{
                context.startActivity(Intent(context, MLoginActivity::class.java))
            }
        }
        view.findViewById<ImageView>(R.id.cancel).setOnClickListener {
            // Opens a ClosableDialog without dismissing this one.
            ClosableDialog.show(context)
        }

        view.findViewById<ImageView>(R.id.btnClose).setOnClickListener { dismiss() }
        return view
    }

    companion object {
        fun createAndShow(context: Context?, signedDays: Int, signList: List<SignListInfo>, listener: SignListener): SignInDialog {
            return SignInDialog(context, signedDays, signList, listener).also {
                // Back press and outside taps cannot close it.
                it.setCancelable(false)
                it.show()
            }
        }

        fun needSignToday(): Boolean {


            val cal = Calendar.getInstance()
            cal.timeZone = TimeZone.getTimeZone("GMT+8:00") // utc+8
            val y = cal.get(Calendar.YEAR)
            val m = cal.get(Calendar.MONTH) + 1
            val d = cal.get(Calendar.DAY_OF_MONTH)
            val lastYear = KvStore.prefs().getInt("year", -1)
            val lastMonth = KvStore.prefs().getInt("month", -1)
            val lastDay = KvStore.prefs().getInt("date", -1)

            // The stored values are read before saving, so the first call on a day compares
            // against the earlier value and any later call that day returns false.
            saveSignDate()
            // -1 is the default for a missing key, meaning no date has been saved yet, so the
            // sign-in is due.
            if (lastYear == -1 || lastMonth == -1 || lastDay == -1) {
                return true
            }
            if (lastYear < y) {
                return true
            }
            if (lastMonth < m) {
                return true
            }
            // With the same year and month, a stored day 5 and today's day 6 give true, while a
            // stored day 6 gives false.
            return lastDay < d
        }

        fun saveSignDate() {
            val cal = Calendar.getInstance()
            cal.timeZone = TimeZone.getTimeZone("GMT+8:00") // utc+8
            val y = cal.get(Calendar.YEAR)
            // Calendar.MONTH counts from 0, so 1 is added to store months 1 to 12.
            val m = cal.get(Calendar.MONTH) + 1
            val d = cal.get(Calendar.DAY_OF_MONTH)
            KvStore.prefs().putInt("year", y)
            KvStore.prefs().putInt("month", m)
            KvStore.prefs().putInt("date", d)
        }
    }
}
