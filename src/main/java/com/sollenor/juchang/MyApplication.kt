package com.sollenor.juchang

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.os.Bundle
import androidx.room.Room
import com.sollenor.juchang.m_db.AddressRepository
import com.sollenor.juchang.m_db.AppDatabase
import com.sollenor.juchang.m_db.AutoPayChapterRepository
import com.sollenor.juchang.m_db.AutoPayVideoChapterRepository
import com.sollenor.juchang.m_db.Repositories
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

    /** The resources in the app's language, for text shown outside a screen. */
    fun getAppResources(): Resources = resources

    // The same resources and context under the other names the screens use.
    fun getBackgroundResource(): Resources = resources
    fun localizedResources(): Resources = resources
    fun getLanguageContext(): Context = this
    fun getLocaleContext(): Context = this
    fun getAppContext(): Context = this
    val localizedContext: Context get() = this
    @get:JvmName("appContextValue")
    val appContext: Context get() = this

    // The app-wide state (AppViewModel) under every name the screens use.
    fun getAppViewModel(): AppViewModel = appState
    fun appViewModel(): AppViewModel = appState
    @get:JvmName("appViewModelValue")
    val appViewModel: AppViewModel get() = appState
    fun globalViewModel(): AppViewModel = appState
    @get:JvmName("globalViewModelValue")
    val globalViewModel: AppViewModel get() = appState
    fun getErrorState(): AppViewModel = appState
    fun errorModel(): AppViewModel = appState
    fun getAppStore(): AppViewModel = appState
    fun getDataViewModel(): AppViewModel = appState
    fun getUserState(): AppViewModel = appState
    fun getSharedViewModel(): AppViewModel = appState
    fun getViewModel(): AppViewModel = appState
    fun getPurchaseHelper(): AppViewModel = appState
    @get:JvmName("viewModelValue")
    val viewModel: AppViewModel get() = appState
    val ui: AppViewModel get() = appState

    /** Records the app's first launch on this device (the launch screen calls this once). */
    fun upload(activity: Activity) {
        tracker.logEvent("first_launch:" + activity.javaClass.simpleName)
    }

    /** Takes works off the shelves on the server, asking first where a dialog is named. */
    fun getBookshelfManager(): ShelfManager = shelfManager
    fun getDialogManager(): ShelfManager = shelfManager
    fun getDialogHelper(): ShelfManager = shelfManager

    /** Reports taps on positioned entries (rows, hot-search words) to the server. */
    fun getRepository(): PositionReporter = positionReporter
    fun hotSearchRequest(): PositionReporter = positionReporter
    fun getCommonPresenter(): PositionReporter = positionReporter
    @get:JvmName("statusApiValue")
    val statusApi: PositionReporter get() = positionReporter

    /** Keeps the signed-in user: on the device and in the app-wide state. */
    fun dataManager(): DataManager = dataManager

    // Events sent through the application itself go to the tracker.
    fun onEvent(name: String) = tracker.onEvent(name)
    fun trackEvent(name: String) = tracker.trackEvent(name)
    fun reportEvent(name: String) = tracker.reportEvent(name)
    fun reportClickEvent(name: String) = tracker.reportClick(name)
    fun log(name: String) = tracker.logEvent(name)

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

    private val appState by lazy { AppViewModel(database) }
    private val dataManager by lazy { DataManager(appState) }
    private val shelfManager by lazy { ShelfManager() }
    private val positionReporter by lazy { PositionReporter() }

    private val autoPayRepository by lazy { AutoPayChapterRepository(database.autoPayChapterDao()) }
    private val autoPayVideoRepository by lazy { AutoPayVideoChapterRepository(database.autoPayVideoChapterDao()) }
    private val addressRepo by lazy { AddressRepository(database.addressDao()) }

    /** The Room repositories (the offline library's chapter cache). */
    val repositories by lazy { Repositories(database) }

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
        private val mainController = MainController(payOrderManager) { ourInstance.appState }

        /** The analytics tracker every screen logs its events to. */
        @JvmStatic
        fun getTracker(): EventTracker = tracker

        /** The PayPal orders opened and not yet confirmed. */
        @JvmStatic
        fun getPayOrderManager(): PayOrderManager = payOrderManager

        /** Shows the server's notices over the screen in front. */
        @JvmStatic
        fun getNoticeHandler(): NoticeHandler = noticeHandler

        // The application under the other names the screens use.
        fun instance(): MyApplication = ourInstance
        @get:JvmName("instanceValue")
        val instance: MyApplication get() = ourInstance
        fun getOurInstance(): MyApplication = ourInstance
        fun getApp(): MyApplication = ourInstance
        fun getContext(): MyApplication = ourInstance
        fun getAppContext(): MyApplication = ourInstance
        fun getAppComponent(): MyApplication = ourInstance
        fun appComponent(): MyApplication = ourInstance
        fun getAppManager(): MyApplication = ourInstance
        fun getAppScope(): MyApplication = ourInstance
        val component: MyApplication get() = ourInstance

        // The app-wide state.
        fun getAppViewModel(): AppViewModel = ourInstance.appState
        fun getUserViewModel(): AppViewModel = ourInstance.appState
        fun appState(): AppViewModel = ourInstance.appState

        // The tracker under its other names.
        fun tracker(): EventTracker = tracker
        fun getAnalytics(): EventTracker = tracker
        fun analytics(): EventTracker = tracker
        @get:JvmName("analyticsValue")
        val analytics: EventTracker get() = tracker
        fun eventReporter(): EventTracker = tracker
        fun getEventLogger(): EventTracker = tracker
        fun getReporter(): EventTracker = tracker
        fun getEventTracker(): EventTracker = tracker

        /** The main screen's presenter and view model. */
        fun getMainController(): MainController = mainController

        /** The PayPal orders, under their other name. */
        fun orderMonitor(): PayOrderManager = payOrderManager

        /** Other installed apps (the Play Store, ...). */
        val packageHelper by lazy { PackageHelper(ourInstance) }
    }
}
