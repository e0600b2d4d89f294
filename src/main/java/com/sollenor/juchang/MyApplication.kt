package com.sollenor.juchang

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.content.res.Resources
import android.os.Bundle
import androidx.room.Room
import com.sollenor.juchang.m_db.AddressRepository
import com.sollenor.juchang.m_db.AppDatabase
import com.sollenor.juchang.m_db.AutoPayChapterRepository
import com.sollenor.juchang.m_db.AutoPayVideoChapterRepository
import com.tencent.mmkv.MMKV
import searchdb.SqlSearchDao
import java.lang.ref.WeakReference

/**
 * The application named in the manifest. Holds the process-wide objects that screens, adapters and
 * request classes reach through MyApplication.getInstance().
 */
class MyApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        ourInstance = this
        MMKV.initialize(this)
        // The repositories read synchronously from screens (auto-pay flags, stored books,
        // PayPal orders), so queries may run on the main thread.
        database = Room.databaseBuilder(this, AppDatabase::class.java, "juchang.db")
            .allowMainThreadQueries()
            .build()
        registerActivityLifecycleCallbacks(ScreenTracker())
    }

    private var frontActivity: WeakReference<Activity>? = null
    private var mainActivity: WeakReference<Activity>? = null

    /** Knows which screen is in front, for notices shown from outside a screen. */
    private inner class ScreenTracker : ActivityLifecycleCallbacks {
        override fun onActivityResumed(activity: Activity) {
            frontActivity = WeakReference(activity)
            noticeHandler.onActivityResumed(activity)
        }

        override fun onActivityPaused(activity: Activity) {
            if (frontActivity?.get() === activity) frontActivity = null
        }

        override fun onActivityDestroyed(activity: Activity) {
            if (mainActivity?.get() === activity) mainActivity = null
        }

        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = Unit
        override fun onActivityStarted(activity: Activity) = Unit
        override fun onActivityStopped(activity: Activity) = Unit
        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit
    }

    /** Other installed apps (the Play Store, ...). */
    val packageHelper by lazy { PackageHelper(this) }

    /** The resources in the app's language, for text shown outside a screen. */
    fun getAppResources(): Resources = resources

    /** The main screen registers itself here so other screens can return to it. */
    fun setMainActivity(activity: Activity) {
        mainActivity = WeakReference(activity)
    }

    /** Closes the screens above the main screen and brings it to the front. */
    fun returnToMain() {
        val main = mainActivity?.get()
        val intent = (if (main != null) Intent(this, main.javaClass) else Intent().setClassName(this, MAIN_ACTIVITY))
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
        startActivity(intent)
    }

    private val autoPayRepository by lazy { AutoPayChapterRepository(database.autoPayChapterDao()) }
    private val autoPayVideoRepository by lazy { AutoPayVideoChapterRepository(database.autoPayVideoChapterDao()) }
    private val addressRepo by lazy { AddressRepository(database.addressDao()) }

    /** Auto-buy settings of books. */
    fun getAutoPayDao(): AutoPayChapterRepository = autoPayRepository

    fun autoDao(): AutoPayChapterRepository = autoPayRepository

    /** Auto-buy settings of videos. */
    fun autoPayVideoChapterDao(): AutoPayVideoChapterRepository = autoPayVideoRepository

    fun videoDao(): AutoPayVideoChapterRepository = autoPayVideoRepository

    fun getVideoDao(): AutoPayVideoChapterRepository = autoPayVideoRepository

    fun getAddressRepository(): AddressRepository = addressRepo

    @get:JvmName("addressRepositoryValue")
    val addressRepository: AddressRepository
        get() = addressRepo

    /** Search history. */
    fun searchDao(): SqlSearchDao = database.searchDao()

    fun getAppDatabase(): SqlSearchDao = database.searchDao()

    companion object {
        private lateinit var ourInstance: MyApplication

        /** The app's Room database, opened in onCreate. */
        @JvmStatic
        lateinit var database: AppDatabase
            private set

        @JvmStatic
        fun getInstance(): MyApplication = ourInstance

        private const val MAIN_ACTIVITY = "com.sollenor.juchang.MainActivity"

        private val tracker = EventTracker()
        private val payOrderManager = PayOrderManager()
        private val noticeHandler = NoticeHandler { ourInstance.frontActivity?.get() }

        /** The analytics tracker every screen logs its events to. */
        @JvmStatic
        fun getTracker(): EventTracker = tracker

        /** The PayPal orders opened and not yet confirmed. */
        @JvmStatic
        fun getPayOrderManager(): PayOrderManager = payOrderManager

        /** Shows the server's notices over the screen in front. */
        @JvmStatic
        fun getNoticeHandler(): NoticeHandler = noticeHandler
    }
}
