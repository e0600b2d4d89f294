package com.sollenor.juchang

import android.app.Application

/**
 * The application named in the manifest. Holds the process-wide objects that screens, adapters and
 * request classes reach through MyApplication.getInstance().
 */
class MyApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        ourInstance = this
    }

    companion object {
        private lateinit var ourInstance: MyApplication

        @JvmStatic
        fun getInstance(): MyApplication = ourInstance
    }
}
