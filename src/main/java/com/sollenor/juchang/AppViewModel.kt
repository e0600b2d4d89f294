package com.sollenor.juchang

import androidx.lifecycle.MutableLiveData
import app.api.request.AppApiRepository
import app.api.request.ChapterPurchaseRequest
import callback.ResultCallback2
import com.sollenor.juchang.m_db.AppDatabase
import com.sollenor.juchang.m_db.BookRepository
import com.sollenor.juchang.m_db.PaypalOrderRepository
import session.UserInfoManager

/**
 * The app-wide state that screens share through MyApplication.getInstance().getAppViewModel():
 * the signed-in user, the errors the request classes post (BaseRepository.handleError), the
 * progress indicator, and the flags that tell the reader and the bookshelf to reload.
 */
class AppViewModel(database: AppDatabase) {

    /** The signed-in user as last loaded from the server. */
    val userInfo = MutableLiveData<UserInfo>()

    /** Business errors (answer 400). */
    val errorMessage = MutableLiveData<String?>()

    /** Every other error answer. */
    val otherErrorMessage = MutableLiveData<String?>()

    /** An order the server could not verify (answer 404). */
    val orderVerifyFailed = MutableLiveData<Boolean>()

    /** True while a request failed for want of a network. */
    val networkError = MutableLiveData<Boolean>()

    /** Screens show their loading indicator while this is true. */
    val showProgressDialog = MutableLiveData<Boolean>()

    /** Set when a batch of chapters was bought; the reader reloads its chapter and resets it. */
    val isBatchPay = MutableLiveData<Boolean>()

    /** Set when the bookshelf has to reload (sign-in, a book added or bought). */
    val isRefreashBookShelf = MutableLiveData<Boolean>()

    /** Books stored on the device. */
    val bookRepository = BookRepository(database.bookDao())

    /** PayPal orders opened on this device. */
    val paypalOrderRepository = PaypalOrderRepository(database.paypalOrderDao())

    private val accountRequest = AppApiRepository<AppViewModel>().apply { attachView(this@AppViewModel) }
    private val purchaseRequest = ChapterPurchaseRequest<AppViewModel>().apply { attachView(this@AppViewModel) }

    /** Loads the account from the server, stores it on the device and publishes it. */
    fun refreshUserInfo() {
        accountRequest.getAccountData(ResultCallback2 { info ->
            UserInfoManager.saveUserInfo(info)
            userInfo.postValue(info)
        })
    }

    /** After a purchase: the balance changed and the bookshelf may show the bought work. */
    fun commonContentFlush() {
        refreshUserInfo()
        isRefreashBookShelf.postValue(true)
    }

    /** Buys [count] chapters starting at [chapterId]; the reader reloads on success. */
    fun buyChapters(chapterId: Int, count: Int) {
        showProgressDialog.postValue(true)
        purchaseRequest.purchaseChaptersInBulk(chapterId, count) { result ->
            showProgressDialog.postValue(false)
            if (result.status == "success") {
                isBatchPay.postValue(true)
                commonContentFlush()
            }
        }
    }
}
