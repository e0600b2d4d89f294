package base

import com.android.baselib.network.protocol.BaseListInfo
import com.sollenor.juchang.UserInfo
import com.sollenor.juchang.m_db.entity.VideoChapter
import com.sollenor.juchang.m_entity.BookIsFreeInfo
import com.sollenor.juchang.m_entity.BookmarkInfo
import com.sollenor.juchang.m_entity.CommentInfo
import com.sollenor.juchang.m_entity.FreeLimitInfo
import com.sollenor.juchang.m_entity.GiftInfo
import com.sollenor.juchang.m_entity.GoogsInfo
import com.sollenor.juchang.m_entity.HomeBannerInfo
import com.sollenor.juchang.m_entity.ImageUrlInfo
import com.sollenor.juchang.m_entity.KeChengDetailInfo
import com.sollenor.juchang.m_entity.NovelInfo
import com.sollenor.juchang.m_entity.RefundDetail
import com.sollenor.juchang.m_entity.RefundOrder
import com.sollenor.juchang.m_entity.RefundType
import com.sollenor.juchang.m_entity.SignListInfo
import com.sollenor.juchang.m_entity.SimilarInfo
import com.sollenor.juchang.m_entity.SimpleReturn
import com.sollenor.juchang.m_entity.StatusInfo
import com.sollenor.juchang.m_entity.TaskListInfo
import com.sollenor.juchang.m_entity.TaskRecordInfo
import com.sollenor.juchang.m_entity.VideoCategoryInfo
import com.sollenor.juchang.m_entity.VideoConsumeRecordInfo
import com.sollenor.juchang.m_entity.VideoDetailInfo
import com.sollenor.juchang.m_entity.VideoHomeBannerInfo
import com.sollenor.juchang.m_entity.VideoInfo


import io.reactivex.Observable

import okhttp3.MultipartBody

import retrofit2.http.Header
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query

/**
 * The Retrofit service base of api.AppApi: the names under which the request classes call
 * services that AppApi declares under other names. Each method here posts to the same service,
 * with the same "data" header, and parses the same answer as AppApi's method for that service.
 */
interface BaseApi {

    @POST("App.Access.Storage")
    fun storeCredentials(@Header("data") data: String): Observable<UserInfo>

    @POST("App.Address.EditDefault")
    fun setDefaultAddress(@Header("data") data: String): Observable<SimpleReturn>

    @POST("App.Complimentary.Main")
    fun getComplimentaryMain(@Header("data") data: String): Observable<BaseListInfo<NovelInfo>>

    @POST("App.Complimentary.PageData")
    fun getComplimentaryPageData(@Header("data") data: String): Observable<FreeLimitInfo>

    @POST("App.Event.TiktokAddToCart")
    fun addTiktokToCart(@Header("data") data: String): Observable<SimpleReturn>

    @POST("App.Event.TiktokCompletePayment")
    fun completeTiktokPayment(@Header("data") data: String): Observable<SimpleReturn>

    @POST("App.Finance.Issues")
    fun getFinanceIssues(@Header("data") data: String): Observable<SimpleReturn>

    @POST("App.HomePage.AdvertisementBanner")
    fun getAdvertisementBanners(@Header("data") data: String): Observable<BaseListInfo<HomeBannerInfo>>

    @POST("App.HomePage.LocationPreference")
    fun getBanners(@Header("data") data: String): Observable<BaseListInfo<HomeBannerInfo>>

    @POST("App.HomePage.LocationPreference")
    fun getLocationBanners(@Header("data") data: String): Observable<BaseListInfo<HomeBannerInfo>>

    @POST("App.HomePage.PersonalizedRecommendation")
    fun getPersonalizedRecommendations(@Header("data") data: String): Observable<BaseListInfo<NovelInfo>>

    @POST("App.Identity.AutoClipPurchase")
    fun autoPurchaseClip(@Header("data") data: String): Observable<SimpleReturn>

    @POST("App.Identity.AutoPurchase")
    fun autoPurchase(@Header("data") data: String): Observable<SimpleReturn>

    @POST("App.Identity.ClipPurchaseInfo")
    fun getClipPurchaseInfo(@Header("data") data: String): Observable<BaseListInfo<VideoInfo>>

