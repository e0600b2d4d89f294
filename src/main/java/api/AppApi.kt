/*
 * Declares the Retrofit service that the app uses to reach its backend: each method maps one POST
 * endpoint, named by the string in its @POST annotation, to a Kotlin call that returns an RxJava
 * Observable of the parsed reply. Apart from the two multipart upload methods, every method sends
 * a single String as an HTTP header named data and puts nothing in the request body, so the path
 * and that header string are all the server receives. Replies are parsed either into one entity or
 * into BaseListInfo wrapping an element type. The interface keeps no state and enforces no order
 * of calls, so any sequence, such as reading refund categories before submitting a refund, is left
 * to the callers.
 */
package api

import base.BaseApi

import com.android.baselib.network.protocol.BaseListInfo
import com.sollenor.juchang.UserInfo
import com.sollenor.juchang.m_db.entity.AddressInfo
import com.sollenor.juchang.m_db.entity.BookChapter
import com.sollenor.juchang.m_db.entity.VideoChapter
import com.sollenor.juchang.m_entity.AuthorInfo
import com.sollenor.juchang.m_entity.AutoPayLastChapterInfo
import com.sollenor.juchang.m_entity.BookIsFreeInfo
import com.sollenor.juchang.m_entity.BookmarkInfo
import com.sollenor.juchang.m_entity.CategoryInfo
import com.sollenor.juchang.m_entity.CommentInfo
import com.sollenor.juchang.m_entity.ConsumeRecordInfo
import com.sollenor.juchang.m_entity.EmailInfo
import com.sollenor.juchang.m_entity.FeedbackTypeInfo
import com.sollenor.juchang.m_entity.FreeLimitInfo
import com.sollenor.juchang.m_entity.GiftInfo
import com.sollenor.juchang.m_entity.GoogsInfo
import com.sollenor.juchang.m_entity.HomeBannerInfo
import com.sollenor.juchang.m_entity.HomeChannelInfo
import com.sollenor.juchang.m_entity.ImageUrlInfo
import com.sollenor.juchang.m_entity.JiFenConsumeInfo
import com.sollenor.juchang.m_entity.JiFenShangPinDetailInfo
import com.sollenor.juchang.m_entity.JiFenShangPinInfo
import com.sollenor.juchang.m_entity.JiFenShangPinOrderInfo
import com.sollenor.juchang.m_entity.KeChengConsumeRecordInfo
import com.sollenor.juchang.m_entity.KeChengDetailInfo
import com.sollenor.juchang.m_entity.MsgInfo
import com.sollenor.juchang.m_entity.NetworkAddressInfo
import com.sollenor.juchang.m_entity.NovelDetailInfo
import com.sollenor.juchang.m_entity.NovelInfo
import com.sollenor.juchang.m_entity.NumInfo
import com.sollenor.juchang.m_entity.OrderInfo
import com.sollenor.juchang.m_entity.PayTxt
import com.sollenor.juchang.m_entity.PaymentInfo
import com.sollenor.juchang.m_entity.RechargeRecordInfo
import com.sollenor.juchang.m_entity.RefundDetail
import com.sollenor.juchang.m_entity.RefundOrder
import com.sollenor.juchang.m_entity.RefundResult
import com.sollenor.juchang.m_entity.RefundType
import com.sollenor.juchang.m_entity.ServiceConfig
import com.sollenor.juchang.m_entity.ShangpinConsumeRecordInfo
import com.sollenor.juchang.m_entity.SignListInfo
import com.sollenor.juchang.m_entity.SimilarInfo
import com.sollenor.juchang.m_entity.SimpleReturn
import com.sollenor.juchang.m_entity.StatusInfo
import com.sollenor.juchang.m_entity.TaskListInfo
import com.sollenor.juchang.m_entity.TaskRecordInfo
import com.sollenor.juchang.m_entity.UidReturn
import com.sollenor.juchang.m_entity.VideoCategoryInfo
import com.sollenor.juchang.m_entity.VideoConsumeRecordInfo
import com.sollenor.juchang.m_entity.VideoDetailInfo
import com.sollenor.juchang.m_entity.VideoHomeBannerInfo
import com.sollenor.juchang.m_entity.VideoInfo
import com.sollenor.juchang.m_entity.VipOpenRecordInfo
import com.sollenor.juchang.m_entity.WuliuInfo
import com.sollenor.juchang.m_entity.ZhuanzhangRecord

import io.reactivex.Observable

import okhttp3.MultipartBody

import retrofit2.http.Header
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query

/**
 * Retrofit builds the implementation at runtime from these annotations, so the Observable return
 * types work only if the Retrofit instance registers an RxJava 2 call adapter and a converter that
 * can read every entity type named here. With that adapter each subscription sends its own
 * request, so subscribing twice to initiateFinance or a purchase call posts it twice. A non-2xx
 * reply reaches onError as an HttpException and is not parsed into the entity. OkHttp rejects
 * header values that hold characters outside printable ASCII, such as a line break or Chinese
 * text, and that failure also reaches onError, so the data string must already be encoded.
 */
interface AppApi : BaseApi {

    /**
     * 获取登录行动记录
     * App.IdentityLogin.ActionLog
     */
    @POST("App.IdentityLogin.ActionLog")
    fun getLoginActionLog(@Header("data") version: String): Observable<BaseListInfo<SimpleReturn>>

