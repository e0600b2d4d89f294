package com.sollenor.juchang;

import androidx.lifecycle.MutableLiveData;

import com.sollenor.juchang.m_db.AppDatabase;
import com.sollenor.juchang.m_db.BookRepository;
import com.sollenor.juchang.m_db.PaypalOrderRepository;

import java.util.ArrayList;
import java.util.List;

import app.api.request.AppApiRepository;
import app.api.request.ChapterPurchaseRequest;
import session.UserInfoManager;
import storage.ChapterDownloads;

/**
 * The app-wide state that screens share through MyApplication (getAppViewModel() and its other
 * names): the signed-in user, the errors the request classes post (BaseRepository.handleError),
 * the progress indicator, the flags that tell the reader and the bookshelf to reload, the reader's
 * night mode and chapter list, and the Room repositories of books and PayPal orders. Java, so that
 * callers can use both the property and the getter form (userInfo / getUserInfo()).
 */
public class AppViewModel {

    private final MutableLiveData<UserInfo> userInfo = new MutableLiveData<>();
    private final MutableLiveData<String> errorMessage = new MutableLiveData<>();
    private final MutableLiveData<String> otherErrorMessage = new MutableLiveData<>();
    private final MutableLiveData<Boolean> orderVerifyFailed = new MutableLiveData<>();
    private final MutableLiveData<Boolean> networkError = new MutableLiveData<>();
    private final MutableLiveData<Boolean> showProgressDialog = new MutableLiveData<>();
    private final MutableLiveData<Boolean> batchPay = new MutableLiveData<>();
    private final MutableLiveData<Boolean> refreashBookShelf = new MutableLiveData<>();
    private final MutableLiveData<Boolean> nightMode = new MutableLiveData<>(false);
    private final List<Object> chapters = new ArrayList<>();
    private final BookRepository bookRepository;
    private final PaypalOrderRepository paypalOrderRepository;
    private final AppApiRepository<AppViewModel> account = new AppApiRepository<>();
    private final ChapterPurchaseRequest<AppViewModel> purchases = new ChapterPurchaseRequest<>();
    private final ChapterDownloads downloads;

    public AppViewModel(AppDatabase database) {
        bookRepository = new BookRepository(database.bookDao());
        paypalOrderRepository = new PaypalOrderRepository(database.paypalOrderDao());
        downloads = new ChapterDownloads(database);
    }

    /** The signed-in user as last loaded. */
    public MutableLiveData<UserInfo> getUserInfo() { return userInfo; }
    /** Business errors (answer 400). */
    public MutableLiveData<String> getErrorMessage() { return errorMessage; }
    /** Every other error answer. */
    public MutableLiveData<String> getOtherErrorMessage() { return otherErrorMessage; }
    /** An order the server could not verify (answer 404). */
    public MutableLiveData<Boolean> getOrderVerifyFailed() { return orderVerifyFailed; }
    /** True while requests fail for want of a network. */
    public MutableLiveData<Boolean> getNetworkError() { return networkError; }
    /** Screens show their loading indicator while this is true. */
    public MutableLiveData<Boolean> getShowProgressDialog() { return showProgressDialog; }
    /** Set when a batch of chapters was bought; the reader reloads and resets it. */
    public MutableLiveData<Boolean> isBatchPay() { return batchPay; }
    /** Set when the bookshelf has to reload (sign-in, a book added or bought). */
    public MutableLiveData<Boolean> isRefreashBookShelf() { return refreashBookShelf; }
    /** The reader's night mode. */
    public MutableLiveData<Boolean> isNightMode() { return nightMode; }

    public BookRepository getBookRepository() { return bookRepository; }
    public PaypalOrderRepository getPaypalOrderRepository() { return paypalOrderRepository; }

    /** The chapter list the reader loaded last. */
    public List<Object> getChapters() { return chapters; }

    public void updateChapter(List<?> list) {
        chapters.clear();
        if (list != null) chapters.addAll(list);
    }

    /** Loads the account from the server, stores it on the device and publishes it. */
    public void refreshUserInfo() {
        account.getAccountData(info -> {
            UserInfoManager.INSTANCE.saveUserInfo(info);
            userInfo.postValue(info);
        });
    }

    /** After a purchase: the balance changed and the bookshelf may show the bought work. */
    public void commonContentFlush() {
        refreshUserInfo();
        refreashBookShelf.postValue(true);
    }

    public void refresh() { commonContentFlush(); }

    /** The chapter purchases. */
    public AppViewModel getBuyModel() { return this; }

    /**
     * The reader's download (BuyPercentDialog): count chapters of work category bought from
     * chapterId on (-1: none bought), then the readable ones saved for reading offline.
     */
    public void purchase(int category, int chapterId, int mode, int count) {
        downloads.download(category, chapterId, count, () -> {
            batchPay.postValue(true);
            commonContentFlush();
        });
    }

    /**
     * Buys count chapters starting at chapterId (App.WorkChapter.BulkPurchaseChapter, which takes
     * the chapter and the count; bookId and mode do not go to the server). On success the reader
     * reloads and the balance is refreshed.
     */
    public void buyChapters(int bookId, int chapterId, int mode, int count) {
        showProgressDialog.postValue(true);
        purchases.purchaseChaptersInBulk(chapterId, count, result -> {
            showProgressDialog.postValue(false);
            if ("success".equals(result.getStatus())) {
                batchPay.postValue(true);
                commonContentFlush();
            }
        });
    }
}
