/*
 * Holds the string keys, server route names, URL fragments, date patterns and small integer codes
 * that other code shares by name. The *_URL_PREFIX values show the shape a request query takes:
 * ?s= followed by a route name in the form App.Group.Action, then further parameters. Every member
 * is a compile-time const except host, which is the only value here that can change at run time.
 */
package session

/**
 * Being an object, its members are reached as AppConstants.NAME; const members are copied into
 * each caller at compile time, so changing a value only takes effect in code that is recompiled.
 */
object AppConstants {
    /**
     * Starts equal to BASE_HOST but is mutable; because const values are inlined where they are
     * used, reassigning host changes neither BASE_HOST nor BASE_URL_HTTPS.
     */
    var host = "www.video-app.example"
    const val BASE_URL_HTTPS = "https://www.video-app.example"
    /**
     * BASE_HOST is the host part of BASE_URL_HTTPS, so the two have to be edited together to stay
     * consistent.
     */
    const val BASE_HOST = "www.video-app.example"
    /**
     * The parameter that carries a route name; for example QUERY_PREFIX + WORK_RATINGS_ROUTE gives
     * ?s=App.Work.Ratings.
     */
    const val QUERY_PREFIX = "?s="

    /**
     * Ends with an open name= parameter, so the value has to be appended directly to this string;
     * the company value contains non-ASCII characters and no percent-encoding is applied to it
     * here.
     */
    const val TERRAIN_MAIN_URL_PREFIX = "?s=App.Terrain.Main&company=示例公司&name="
    /**
     * Ends in user_id=, so appending a user id completes the query;
     * FEEDBACK_SUBMISSIONS_URL_PREFIX has the same shape.
     */
    const val MANUSCRIPT_JOIN_URL_PREFIX = "?s=App.Manuscript.Join&user_id="
    const val PROTECTION_PROTOCOL_URL_PREFIX = "?s=App.Protection.Protocol&company=示例公司&name="
    const val FEEDBACK_SUBMISSIONS_URL_PREFIX = "?s=App.Feedback_Gather.Submissions&user_id="
    /**
     * The constant name and the route text differ; only the string value takes part in a request
     * or comparison, so the value is what has to match.
     */
    const val GOON_SUBMIT_ROUTE = "App.Geton.Submit"
    const val PINGFEN_TITLE = "pingfen_title"
    const val STREAM_RATINGS_ROUTE = "App.Stream.Ratings"
    /**
     * Holds the same text as IS_BOOKSHELF, so both constants address one and the same key and can
     * be used interchangeably.
     */
    const val IS_BOOKSHELF_FLAG = "is_bookshelf"
    const val GOOGLE_PAY_SUCCESS = "google_pay_success"
    const val AUTHOR_ID = "author_id"
    const val NOVEL_ID = "novel_id"
    const val ISCLICK_BOOK_SHELF_LAYOUT = "isclick_book_shelf_layout"
    const val PINGFEN_THUMB = "pingfen_thumb"
    const val EMPTY_STRING = ""
    const val PINGFEN_ID = "pingfen_id"
    /**
     * Keys are matched by exact text, so uppercase values such as BOOK_IMAGE, BOOK_NAME and
     * COMMENT_ID are distinct from any lowercase spelling of the same words.
     */
    const val BOOK_IMAGE = "BOOK_IMAGE"
    /**
     * The IS_GO_FROM_* keys end in different words (deeplink, videoshelf, bookshelf), so each flag
     * lives under its own key.
     */
    const val IS_GO_FROM_DEEPLINK = "is_go_from_deeplink"
    const val CODE_PAYTXT_ROUTE = "App.Code.Paytxt"
    const val CODE_CONFIG_ROUTE = "App.Code.Config"
    /**
     * The value is spelled sel_genter, and the key used is that exact text: renaming the constant
     * is harmless, but editing the value changes which key is read.
     */
    const val SEL_GENDER = "sel_genter"
    const val SEL_FREQUENCY = "sel_frequency"
    /**
     * Pattern letters are case-sensitive; MM here is the month, so a date comes out as a
     * four-digit year, two-digit month and two-digit day joined by hyphens.
     */
    const val DATE_PATTERN = "yyyy-MM-dd"
    const val WEB_TITLE = "web_title"
    const val WEB_URL = "web_url"
    const val ADDRESS_ADD_ROUTE = "App.Address.Add"
    const val ADDRESS_DEL_ROUTE = "App.Address.Del"
    const val ADDRESS_EDIT_ROUTE = "App.Address.Edit"
    const val ADDRESS_EDIT_DEFAULT_ROUTE = "App.Address.EditDefault"
    const val ADDRESS_LIST_ROUTE = "App.Address.AddressList"
    const val STREAM_HOT_SEARCH_VIDEO_NAME_ROUTE = "App.Stream.HotSearchVideoName"
    const val STREAM_POPULAR_DISCOVERIES_ROUTE = "App.Stream.PopularDiscoveries"
    const val STREAM_DELETE_VIEW_LOG_ROUTE = "App.Stream.DeleteViewLog"
    const val STREAM_LIBRARY_LIST_ROUTE = "App.Stream.LibraryList"
    const val STREAM_VIEW_LOG_ROUTE = "App.Stream.ViewLog"
    const val STREAM_REMOVE_FROM_LIBRARY_ROUTE = "App.Stream.RemoveFromLibrary"
    const val STREAM_MAIN_FEATURED_DATA_ROUTE = "App.StreamMain.FeaturedData"
    const val STREAM_MAIN_PROFOUND_ROUTE = "App.StreamMain.Profound"
    const val STREAM_MAIN_LANGUAGE_PREFERENCE_ROUTE = "App.StreamMain.LanguagePreference"
    const val STREAM_MAIN_ESSENTIAL_DATA_ROUTE = "App.StreamMain.EssentialData"
    const val STREAM_MAIN_SECTION_CONTENT_ROUTE = "App.StreamMain.SectionContent"
    const val STREAM_MAIN_CUSTOM_RECOMMENDATIONS_ROUTE = "App.StreamMain.CustomRecommendations"
    const val STREAM_MAIN_TRENDING_ROUTE = "App.StreamMain.Trending"
    const val STREAM_MAIN_GUEST_ACCESS_ROUTE = "App.StreamMain.GuestAccess"
    const val STREAM_MAIN_AD_PROMOTION_ROUTE = "App.StreamMain.AdPromotion"
    const val STREAM_MAIN_EXPOSURE_ROUTE = "App.StreamMain.Exposure"
    const val STREAM_EPISODE_DURATION_ROUTE = "App.StreamEpisode.Duration"
    const val GOOGLE_PAY_COINS = "google_pay_coins"
    const val HOME_ADVERTISEMENT_BANNER_ROUTE = "App.HomePage.AdvertisementBanner"
    const val HOME_LOCATION_PREFERENCE_ROUTE = "App.HomePage.LocationPreference"
    const val HOME_MAIL_NOTIFICATION_ROUTE = "App.HomePage.MailNotification"
    const val HOME_PERSONALIZED_RECOMMENDATION_ROUTE = "App.HomePage.PersonalizedRecommendation"
    const val HOME_SELECT_OPTION_ROUTE = "App.HomePage.SelectOption"
    const val HOME_PRIOR_EXPERIENCE_ROUTE = "App.HomePage.PriorExperience"
    const val STREAM_EPISODE_INFO_ROUTE = "App.StreamEpisode.Info"
    const val STREAM_EPISODE_VIEW_LOG_HISTORY_ROUTE = "App.StreamEpisode.ViewLogHistory"
    const val HOME_BROADCAST_MESSAGE_ROUTE = "App.HomePage.BroadcastMessage"
    const val HOME_VISITOR_ROUTE = "App.HomePage.Visitor"
    const val CONTENT_TYPE = "content_type"
    const val HOME_STYLE_WORKS_ROUTE = "App.HomePage.StyleWorks"
    const val HOME_PREMIUM_WORKS_ROUTE = "App.HomePage.PremiumWorks"
    const val HOME_RECOMMENDED_WORKS_ROUTE = "App.HomePage.RecommendedWorks"
    /**
     * Two separate keys that differ only in their middle word, one for a paid but not completed
     * state and one for paid and completed.
     */
    const val PAYED_NOT_COMPLETED = "payed_not_completed"
    const val PAYED_AND_COMPLETED = "payed_and_completed"
    const val BOOK_NAME = "BOOK_NAME"
    const val WORK_CHAPTERS_ROUTE = "App.Work.Chapters"
    const val BOOK_SHELF_LAYOUT = "book_shelf_layout"
    const val IS_BOOKSHELF = "is_bookshelf"
    const val CHAPTER_ID = "chapter_id"
    const val VIP_TYPE = "vip_type"
    const val EVENT_TIKTOK_ADD_TO_CART_ROUTE = "App.Event.TiktokAddToCart"
    const val EVENT_TIKTOK_COMPLETE_PAYMENT_ROUTE = "App.Event.TiktokCompletePayment"
    const val IS_GO_FROM_VIDEOSHELF = "is_go_from_videoshelf"
    const val STREAM_INQUIRIES_ROUTE = "App.Stream.Inquiries"
    const val STREAM_ADVENTURES_ROUTE = "App.Stream.Adventures"
    const val STREAM_STANDARD_LIBRARY_ROUTE = "App.Stream.StandardLibrary"
    const val STREAM_TESTS_ROUTE = "App.Stream.Tests"
    const val STREAM_LIBRARY_BANNER_ROUTE = "App.Stream.LibraryBanner"
    const val STREAM_ADD_TO_LIBRARY_ROUTE = "App.Stream.AddToLibrary"
    const val FINANCE_INITIATE_ROUTE = "App.Finance.Initiate"
    const val FINANCE_CONFIRM_ROUTE = "App.Finance.Confirm"
    const val FINANCE_ISSUES_ROUTE = "App.Finance.Issues"
    const val FINANCE_MEMBERSHIP_HISTORY_ROUTE = "App.Finance.MembershipHistory"
    const val FIRST_GIFT = "first_gift"
    const val UPGRADE_GIFT = "upgrade_gift"
    const val FINANCE_CONFIRM_PAYPAL_ROUTE = "App.Finance.ConfirmPaypal"
    const val PAY_GOOGLE_ORDER_SAVE_ROUTE = "App.Pay.GoogleOrderSave"
    const val PAYPAL_PAY_SUCCESS = "paypal_pay_success"
    const val IDENTITY_RECHARGE_HISTORY_ROUTE = "App.Identity.RechargeHistory"
    const val IDENTITY_SPEND_HISTORY_ROUTE = "App.Identity.SpendHistory"
    const val IDENTITY_POINTS_HISTORY_ROUTE = "App.Identity.PointsHistory"
    const val IDENTITY_REWARD_CONDITION_ROUTE = "App.Identity.RewardCondition"
    const val IDENTITY_REWARD_CLAIM_ROUTE = "App.Identity.RewardClaim"
    const val IDENTITY_ACTIVITY_REWARD_CLAIM_ROUTE = "App.IdentityActivity.RewardClaim"
    const val IDENTITY_LOGIN_ACTION_LOG_ROUTE = "App.IdentityLogin.ActionLog"
    const val IDENTITY_LOGIN_ACTIONS_ROUTE = "App.IdentityLogin.Actions"
    const val IDENTITY_SHOP_HISTORY_ROUTE = "App.Identity.ShopHistory"
    const val IDENTITY_SUSPEND_ROUTE = "App.Identity.Suspend"
    const val IDENTITY_ACCOUNT_DATA_ROUTE = "App.Identity.AccountData"
    const val IDENTITY_REPORT_SUBMISSION_ROUTE = "App.Identity.ReportSubmission"
    const val IDENTITY_CLIP_PURCHASE_INFO_ROUTE = "App.Identity.ClipPurchaseInfo"
    const val IDENTITY_SYSTEM_MODIFICATION_ROUTE = "App.Identity.SystemModification"
    const val IDENTITY_UPDATE_INFO_ROUTE = "App.Identity.UpdateInfo"
    const val IDENTITY_RESPONSE_COUNTER_ROUTE = "App.Identity.ResponseCounter"
    const val IDENTITY_AUTO_CLIP_PURCHASE_ROUTE = "App.Identity.AutoClipPurchase"
    const val IDENTITY_AUTO_PURCHASE_ROUTE = "App.Identity.AutoPurchase"
    const val IDENTITY_CLIP_SPEND_HISTORY_ROUTE = "App.Identity.ClipSpendHistory"
    const val IDENTITY_PURCHASE_INFO_ROUTE = "App.Identity.PurchaseInfo"
    /**
     * The action segment starts lowercase here and in IDENTITY_VERSION_GIFT_STATUS_ROUTE, unlike
     * most routes; the case is part of the string and has to be kept as written.
     */
    const val IDENTITY_VERSION_GIFT_ROUTE = "App.Identity.versionGift"
    const val IDENTITY_RECOMMEND_SPEND_HISTORY_ROUTE = "App.Identity.RecommendSpendHistory"
    const val IDENTITY_VERSION_GIFT_STATUS_ROUTE = "App.Identity.versionGiftStatus"
    const val IDENTITY_ACTIVITY_LOG_ROUTE = "App.IdentityActivity.Log"
    const val IDENTITY_ACTIVITY_TASKS_ROUTE = "App.IdentityActivity.Tasks"
    /**
     * is_first is a prefix of is_first_read, but exact matching keeps them apart as two keys.
     */
    const val IS_FIRST_READ = "is_first_read"
    const val IS_FIRST = "is_first"
    const val COMMENT_ID = "COMMENT_ID"
    const val WORK_CHAPTER_DETAILS_ROUTE = "App.WorkChapter.Details"
    const val WORK_CHAPTER_SINGLE_PURCHASE_ROUTE = "App.WorkChapter.SinglePurchaseChapter"
    const val WORK_CHAPTER_BULK_PURCHASE_ROUTE = "App.WorkChapter.BulkPurchaseChapter"
    const val WORK_SEARCH_RESULTS_ROUTE = "App.Work.SearchResults"
    const val WORK_ADD_TO_INVENTORY_ROUTE = "App.Work.AddToInventory"
    const val WORK_REMOVE_FROM_INVENTORY_ROUTE = "App.Work.RemoveFromInventory"
    /**
     * The group segment contains an underscore, as in FEEDBACK_SUBMISSIONS_URL_PREFIX, and has to
     * be kept in that form.
     */
    const val FEEDBACK_GATHER_INVOLVEMENT_ROUTE = "App.Feedback_Gather.Involvement"
    const val FEEDBACK_GATHER_CATEGORIZATION_ROUTE = "App.Feedback_Gather.Categorization"
    const val WORK_CATEGORY_COMPLETED_CHAPTERS_ROUTE = "App.WorkCategory.CompletedChapters"
    const val REMIT_EDIT_STATUS_ROUTE = "App.Remit.EditRemitStatus"
    const val REMIT_EDIT_IMG_ROUTE = "App.Remit.EditRemitImg"
    const val REMIT_GET_BY_ID_ROUTE = "App.Remit.GetRemitById"
    const val REMIT_GET_LIST_ROUTE = "App.Remit.GetRemitList"
    const val WORK_INVENTORY_LIST_ROUTE = "App.Work.WorkInventoryList"
    const val WORK_DEFAULT_INVENTORY_LIST_ROUTE = "App.Work.DefaultInventoryList"
    const val WORK_DETAILS_ROUTE = "App.Work.WorkDetails"
    const val WORK_CHAPTER_DURATION_TIME_ROUTE = "App.WorkChapter.DurationTime"
    const val WORK_CHAPTER_CAN_PURCHASE_ROUTE = "App.WorkChapter.CanPurchaseChapter"
    const val WORK_CHAPTER_ADD_BOOKMARK_ROUTE = "App.WorkChapter.AddBookmark"
    const val WORK_CHAPTER_REMOVE_BOOKMARK_ROUTE = "App.WorkChapter.RemoveBookmark"
    const val WORK_CHAPTER_BOOKMARK_LIST_ROUTE = "App.WorkChapter.BookmarkList"
    const val WORK_REVIEW_FEEDBACK_LIST_ROUTE = "App.WorkReview.FeedbackList"
    const val WORK_REVIEW_ACCEPT_FEEDBACK_ROUTE = "App.WorkReview.AcceptFeedback"
    const val WORK_REVIEW_REJECT_FEEDBACK_ROUTE = "App.WorkReview.RejectFeedback"
    const val WORK_REVIEW_ADD_FEEDBACK_ROUTE = "App.WorkReview.AddFeedback"
    const val WORK_REVIEW_REMOVE_FEEDBACK_ROUTE = "App.WorkReview.RemoveFeedback"
    const val WORK_REVIEW_MY_FEEDBACK_LIST_ROUTE = "App.WorkReview.MyFeedbackList"
    const val WORK_REVIEW_WARN_FEEDBACK_ROUTE = "App.WorkReview.WarnFeedback"
    const val VIDEO_ID = "video_id"
    const val IS_GO_FROM_BOOKSHELF = "is_go_from_bookshelf"