    /**
     * 获取签到动作列表
     * App.IdentityLogin.Actions
     */
    @POST("App.IdentityLogin.Actions")
    fun getLoginActions(@Header("data") version: String): Observable<BaseListInfo<SignListInfo>>

    /*****      元宝中心     *****/

    /**
     * 元宝消费记录
     * App.Identity.SpendHistory
     */
    @POST("App.Identity.SpendHistory")
    fun getSpendHistory(@Header("data") data: String): Observable<BaseListInfo<ConsumeRecordInfo>>

    /**
     * 充值记录
     * App.Identity.RechargeHistory
     */
    @POST("App.Identity.RechargeHistory")
    fun getRechargeHistory(@Header("data") data: String): Observable<BaseListInfo<RechargeRecordInfo>>

    /**
     * 系统配置
     * App.Code.Config
     */
    @POST("App.Code.Config")
    fun getServiceConfig(@Header("data") version: String): Observable<ServiceConfig>

    /**
     * App.Code.Paytxt
     */
    @POST("App.Code.Paytxt")
    fun getPayTxt(@Header("data") version: String): Observable<PayTxt>

    /**
     * 发起支付
     * App.Finance.Initiate
     */
    @POST("App.Finance.Initiate")
    fun initiateFinance(@Header("data") version: String): Observable<OrderInfo>

    /**
     * 查看中介活动套餐(充值)信息
     * App.Division.Core
     */
    @POST("App.Division.Core")
    fun getDivisionCore(@Header("data") version: String): Observable<PaymentInfo>

    /**
     * 确认PayPal支付
     * App.Finance.ConfirmPaypal
     */
    @POST("App.Finance.ConfirmPaypal")
    fun confirmPaypal(@Header("data") version: String): Observable<SimpleReturn>

    /**
     * 确认支付
     * App.Finance.Confirm
     */
    @POST("App.Finance.Confirm")
    fun confirmFinance(@Header("data") version: String): Observable<SimpleReturn>

    /**
     * 账户存档信息
     * App.Access.Storage
     */
    @POST("App.Access.Storage")
    fun getAccessStorage(@Header("data") version: String): Observable<UserInfo>

    /**
     * getAccountData and modifySystemSettings parse into UserInfo, the same type returned by
     * getAccessStorage, getIdentityUpdateInfo and suspendIdentity, so a field change in UserInfo
     * alters how all five replies are read.
     */
    @POST("App.Identity.AccountData")
    fun getAccountData(@Header("data") version: String): Observable<UserInfo>

    /**
     * The parameter is named version, but that name has no effect on the request. Retrofit sends
     * the value under the header name data taken from the annotation, so calling with the string s
     * produces the header line data: s. The same holds for every single-header method here,
     * whether its parameter is called version or data.
     */
    @POST("App.Identity.SystemModification")
    fun modifySystemSettings(@Header("data") version: String): Observable<UserInfo>

    /**
     * 访客
     * App.HomePage.Visitor
     */
    @POST("App.HomePage.Visitor")
    fun getHomeVisitor(@Header("data") version: String): Observable<UidReturn>

    /**
     * 广播消息
     * App.HomePage.BroadcastMessage
     */
    @POST("App.HomePage.BroadcastMessage")
    fun getBroadcastMessages(@Header("data") version: String): Observable<BaseListInfo<HomeChannelInfo>>

    /**
     * 广告弹窗信息
     * App.HomePage.AdvertisementBanner
     */
    @POST("App.HomePage.AdvertisementBanner")
    fun getHomeBanner(@Header("data") version: String): Observable<BaseListInfo<HomeBannerInfo>>

    /**
     * App.HomePage.LocationPreference
     */
    @POST("App.HomePage.LocationPreference")
    fun getLocationPreference(@Header("data") version: String): Observable<BaseListInfo<HomeBannerInfo>>

    /**
     * 风格作品列表
     * App.HomePage.StyleWorks
     */
    @POST("App.HomePage.StyleWorks")
    fun getStyleWorks(@Header("data") version: String): Observable<BaseListInfo<CategoryInfo>>

    /**
     * 作品列表
     * App.Work.PopularSearchWorkNames
     */
    @POST("App.Work.PopularSearchWorkNames")
    fun getPopularSearchWorkNames(@Header("data") version: String): Observable<BaseListInfo<NovelInfo>>

    /**
     * 作品列表
     * App.Work.PopularSearchResults
     */
    @POST("App.Work.PopularSearchResults")
    fun getPopularSearchResults(@Header("data") version: String): Observable<BaseListInfo<NovelInfo>>

    /**
     * 处理兑换码
     * App.Shop.ExchangeShop
     */
    @POST("App.Shop.ExchangeShop")
    fun exchangeShopItem(@Header("data") version: String): Observable<JiFenShangPinInfo>

    /**
     * 积分 && 商品列表
     * App.Shop.ShopList
     */
    @POST("App.Shop.ShopList")
    fun getShopList(@Header("data") version: String): Observable<BaseListInfo<JiFenShangPinInfo>>

    /**
     * 积分消费记录
     * App.Identity.PointsHistory
     */
    @POST("App.Identity.PointsHistory")
    fun getPointsHistory(@Header("data") version: String): Observable<BaseListInfo<JiFenConsumeInfo>>