    @POST("App.Identity.ClipSpendHistory")
    fun clipSpendHistory(@Header("data") data: String): Observable<BaseListInfo<VideoConsumeRecordInfo>>

    @POST("App.Identity.ReportSubmission")
    fun submitIdentityReport(@Header("data") data: String): Observable<SimpleReturn>

    @POST("App.Identity.RewardClaim")
    fun getStatusInfo(@Header("data") data: String): Observable<StatusInfo>

    @POST("App.Identity.RewardCondition")
    fun getGiftInfo(@Header("data") data: String): Observable<GiftInfo>

    @POST("App.Identity.Suspend")
    fun suspendAccount(@Header("data") data: String): Observable<UserInfo>

    @POST("App.Identity.UpdateInfo")
    fun updateInfo(@Header("data") data: String): Observable<UserInfo>

    @POST("App.IdentityActivity.Log")
    fun getIdentityActivityLog(@Header("data") data: String): Observable<BaseListInfo<TaskRecordInfo>>

    @POST("App.IdentityActivity.RewardClaim")
    fun claimActivityReward(@Header("data") data: String): Observable<SimpleReturn>

    @POST("App.IdentityActivity.Tasks")
    fun getActivityTasks(@Header("data") data: String): Observable<TaskListInfo>

    @POST("App.IdentityLogin.ActionLog")
    fun getActionLog(@Header("data") data: String): Observable<BaseListInfo<SimpleReturn>>

    @POST("App.IdentityLogin.Actions")
    fun getActions(@Header("data") data: String): Observable<BaseListInfo<SignListInfo>>

    @POST("App.Refund.Categorization")
    fun getRefundTypes(@Header("data") data: String): Observable<BaseListInfo<RefundType>>

    @POST("App.Refund.Details")
    fun getRefundDetails(@Header("data") data: String): Observable<RefundDetail>

    @POST("App.Refund.OrderList")
    fun getRefundOrders(@Header("data") data: String): Observable<BaseListInfo<RefundOrder>>

    @POST("App.Remit.EditRemitImg")
    fun editRemitImage(@Header("data") data: String): Observable<StatusInfo>

    @POST("App.Stream.AddToLibrary")
    fun addToLibrary(@Header("data") data: String): Observable<SimpleReturn>

    @POST("App.Stream.Adventures")
    fun getAdventures(@Header("data") data: String): Observable<BaseListInfo<VideoChapter>>

    @POST("App.Stream.Inquiries")
    fun getStreamInquiries(@Header("data") data: String): Observable<VideoDetailInfo>

    @POST("App.Stream.Inquiries")
    fun getVideoDetails(@Header("data") data: String): Observable<VideoDetailInfo>

    @POST("App.Stream.LibraryBanner")
    fun getLibraryBanners(@Header("data") data: String): Observable<BaseListInfo<VideoInfo>>

    @POST("App.Stream.RecommendAdsInfo")
    fun getRecommendAdsInfo(@Header("data") data: String): Observable<KeChengDetailInfo>

    @POST("App.Stream.RecommendBuy")
    fun recordRecommendBuy(@Header("data") data: String): Observable<SimpleReturn>

    @POST("App.Stream.RecommendClick")
    fun recommendClick(@Header("data") data: String): Observable<SimpleReturn>

    @POST("App.Stream.RemoveFromLibrary")
    fun removeFromLibrary(@Header("data") data: String): Observable<SimpleReturn>

    @POST("App.Stream.Tests")
    fun searchTests(@Header("data") data: String): Observable<BaseListInfo<VideoInfo>>

    @POST("App.StreamEpisode.Duration")
    fun getEpisodeDuration(@Header("data") data: String): Observable<SimpleReturn>

    @POST("App.StreamEpisode.Info")
    fun getEpisodeInfo(@Header("data") data: String): Observable<VideoChapter>

    @POST("App.StreamEpisode.SinglePurchase")
    fun purchaseChapter(@Header("data") data: String): Observable<SimpleReturn>

    @POST("App.StreamEpisode.SinglePurchase")
    fun purchaseEpisodeSingle(@Header("data") data: String): Observable<SimpleReturn>

    @POST("App.StreamEpisode.ViewLogHistory")
    fun getEpisodeViewLogHistory(@Header("data") data: String): Observable<StatusInfo>

