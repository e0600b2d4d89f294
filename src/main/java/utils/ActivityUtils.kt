package utils

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.view.View
import android.view.inputmethod.InputMethodManager
import session.UserInfoManager
import java.security.MessageDigest

/**
 * App facts the requests send (version, app name, signature) and the soft keyboard helper.
 */
object ActivityUtils {

    @JvmStatic
    fun getVersionName(context: Context): String =
        context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""

    @JvmStatic
    fun getVersionCode(context: Context): Long {
        val info = context.packageManager.getPackageInfo(context.packageName, 0)
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) info.longVersionCode else info.versionCode.toLong()
    }

    @JvmStatic
    fun getAppName(context: Context): String =
        context.applicationInfo.loadLabel(context.packageManager).toString()

    /**
     * MD5 (hex, lower case) of the APK's first signing certificate; empty when the package
     * carries no signature.
     */
    @JvmStatic
    fun getSign(context: Context): String {
        @Suppress("DEPRECATION")
        val signatures = context.packageManager
            .getPackageInfo(context.packageName, PackageManager.GET_SIGNATURES).signatures
        val first = signatures?.firstOrNull() ?: return ""
        return MessageDigest.getInstance("MD5").digest(first.toByteArray())
            .joinToString("") { "%02x".format(it) }
    }

    /** The signed-in user's id as stored by UserInfoManager. */
    @JvmStatic
    fun getUserId(context: Context): String = UserInfoManager.getUserId()

    @JvmStatic
    fun hideKeyboard(view: View) {
        val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }
}