    /**
     * 积分-商品详情
     * App.Shop.Detail
     */
    @POST("App.Shop.Detail")
    fun getShopDetail(@Header("data") version: String): Observable<JiFenShangPinDetailInfo>

    /**
     * 积分-积分订单详情
     * App.Shop.ShopOrderInfo
     */
    @POST("App.Shop.ShopOrderInfo")
    fun getShopOrderInfo(@Header("data") version: String): Observable<WuliuInfo>

    /**
     * 积分-积分点击
     * App.Shop.Click
     */
    @POST("App.Shop.Click")
    fun recordShopClick(@Header("data") version: String): Observable<StatusInfo>

    /**
     * App.StreamMain.Profound
     */
    @POST("App.StreamMain.Profound")
    fun getProfoundContent(@Header("data") version: String): Observable<StatusInfo>

    /**
     * 积分订单列表
     * App.Shop.ShopOrderList
     */
    @POST("App.Shop.ShopOrderList")
    fun getShopOrderList(@Header("data") version: String): Observable<BaseListInfo<JiFenShangPinOrderInfo>>

    /**
     * 积分最热商品列表
     * App.Shop.HotList
     */
    @POST("App.Shop.HotList")
    fun getShopHotList(@Header("data") version: String): Observable<BaseListInfo<JiFenShangPinInfo>>

    /**
     * 浏览记录
     * App.Stream.ViewLog
     */
    @POST("App.Stream.ViewLog")
    fun getStreamViewLog(@Header("data") version: String): Observable<BaseListInfo<VideoInfo>>
    /**
     * App.StreamEpisode.Info
     */
    @POST("App.StreamEpisode.Info")
    fun getStreamEpisodeInfo(@Header("data") version: String): Observable<VideoChapter>

    /**
     * 更新后获取更新历史
     * App.WorkChapter.Logs
     */
    @POST("App.WorkChapter.Logs")
    fun getWorkChapterLogs(@Header("data") data: String): Observable<StatusInfo>
    /**
     * App.StreamEpisode.ViewLogHistory
     */
    @POST("App.StreamEpisode.ViewLogHistory")
    fun getViewLogHistory(@Header("data") data: String): Observable<StatusInfo>
    /**
     * App.Identity.PurchaseInfo
     */
    @POST("App.Identity.PurchaseInfo")
    fun getPurchaseInfo(@Header("data") version: String): Observable<BaseListInfo<NovelInfo>>

    /**
     * App.Identity.ClipSpendHistory
     */
    @POST("App.Identity.ClipSpendHistory")
    fun getClipSpendHistory(@Header("data") data: String): Observable<BaseListInfo<VideoConsumeRecordInfo>>

    /**
     * App.Finance.MembershipHistory
     */
    @POST("App.Finance.MembershipHistory")
    fun getMembershipHistory(@Header("data") data: String): Observable<BaseListInfo<VipOpenRecordInfo>>

    /**
     * App.Identity.RewardCondition
     */
    @POST("App.Identity.RewardCondition")
    fun getRewardCondition(@Header("data") data: String): Observable<GiftInfo>

    /**
     * 获取剩余可购买章节数
     * App.WorkChapter.CanPurchaseChapter
     */
    @POST("App.WorkChapter.CanPurchaseChapter")
    fun getCanPurchaseChapter(@Header("data") version: String): Observable<NumInfo>

    /**
     * 后去详情作品是否免费
     * App.Work.IsAccessible
     */
    @POST("App.Work.IsAccessible")
    fun getWorsIsAccessible(@Header("data") version: String): Observable<BookIsFreeInfo>

    /**
     * 课程推荐列表
     * App.Stream.RecommendList
     */
    @POST("App.Stream.RecommendList")
    fun getRecommendList(@Header("data") version: String): Observable<BaseListInfo<VideoInfo>>

    /**
     * App.Stream.RecommendClick
     */
    @POST("App.Stream.RecommendClick")
    fun streamRecommendClick(@Header("data") version: String): Observable<SimpleReturn>

    /**
     * App.Stream.RecommendAdsInfo
     */
    @POST("App.Stream.RecommendAdsInfo")
    fun streamRecommendAdsInfo(@Header("data") version: String): Observable<KeChengDetailInfo>

    /**
     * App.Stream.RecommendBuy
     */
    @POST("App.Stream.RecommendBuy")
    fun getStreamRecommendBuy(@Header("data") version: String): Observable<SimpleReturn>

    /**
     * 卡免领取状态
     * App.Complimentary.PageData
     */
    @POST("App.Complimentary.PageData")
    fun getWorkPageData(@Header("data") version: String): Observable<FreeLimitInfo>

    /**
     * 记录视频引荐
     * App.StreamMain.Exposure
     */
    @POST("App.StreamMain.Exposure")
    fun getStreamMainExposure(@Header("data") version: String): Observable<StatusInfo>

    /**
     * 客服中心反馈列表
     * App.WorkReview.FeedbackList
     */
    @POST("App.WorkReview.FeedbackList")
    fun getWorkReviewFeedbackList(@Header("data") version: String): Observable<BaseListInfo<CommentInfo>>