    /**
     * Extends DATE_PATTERN with a space, HH for the hour on a 24-hour clock and mm for minutes;
     * swapping the case of mm and MM would put month and minute in each other's place.
     */
    const val DATE_TIME_PATTERN = "yyyy-MM-dd HH:mm"
    const val IDENTIFY_TYPE = "identify_type"
    const val REPORT_TYPE = "report_type"
    const val IS_LAUNCH_GO = "is_launch_go"

    const val OPEN_ALL_AUTO_PAY = "open_all_auto_pay"
    const val AUTOPAY_MANAGER = "autopay_manager"
    const val FIRST_MUST_READ_BOOK_ID = "first_must_read_bookid"
    const val VIDEO_AUTO_PAY_OPENED = "video_auto_pay_opened"
    const val SUPPLY_MANAGER_ROUTE = "App.Supply.Manager"
    const val ACCESS_STORAGE_ROUTE = "App.Access.Storage"
    const val DIVISION_CORE_ROUTE = "App.Division.Core"
    const val COMPLIMENTARY_MAIN_ROUTE = "App.Complimentary.Main"
    const val COMPLIMENTARY_PAGE_DATA_ROUTE = "App.Complimentary.PageData"
    const val WORK_PURCHASE_FINAL_INSTALLMENT_ROUTE = "App.Work.PurchaseFinalInstallment"
    const val WORK_RATINGS_ROUTE = "App.Work.Ratings"
    const val WORK_IS_ACCESSIBLE_ROUTE = "App.Work.IsAccessible"
    const val WORK_POPULAR_SEARCH_RESULTS_ROUTE = "App.Work.PopularSearchResults"
    const val WORK_POPULAR_SEARCH_WORK_NAMES_ROUTE = "App.Work.PopularSearchWorkNames"
    const val WORK_AUTHOR_ROUTE = "App.Work.Author"
    const val WORK_AUTHOR_WORKS_ROUTE = "App.Work.AuthorWorks"
    const val WORK_BANNER_IMAGE_ROUTE = "App.Work.BannerImage"
    const val WORK_PAST_WORKS_ROUTE = "App.Work.PastWorks"
    const val WORK_DELETE_PAST_WORKS_ROUTE = "App.Work.DeletePastWorks"
    const val WORK_CHAPTER_LOGS_ROUTE = "App.WorkChapter.Logs"
    const val STREAM_RECOMMEND_LIST_ROUTE = "App.Stream.RecommendList"
    const val STREAM_RECOMMEND_ADS_INFO_ROUTE = "App.Stream.RecommendAdsInfo"
    const val STREAM_RECOMMEND_BUY_ROUTE = "App.Stream.RecommendBuy"
    const val STREAM_RECOMMEND_CLICK_ROUTE = "App.Stream.RecommendClick"
    const val STREAM_EPISODE_SINGLE_PURCHASE_ROUTE = "App.StreamEpisode.SinglePurchase"
    const val SHOP_DETAIL_ROUTE = "App.Shop.Detail"
    const val SHOP_HOT_LIST_ROUTE = "App.Shop.HotList"
    const val SHOP_LIST_ROUTE = "App.Shop.ShopList"
    const val SHOP_ORDER_LIST_ROUTE = "App.Shop.ShopOrderList"
    const val SHOP_EXCHANGE_ROUTE = "App.Shop.ExchangeShop"
    const val SHOP_ORDER_INFO_ROUTE = "App.Shop.ShopOrderInfo"
    const val SHOP_CLICK_ROUTE = "App.Shop.Click"
    const val REFUND_CATEGORIZATION_ROUTE = "App.Refund.Categorization"
    const val REFUND_ORDER_LIST_ROUTE = "App.Refund.OrderList"
    const val REFUND_LIST_ROUTE = "App.Refund.RefundList"
    const val REFUND_SUBMIT_ROUTE = "App.Refund.SubmitRefund"
    const val REFUND_DETAILS_ROUTE = "App.Refund.Details"