    @POST("App.StreamMain.AdPromotion")
    fun getAdPromotions(@Header("data") data: String): Observable<BaseListInfo<VideoHomeBannerInfo>>

    @POST("App.StreamMain.LanguagePreference")
    fun getLanguagePreferenceBanners(@Header("data") data: String): Observable<BaseListInfo<VideoHomeBannerInfo>>

    @POST("App.StreamMain.Trending")
    fun getTrendingVideos(@Header("data") data: String): Observable<BaseListInfo<VideoInfo>>

    @POST("App.Supply.Manager")
    fun getSupplyManager(@Header("data") data: String): Observable<BaseListInfo<GoogsInfo>>

    @POST("App.Work.BannerImage")
    fun getWorkBannerImages(@Header("data") data: String): Observable<BaseListInfo<NovelInfo>>

    @POST("App.Work.IsAccessible")
    fun checkWorkAccessible(@Header("data") data: String): Observable<BookIsFreeInfo>

    @POST("App.Work.SearchResults")
    fun searchWorks(@Header("data") data: String): Observable<BaseListInfo<NovelInfo>>

    @POST("App.WorkCategory.CompletedChapters")
    fun getCompletedChapters(@Header("data") data: String): Observable<SimilarInfo>

    @POST("App.WorkChapter.BookmarkList")
    fun getChapterBookmarks(@Header("data") data: String): Observable<BaseListInfo<BookmarkInfo>>

    @POST("App.WorkChapter.BulkPurchaseChapter")
    fun purchaseChaptersBulk(@Header("data") data: String): Observable<SimpleReturn>

    @POST("App.WorkChapter.DurationTime")
    fun getChapterDurationTime(@Header("data") data: String): Observable<SimpleReturn>

    @POST("App.WorkChapter.Logs")
    fun getChapterLogs(@Header("data") data: String): Observable<StatusInfo>

    @POST("App.WorkChapter.RemoveBookmark")
    fun removeChapterBookmark(@Header("data") data: String): Observable<SimpleReturn>

    @POST("App.WorkChapter.SinglePurchaseChapter")
    fun purchaseChapterSingle(@Header("data") data: String): Observable<SimpleReturn>

    @POST("App.WorkReview.AcceptFeedback")
    fun acceptReviewFeedback(@Header("data") data: String): Observable<SimpleReturn>

    @POST("App.WorkReview.AddFeedback")
    fun addReviewFeedback(@Header("data") data: String): Observable<SimpleReturn>

    @POST("App.WorkReview.FeedbackList")
    fun getFeedbackList(@Header("data") data: String): Observable<BaseListInfo<CommentInfo>>

    @POST("App.WorkReview.MyFeedbackList")
    fun getMyFeedbackList(@Header("data") data: String): Observable<BaseListInfo<CommentInfo>>

    @POST("App.WorkReview.RejectFeedback")
    fun rejectReviewFeedback(@Header("data") data: String): Observable<SimpleReturn>

    @POST("App.WorkReview.RemoveFeedback")
    fun removeReviewFeedback(@Header("data") data: String): Observable<SimpleReturn>

    /** App.HomePage.StyleWorks for the video lists, whose sections hold VideoInfo items. */
    @POST("App.HomePage.StyleWorks")
    fun getVideoStyleWorks(@Header("data") data: String): Observable<BaseListInfo<VideoCategoryInfo>>

    @Multipart
    @POST("App.Geton.Submit")
    fun uploadFile(
            @Query("service") service: String,
            @Query("lang_type") lang_type: String,
            @Part file: MultipartBody.Part?,
            @Query("path") path: String,
            @Query("sign") sign: String,
            @Query("os_type") os_type: String,
            @Query("version_code") version_code: String
    ): Observable<ImageUrlInfo>

    @Multipart
    @POST("App.Geton.Submit")
    fun uploadImage(
            @Query("service") service: String,
            @Query("lang_type") lang_type: String,
            @Query("version_code") version_code: String,
            @Query("channel") channel: String,
            @Query("os_type") os_type: String,
            @Part file: MultipartBody.Part?,
            @Query("path") path: String,
            @Query("sign") sign: String
    ): Observable<ImageUrlInfo>
}