    /**
     * 客服中心已反馈列表
     * App.WorkReview.MyFeedbackList
     */
    @POST("App.WorkReview.MyFeedbackList")
    fun getWorkReviewMyFeedbackList(@Header("data") version: String): Observable<BaseListInfo<CommentInfo>>

    /**
     * 客服中心-评论文章
     * App.WorkReview.AddFeedback
     */
    @POST("App.WorkReview.AddFeedback")
    fun getWorkReviewAddFeedback(@Header("data") version: String): Observable<SimpleReturn>

    /**
     * 客服中心-分类
     * App.Feedback_Gather.Categorization
     */
    @POST("App.Feedback_Gather.Categorization")
    fun getFeedbackGatherCategorization(@Header("data") version: String): Observable<BaseListInfo<FeedbackTypeInfo>>

    /**
     * 客服中心-提交
     * App.Feedback_Gather.Involvement
     */
    @POST("App.Feedback_Gather.Involvement")
    fun getFeedbackGatherInvolvement(@Header("data") data: String): Observable<StatusInfo>

    /**
     * App.Event.TiktokAddToCart
     */
    @POST("App.Event.TiktokAddToCart")
    fun getTiktokAddToCart(@Header("data") version: String): Observable<SimpleReturn>

    /**
     * App.WorkReview.RemoveFeedback
     */
    @POST("App.WorkReview.RemoveFeedback")
    fun removeFeedback(@Header("data") version: String): Observable<SimpleReturn>

    /**
     * 作品详情
     * App.Work.WorkDetails
     */
    @POST("App.Work.WorkDetails")
    fun getWorkDetails(@Header("data") version: String): Observable<NovelDetailInfo>

    /**
     * 选择篇章
     * App.Work.Chapters
     */
    @POST("App.Work.Chapters")
    fun getWorkChapters(@Header("data") version: String): Observable<BaseListInfo<BookChapter>>

    /**
     * 获取标签详情列表
     * App.WorkCategory.CompletedChapters
     */
    @POST("App.WorkCategory.CompletedChapters")
    fun getCategoryCompletedChapters(@Header("data") version: String): Observable<SimilarInfo>
    /**
     * 作品章节详情
     * App.WorkChapter.Details
     */
    @POST("App.WorkChapter.Details")
    fun getWorkChapterDetails(@Header("data") version: String): Observable<BookChapter>

    /**
     * 添加到书架
     * App.Work.AddToInventory
     */
    @POST("App.Work.AddToInventory")
    fun addToInventory(@Header("data") version: String): Observable<SimpleReturn>

    /**
     * 从书架移除
     * App.Work.RemoveFromInventory
     */
    @POST("App.Work.RemoveFromInventory")
    fun removeFromInventory(@Header("data") version: String): Observable<SimpleReturn>


    /**
     * 从原创[过去作品]模块删除
     * App.Work.DeletePastWorks
     */
    @POST("App.Work.DeletePastWorks")
    fun deletePastWorks(@Header("data") version: String): Observable<SimpleReturn>

    /**
     * App.Work.DefaultInventoryList
     */
    @POST("App.Work.DefaultInventoryList")
    fun getDefaultInventoryList(@Header("data") version: String): Observable<BaseListInfo<NovelInfo>>

    /**
     * 获取书架
     * App.Work.WorkInventoryList
     */
    @POST("App.Work.WorkInventoryList")
    fun getWorkInventoryList(@Header("data") version: String): Observable<BaseListInfo<NovelInfo>>

    /**
     * 作品过去作品
     * App.Work.PastWorks
     */
    @POST("App.Work.PastWorks")
    fun getPastWorks(@Header("data") version: String): Observable<BaseListInfo<NovelInfo>>
    /**
     * 获取作品作者详情
     * App.Work.Author
     */
    @POST("App.Work.Author")
    fun getAuthor(@Header("data") version: String): Observable<AuthorInfo>
    /**
     * App.WorkChapter.DurationTime
     */
    @POST("App.WorkChapter.DurationTime")
    fun getDurationTime(@Header("data") version: String): Observable<SimpleReturn>
    /**
     * 图书作品排名
     * App.Work.BannerImage
     */
    @POST("App.Work.BannerImage")
    fun getRankList(@Header("data") version: String): Observable<BaseListInfo<NovelInfo>>

    /**
     * 浏览记录
     * App.WorkChapter.BookmarkList
     */
    @POST("App.WorkChapter.BookmarkList")
    fun getWorkChapterMarkList(@Header("data") version: String): Observable<BaseListInfo<BookmarkInfo>>
    /**
     * 移除浏览记录
     * App.WorkChapter.RemoveBookmark
     */
    @POST("App.WorkChapter.RemoveBookmark")
    fun getWorkChapterRemoveBookMark(@Header("data") version: String): Observable<SimpleReturn>
    /**
     * App.HomePage.PersonalizedRecommendation
     */
    @POST("App.HomePage.PersonalizedRecommendation")
    fun getHomePageRomdUid(@Header("data") version: String): Observable<BaseListInfo<NovelInfo>>
    /**
     * App.Identity.UpdateInfo
     */
    @POST("App.Identity.UpdateInfo")
    fun getIdentityUpdateInfo(@Header("data") version: String): Observable<UserInfo>