    /**
     * The OPTION groups are separate sets of integer codes whose values overlap: OPTION_1,
     * OPTION_1B, OPTION_1C and OPTION_1D are all 1, so a bare value does not tell which group it
     * came from.
     */
    const val OPTION_1 = 1

    const val OPTION_2 = 2

    const val OPTION_3 = 3

    const val OPTION_4 = 4

    const val OPTION_5 = 5

    const val OPTION_6 = 6

    const val OPTION_7 = 7

    /**
     * The only negative code; every other OPTION constant lies between 0 and 16.
     */
    const val OPTION_MINUS_1 = -1

    /**
     * Runs from 0 to 8 in steps of one; OPTION_0B and OPTION_0C are the only codes equal to zero.
     */
    const val OPTION_0B = 0
    const val OPTION_1B = 1
    const val OPTION_2B = 2
    const val OPTION_3B = 3
    const val OPTION_4B = 4
    const val OPTION_5B = 5
    const val OPTION_6B = 6
    const val OPTION_7B = 7
    const val OPTION_8B = 8

    /**
     * A three-value set from 0 to 2.
     */
    const val OPTION_0C = 0
    const val OPTION_1C = 1
    const val OPTION_2C = 2

    /**
     * A three-value set from 1 to 3, starting one higher than the C set.
     */
    const val OPTION_1D = 1
    const val OPTION_2D = 2
    const val OPTION_3D = 3

    /**
     * The only codes above 8; there is no constant for 14 between OPTION_13 and OPTION_15.
     */
    const val OPTION_13 = 13
    const val OPTION_15 = 15
    const val OPTION_16 = 16

}
