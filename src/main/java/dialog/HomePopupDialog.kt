package dialog

import android.content.Context
import app.dialog.BannerPreviewDialog
import com.sollenor.juchang.m_entity.HomeBannerInfo
import storage.KvStore
import java.util.Calendar
import java.util.TimeZone

/**
 * The home screen's popup advert: the popup banners in a pager (BannerPreviewDialog). Where the
 * popup is limited (home_popup_frequency not 0) it shows once a day, GMT+8 as the sign-in dialog
 * counts days.
 */
class HomePopupDialog(context: Context?, items: List<HomeBannerInfo>) : BannerPreviewDialog(context, items) {

    companion object {
        private const val KEY_SHOWN_DAY = "home_popup_shown_day"

        fun show(context: Context?, items: List<HomeBannerInfo>): HomePopupDialog {
            val dialog = HomePopupDialog(context, items)
            dialog.show()
            KvStore.prefs().putString(KEY_SHOWN_DAY, today())
            return dialog
        }

        /** True unless the popup was already shown today. */
        fun canShow(): Boolean = KvStore.prefs().getString(KEY_SHOWN_DAY, "") != today()

        private fun today(): String {
            val cal = Calendar.getInstance(TimeZone.getTimeZone("GMT+8:00"))
            return "${cal.get(Calendar.YEAR)}-${cal.get(Calendar.MONTH) + 1}-${cal.get(Calendar.DAY_OF_MONTH)}"
        }
    }
}