    /**
     * 任务画面
     * App.IdentityActivity.Tasks
     */
    @POST("App.IdentityActivity.Tasks")
    fun getIdentityActivitytasks(@Header("data") version: String): Observable<TaskListInfo>
    /**
     * 领取任务奖励
     * App.IdentityActivity.RewardClaim
     */
    @POST("App.IdentityActivity.RewardClaim")
    fun getIdentityActivityRewardClaim(@Header("data") version: String): Observable<SimpleReturn>

    /**
     * App.WorkChapter.BulkPurchaseChapter
     */
    @POST("App.WorkChapter.BulkPurchaseChapter")
    fun getBulkPurchaseChapter(@Header("data") version: String): Observable<SimpleReturn>

    /**
     * App.StreamMain.AdPromotion
     */
    @POST("App.StreamMain.AdPromotion")
    fun getAdPromotion(@Header("data") version: String): Observable<BaseListInfo<VideoHomeBannerInfo>>

    /**
     * App.Identity.ClipPurchaseInfo
     */
    @POST("App.Identity.ClipPurchaseInfo")
    fun getIdentityClipPurchaseInfo(@Header("data") version: String): Observable<BaseListInfo<VideoInfo>>

    /**
     * 课程单次购买
     * App.StreamEpisode.SinglePurchase
     */
    @POST("App.StreamEpisode.SinglePurchase")
    fun getStreamEpisodePurchase(@Header("data") version: String): Observable<SimpleReturn>
    /**
     * 热播剧集
     * App.StreamMain.Trending
     */
    @POST("App.StreamMain.Trending")
    fun getTrending(@Header("data") version: String): Observable<BaseListInfo<VideoInfo>>

    /**
     * 收藏后删除课程
     * App.Stream.RemoveFromLibrary
     */
    @POST("App.Stream.RemoveFromLibrary")
    fun getStreamMainRemoveFromLibrary(@Header("data") version: String): Observable<SimpleReturn>

    /**
     * 课程分类内容列表
     * App.StreamMain.SectionContent
     */
    @POST("App.StreamMain.SectionContent")
    fun getSectionContent(@Header("data") version: String): Observable<BaseListInfo<VideoCategoryInfo>>

    /**
     * 查询课程收藏
     * App.Stream.LibraryList
     */
    @POST("App.Stream.LibraryList")
    fun getLibraryList(@Header("data") version: String): Observable<BaseListInfo<VideoInfo>>
    /**
     * App.Stream.Ratings
     */
    @POST("App.Stream.Ratings")
    fun getStreamRatings(@Header("data") version: String): Observable<BaseListInfo<VideoInfo>>

    /**
     * App.Work.Ratings
     */
    @POST("App.Work.Ratings")
    fun getWorkRatings(@Header("data") version: String): Observable<BaseListInfo<NovelInfo>>

    /**
     * 课程收藏
     * App.Stream.AddToLibrary
     */
    @POST("App.Stream.AddToLibrary")
    fun getStreamAddToLibrary(@Header("data") version: String): Observable<SimpleReturn>

    /**
     * App.Stream.Tests
     */
    @POST("App.Stream.Tests")
    fun getStreamTests(@Header("data") version: String): Observable<BaseListInfo<VideoInfo>>

    //上传图片
    @Multipart
    @POST("App.Geton.Submit")
    fun getFileRequestBodys(
            @Query("service") service: String,
            @Query("lang_type") lang_type: String,
            @Part file: MultipartBody.Part?,
            @Query("path") path: String,
            @Query("sign") sign: String,
            @Query("os_type") os_type: String,
            @Query("version_code") version_code: String
    ): Observable<ImageUrlInfo>

    //上传图片
    @Multipart
    @POST("App.Geton.Submit")
    fun getPathFileRequestBodyTai(
            @Query("service") service: String,
            @Query("lang_type") lang_type: String,
            @Query("version_code") version_code: String,
            @Query("channel") channel: String,
            @Query("os_type") os_type: String,
            @Part file: MultipartBody.Part?,
            @Query("path") path: String,
            @Query("sign") sign: String
    ): Observable<ImageUrlInfo>

    /**
     * Reads task records as BaseListInfo<TaskRecordInfo>. List endpoints and single-object
     * endpoints differ only in the declared return type, and if the reply's shape does not fit
     * that type, the converter's failure is delivered to onError.
     */
    @POST("App.IdentityActivity.Log")
    fun getTaskRecordLog(@Header("data") data: String): Observable<BaseListInfo<TaskRecordInfo>>

    /**
     * Posts to App.Identity.RewardClaim, a different path from getIdentityActivityRewardClaim's
     * App.IdentityActivity.RewardClaim. It parses into StatusInfo rather than SimpleReturn, so the
     * two methods are not interchangeable.
     */
    @POST("App.Identity.RewardClaim")
    fun claimIdentityReward(@Header("data") data: String): Observable<StatusInfo>

    /**
     * getResponseCounter returns one MsgInfo object, not a BaseListInfo list.
     */
    @POST("App.Identity.ResponseCounter")
    fun getResponseCounter(@Header("data") version: String): Observable<MsgInfo>

    /**
     * App.Complimentary.Main is mapped twice: this method reads the reply as NovelInfo rows, and
     * getComplimentaryVideos reads the same path as VideoInfo rows. Retrofit does not choose
     * between them. The caller's choice of method decides the element type, and the reply must fit
     * that type or parsing fails.
     */
    @POST("App.Complimentary.Main")
    fun getComplimentaryList(@Header("data") version: String): Observable<BaseListInfo<NovelInfo>>

