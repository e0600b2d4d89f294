package com.sollenor.juchang

import android.content.Context
import android.content.pm.PackageManager

/** Answers which other apps are installed on the device (the Play Store for updates, ...). */
class PackageHelper(private val context: Context) {

    fun isInstalled(packageName: String): Boolean =
        try {
            context.packageManager.getPackageInfo(packageName, 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
}