    /** The same free-limited list, read as video rows (the short-drama home's free row). */
    @POST("App.Complimentary.Main")
    fun getComplimentaryVideos(@Header("data") version: String): Observable<BaseListInfo<VideoInfo>>

    /**
     * getPriorExperience yields the same BaseListInfo<NovelInfo> type as getPremiumWorks,
     * getRecommendedWorks and getSearchResults, so one list handler can accept any of their
     * results.
     */
    @POST("App.HomePage.PriorExperience")
    fun getPriorExperience(@Header("data") version: String): Observable<BaseListInfo<NovelInfo>>

    /**
     * editRemitStatus and editRemitImg both post to App.Remit paths and return only StatusInfo.
     * Which transfer record they act on is carried solely in the data header.
     */
    @POST("App.Remit.EditRemitStatus")
    fun editRemitStatus(@Header("data") version: String): Observable<StatusInfo>

    /**
     * Returns SimpleReturn. Since every subscribe sends a fresh request, resubscribing after an
     * error submits the report a second time.
     */
    @POST("App.Identity.ReportSubmission")
    fun submitReport(@Header("data") version: String): Observable<SimpleReturn>

    /**
     * getFeaturedData, getEssentialData, getCustomRecommendations and getPopularDiscoveries all
     * return BaseListInfo<VideoInfo> and differ only in the path string.
     */
    @POST("App.StreamMain.FeaturedData")
    fun getFeaturedData(@Header("data") version: String): Observable<BaseListInfo<VideoInfo>>

    /**
     * getLocationPreference reads HomeBannerInfo, but this path is parsed into
     * VideoHomeBannerInfo, the same element type that getAdPromotion uses.
     */
    @POST("App.StreamMain.LanguagePreference")
    fun getVideoLanguagePreference(@Header("data") version: String): Observable<BaseListInfo<VideoHomeBannerInfo>>

    /**
     * suspendIdentity returns a full UserInfo instead of a bare status, so its result can go
     * through the same handling as the account reads above.
     */
    @POST("App.Identity.Suspend")
    fun suspendIdentity(@Header("data") version: String): Observable<UserInfo>

    /**
     * getRemitList reads ZhuanzhangRecord rows, and getRemitById reads one ZhuanzhangRecord, so a
     * row and a single lookup share one type.
     */
    @POST("App.Remit.GetRemitList")
    fun getRemitList(@Header("data") version: String): Observable<BaseListInfo<ZhuanzhangRecord>>

    /**
     * getStandardLibrary, getLibraryBanner and getLibraryList all read App.Stream library paths
     * into VideoInfo lists.
     */
    @POST("App.Stream.StandardLibrary")
    fun getStandardLibrary(@Header("data") version: String): Observable<BaseListInfo<VideoInfo>>

    /**
     * rejectFeedback, acceptFeedback and warnFeedback each post to an App.WorkReview path and
     * return SimpleReturn. The feedback entry they act on is identified only inside the data
     * header.
     */
    @POST("App.WorkReview.RejectFeedback")
    fun rejectFeedback(@Header("data") version: String): Observable<SimpleReturn>

    /**
     * getAuthorWorks lists NovelInfo rows, while getAuthor returns one AuthorInfo, and both take
     * the same single header.
     */
    @POST("App.Work.AuthorWorks")
    fun getAuthorWorks(@Header("data") version: String): Observable<BaseListInfo<NovelInfo>>

    /**
     * Each spend-history read has its own record type: ShangpinConsumeRecordInfo here,
     * ConsumeRecordInfo, VideoConsumeRecordInfo, KeChengConsumeRecordInfo and JiFenConsumeInfo
     * elsewhere. They cannot share one parse target.
     */
    @POST("App.Identity.ShopHistory")
    fun getShopHistory(@Header("data") data: String): Observable<BaseListInfo<ShangpinConsumeRecordInfo>>

    /**
     * getPremiumWorks returns NovelInfo rows wrapped in BaseListInfo, like the other HomePage work
     * lists.
     */
    @POST("App.HomePage.PremiumWorks")
    fun getPremiumWorks(@Header("data") version: String): Observable<BaseListInfo<NovelInfo>>

    /**
     * The method name and the path App.Stream.Inquiries differ, and only the annotation string is
     * requested. Look the endpoint up by that string, not by the Kotlin name. The reply is one
     * VideoDetailInfo.
     */
    @POST("App.Stream.Inquiries")
    fun getVideoDetail(@Header("data") version: String): Observable<VideoDetailInfo>

    /**
     * The refund calls name their parameter data, and most others name it version. Both spellings
     * send the same header, named data.
     */
    @POST("App.Refund.OrderList")
    fun getRefundOrderList(@Header("data") data: String): Observable<BaseListInfo<RefundOrder>>

    /**
     * getRefundList returns RefundResult rows, getRefundOrderList returns RefundOrder rows, and
     * getRefundDetail returns one RefundDetail. These are distinct types and cannot be swapped.
     */
    @POST("App.Refund.RefundList")
    fun getRefundList(@Header("data") data: String): Observable<BaseListInfo<RefundResult>>

    /**
     * Returns StatusInfo. Nothing in this interface retries or deduplicates requests, so each new
     * subscription submits the refund again.
     */
    @POST("App.Refund.SubmitRefund")
    fun submitRefund(@Header("data") data: String): Observable<StatusInfo>

    /**
     * getEssentialData belongs to the StreamMain group of VideoInfo list reads alongside
     * getTrending and getFeaturedData.
     */
    @POST("App.StreamMain.EssentialData")
    fun getEssentialData(@Header("data") version: String): Observable<BaseListInfo<VideoInfo>>

    /**
     * singlePurchaseChapter, getBulkPurchaseChapter and getStreamEpisodePurchase all return
     * SimpleReturn. Each subscribe posts one purchase, so a screen that resubscribes on rotation
     * or retry buys again.
     */
    @POST("App.WorkChapter.SinglePurchaseChapter")
    fun singlePurchaseChapter(@Header("data") version: String): Observable<SimpleReturn>

    /**
     * purchaseFinalInstallment is the only method here that returns AutoPayLastChapterInfo.
     */
    @POST("App.Work.PurchaseFinalInstallment")
    fun purchaseFinalInstallment(@Header("data") version: String): Observable<AutoPayLastChapterInfo>

    /**
     * App.Supply.Manager is read as a BaseListInfo of GoogsInfo rows.
     */
    @POST("App.Supply.Manager")
    fun getSupplyGoods(@Header("data") version: String): Observable<BaseListInfo<GoogsInfo>>

    /**
     * editRemitImg sends only the data header, because unlike the multipart upload methods it
     * carries no file part. Any image reference must therefore already be a string inside that
     * header.
     */
    @POST("App.Remit.EditRemitImg")
    fun editRemitImg(@Header("data") version: String): Observable<StatusInfo>

    /**
     * acceptFeedback returns SimpleReturn like the other App.WorkReview actions.
     */
    @POST("App.WorkReview.AcceptFeedback")
    fun acceptFeedback(@Header("data") version: String): Observable<SimpleReturn>

    /**
     * Posts to App.StreamEpisode.Duration, which is distinct from getDurationTime's
     * App.WorkChapter.DurationTime. Both return SimpleReturn.
     */
    @POST("App.StreamEpisode.Duration")
    fun recordEpisodeDuration(@Header("data") version: String): Observable<SimpleReturn>

    /**
     * getLibraryBanner reads VideoInfo rows, not a banner type such as HomeBannerInfo or
     * VideoHomeBannerInfo.
     */
    @POST("App.Stream.LibraryBanner")
    fun getLibraryBanner(@Header("data") version: String): Observable<BaseListInfo<VideoInfo>>

    /**
     * deleteViewLog is in the same App.Stream group as getStreamViewLog but returns only
     * SimpleReturn, so the caller must reread the log to see the remaining entries.
     */
    @POST("App.Stream.DeleteViewLog")
    fun deleteViewLog(@Header("data") version: String): Observable<SimpleReturn>

    /**
     * getRecommendSpendHistory reads KeChengConsumeRecordInfo rows, the type specific to this
     * history.
     */
    @POST("App.Identity.RecommendSpendHistory")
    fun getRecommendSpendHistory(@Header("data") data: String): Observable<BaseListInfo<KeChengConsumeRecordInfo>>

    /**
     * getTiktokCompletePayment and getTiktokAddToCart post to App.Event paths and return
     * SimpleReturn. No other method in the interface uses their replies.
     */
    @POST("App.Event.TiktokCompletePayment")
    fun getTiktokCompletePayment(@Header("data") version: String): Observable<SimpleReturn>

    /**
     * getMailNotification returns one EmailInfo.
     */
    @POST("App.HomePage.MailNotification")
    fun getMailNotification(@Header("data") version: String): Observable<EmailInfo>

    /**
     * reportFinanceIssues is in the App.Finance group with initiateFinance, confirmFinance,
     * confirmPaypal and getMembershipHistory, and like them it sends only the data header.
     */
    @POST("App.Finance.Issues")
    fun reportFinanceIssues(@Header("data") version: String): Observable<SimpleReturn>

    /**
     * In the App.Address group, editDefaultAddress and deleteAddress return SimpleReturn,
     * addAddress and editAddress return AddressInfo, and getAddressList returns NetworkAddressInfo
     * rows. The list rows and the entity returned by add or edit are different types.
     */
    @POST("App.Address.EditDefault")
    fun editDefaultAddress(@Header("data") version: String): Observable<SimpleReturn>

    /**
     * getCustomRecommendations returns VideoInfo rows, like getRecommendList in the App.Stream
     * group.
     */
    @POST("App.StreamMain.CustomRecommendations")
    fun getCustomRecommendations(@Header("data") version: String): Observable<BaseListInfo<VideoInfo>>

    /**
     * getStreamAdventures is a list of VideoChapter, the same type that getStreamEpisodeInfo
     * returns as a single object.
     */
    @POST("App.Stream.Adventures")
    fun getStreamAdventures(@Header("data") version: String): Observable<BaseListInfo<VideoChapter>>

    /**
     * getPopularDiscoveries shares the BaseListInfo<VideoInfo> result type with the other stream
     * list reads.
     */
    @POST("App.Stream.PopularDiscoveries")
    fun getPopularDiscoveries(@Header("data") version: String): Observable<BaseListInfo<VideoInfo>>

    /**
     * setAutoClipPurchase and setAutoPurchase are separate App.Identity paths that both return
     * SimpleReturn. The setting sent is whatever the data header holds.
     */
    @POST("App.Identity.AutoClipPurchase")
    fun setAutoClipPurchase(@Header("data") version: String): Observable<SimpleReturn>

    /**
     * getRecommendedWorks reads NovelInfo rows from an App.HomePage path.
     */
    @POST("App.HomePage.RecommendedWorks")
    fun getRecommendedWorks(@Header("data") version: String): Observable<BaseListInfo<NovelInfo>>

    /**
     * getRefundCategories returns RefundType rows, the refund counterpart of
     * getFeedbackGatherCategorization's FeedbackTypeInfo.
     */
    @POST("App.Refund.Categorization")
    fun getRefundCategories(@Header("data") data: String): Observable<BaseListInfo<RefundType>>

    /**
     * getSearchResults, getPopularSearchResults and getPopularSearchWorkNames all parse into
     * NovelInfo lists, while getHotSearchVideoNames reads VideoInfo instead.
     */
    @POST("App.Work.SearchResults")
    fun getSearchResults(@Header("data") version: String): Observable<BaseListInfo<NovelInfo>>

    /**
     * warnFeedback returns SimpleReturn, the same reply type as rejectFeedback and acceptFeedback.
     */
    @POST("App.WorkReview.WarnFeedback")
    fun warnFeedback(@Header("data") version: String): Observable<SimpleReturn>

    /**
     * deleteAddress returns only SimpleReturn, so a refreshed address list has to come from
     * getAddressList.
     */
    @POST("App.Address.Del")
    fun deleteAddress(@Header("data") version: String): Observable<SimpleReturn>

    /**
     * App.WorkChapter.BookmarkList is also mapped by getWorkChapterMarkList, which reads
     * BookmarkInfo rows. This method parses the same path as SimpleReturn, so the bookmark rows
     * are available only through the other method.
     */
    @POST("App.WorkChapter.BookmarkList")
    fun getBookmarkListResult(@Header("data") version: String): Observable<SimpleReturn>

    /**
     * addAddress returns the AddressInfo entity directly rather than a NetworkAddressInfo row.
     */
    @POST("App.Address.Add")
    fun addAddress(@Header("data") version: String): Observable<AddressInfo>

    /**
     * getAddressList returns NetworkAddressInfo rows, a different type from the AddressInfo
     * returned by add and edit.
     */
    @POST("App.Address.AddressList")
    fun getAddressList(@Header("data") version: String): Observable<BaseListInfo<NetworkAddressInfo>>

    /**
     * setAutoPurchase is separate from setAutoClipPurchase and posts to App.Identity.AutoPurchase.
     */
    @POST("App.Identity.AutoPurchase")
    fun setAutoPurchase(@Header("data") version: String): Observable<SimpleReturn>

    /**
     * getHotSearchVideoNames reads VideoInfo rows, unlike the NovelInfo search lists.
     */
    @POST("App.Stream.HotSearchVideoName")
    fun getHotSearchVideoNames(@Header("data") version: String): Observable<BaseListInfo<VideoInfo>>

    /**
     * getRemitById returns one ZhuanzhangRecord, the same type as the rows from getRemitList.
     */
    @POST("App.Remit.GetRemitById")
    fun getRemitById(@Header("data") version: String): Observable<ZhuanzhangRecord>

    /**
     * getRefundDetail returns one RefundDetail, not a list.
     */
    @POST("App.Refund.Details")
    fun getRefundDetail(@Header("data") data: String): Observable<RefundDetail>

    /**
     * selectHomeOption returns StatusInfo, the same reply type as recordShopClick and
     * getStreamMainExposure.
     */
    @POST("App.HomePage.SelectOption")
    fun selectHomeOption(@Header("data") version: String): Observable<StatusInfo>

    /**
     * editAddress returns AddressInfo, matching addAddress.
     */
    @POST("App.Address.Edit")
    fun editAddress(@Header("data") version: String): Observable<AddressInfo>

    /**
     * getVersionGift returns StatusInfo, while getVersionGiftStatus returns GiftInfo, the type
     * getRewardCondition also uses. Retrofit sends the lowercase versionGift segment exactly as
     * written here.
     */
    @POST("App.Identity.versionGift")
    fun getVersionGift(@Header("data") version: String): Observable<StatusInfo>

    @POST("App.Identity.versionGiftStatus")
    fun getVersionGiftStatus(@Header("data") version: String): Observable<GiftInfo>

    /**
     * saveGoogleOrder is the only App.Pay path here and returns SimpleReturn.
     */
    @POST("App.Pay.GoogleOrderSave")
    fun saveGoogleOrder(@Header("data") version: String): Observable<SimpleReturn>

    /**
     * updateChapterBookmarks posts to App.WorkChapter.AddBookmark, and
     * getWorkChapterRemoveBookMark posts to RemoveBookmark. Both return SimpleReturn.
     */
    @POST("App.WorkChapter.AddBookmark")
    fun updateChapterBookmarks(@Header("data") version: String): Observable<SimpleReturn>

}
