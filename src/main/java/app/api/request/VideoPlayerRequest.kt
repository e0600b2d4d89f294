/*
 * Wraps the video player's server calls: each method packs its arguments into a RequestBuilder
 * request under a fixed method name, obtains an AppApi from createApi and dispatches the matching
 * call. There are two delivery paths: execute with a ResultCallback bound to MVideoPlayerActivity,
 * and executeWithResult with a ResultCallback2 that names only the result type. reportViewLog is
 * the one method without a caller-supplied callback and the only one that checks login state.
 */
package app.api.request

import callback.ResultCallback
import callback.ResultCallback2
import com.android.baselib.network.protocol.BaseListInfo
import com.sollenor.juchang.m_db.entity.VideoChapter
import com.sollenor.juchang.m_entity.HomeBannerInfo
import com.sollenor.juchang.m_entity.NumInfo
import com.sollenor.juchang.m_entity.SimpleReturn
import com.sollenor.juchang.m_ui.MVideoPlayerActivity
import session.UserInfoManager
import api.AppApi
import api.RequestBuilder

class VideoPlayerRequest : BaseRepository<MVideoPlayerActivity>() {

    /**
     * Goes through executeWithResult, so the caller's ResultCallback2 receives NumInfo without any
     * activity type attached.
     */
    fun loadCanPurchaseChapter(
        bookId: Int,
        notify: ResultCallback2<NumInfo>
    ) {
        val request = RequestBuilder
            .newRequest("App.WorkChapter.CanPurchaseChapter")
            .add("book_id", bookId.toString())
            .build()

        val api = createApi(AppApi::class.java)
        executeWithResult(api.getCanPurchaseChapter(request!!), notify)
    }

    /**
     * positionType defaults to 6 and sits before notify, so a caller keeping that default cannot
     * pass notify positionally as the second argument.
     */
    fun loadLocationPreference(
        positionType: Int = 6,
        notify: ResultCallback<MVideoPlayerActivity, BaseListInfo<HomeBannerInfo>>
    ) {
        val request = RequestBuilder
            .newRequest("App.HomePage.LocationPreference")
            .add("position_type", positionType.toString())
            .build()
        val api = createApi(AppApi::class.java)
        execute(api.getLocationPreference(request!!), notify)
    }

    fun purchaseSingleChapter(
        chapterId: Int,
        notify: ResultCallback<MVideoPlayerActivity, SimpleReturn>
    ) {
        val request = RequestBuilder
            .newRequest("App.StreamEpisode.SinglePurchase")
            .add("chapter_id", chapterId.toString())
            .build()
        val api = createApi(AppApi::class.java)
        execute(api.getStreamEpisodePurchase(request!!), notify)
    }

    fun loadChapterInfo(
        id: Int,
        notify: ResultCallback2<VideoChapter>
    ) {
        val request = RequestBuilder
            .newRequest("App.StreamEpisode.Info")
            .add("id", id.toString())
            .build()
        val api = createApi(AppApi::class.java)
        executeWithResult(api.getStreamEpisodeInfo(request!!), notify)
    }

    fun loadVideoDetail(
        id: Int,
        notify: ResultCallback<MVideoPlayerActivity, com.sollenor.juchang.m_entity.VideoDetailInfo>
    ) {
        // Like loadChapterInfo it sends just an id key; only the method name and the AppApi call
        // tell the two apart.
        val request = RequestBuilder
            .newRequest("App.Stream.Inquiries")
            .add("id", id.toString())
            .build()
        val api = createApi(AppApi::class.java)
        execute(api.getVideoDetail(request!!), notify)
    }

    /**
     * limit defaults to 20 and sortType is passed through unchecked, e.g. videoId 7, page 2,
     * sortType 1 sends video_id=7, page=2, sort_type=1, limit=20.
     */
    fun loadAdventures(
        videoId: Int,
        page: Int,
        sortType: Int,
        limit: Int = 20,
        notify: ResultCallback<MVideoPlayerActivity, BaseListInfo<VideoChapter>>
    ) {
        val request = RequestBuilder
            .newRequest("App.Stream.Adventures")
            .add("video_id", videoId.toString())
            .add("page", page.toString())
            .add("sort_type", sortType.toString())
            .add("limit", limit.toString())
            .build()
        val api = createApi(AppApi::class.java)
        execute(api.getStreamAdventures(request!!), notify)
    }

    fun reportWatchDuration(
        id: Int,
        videoId: Int,
        readMinute: Long,
        start: Long,
        end: Long,
        notify: ResultCallback<MVideoPlayerActivity, SimpleReturn>
    ) {
        // Keys are sent exactly as spelled, mixing videoId with read_minute, so renaming one
        // changes what the server receives. The three Long values become decimal text, e.g.
        // readMinute 3 becomes "3".
        val request = RequestBuilder
            .newRequest("App.StreamEpisode.Duration")
            .add("id", id.toString())
            .add("videoId", videoId.toString())
            .add("read_minute", readMinute.toString())
            .add("start", start.toString())
            .add("end", end.toString())
            .build()
        val api = createApi(AppApi::class.java)
        execute(api.recordEpisodeDuration(request!!), notify)
    }

    /**
     * type is sent as a plain number alongside video_id; its meaning is left to the server.
     */
    fun autoClipPurchase(
        videoId: Int,
        type: Int,
        notify: ResultCallback2<SimpleReturn>
    ) {
        val request = RequestBuilder
            .newRequest("App.Identity.AutoClipPurchase")
            .add("video_id", videoId.toString())
            .add("type", type.toString())
            .build()
        val api = createApi(AppApi::class.java)
        executeWithResult(api.setAutoClipPurchase(request!!), notify)
    }

    fun addToLibrary(
        videoId: Int,
        type: Int = 0,
        notify: ResultCallback<MVideoPlayerActivity, SimpleReturn>
    ) {
        val request = RequestBuilder
            .newRequest("App.Stream.AddToLibrary")
            .add("video_id", videoId.toString())
            .build()
        val api = createApi(AppApi::class.java)
        execute(api.getStreamAddToLibrary(request!!), notify)
    }

    fun reportViewLog(
        sysId: String,
        id: Int
    ) {
        // Returns before building anything when no user is logged in, so anonymous viewing sends
        // no log request at all.
        if (!UserInfoManager.isLoggedIn) return
        val request = RequestBuilder
            .newRequest("App.StreamEpisode.ViewLogHistory")
            .add("sysId", sysId)
            .add("id", id.toString())
            .build()
        val api = createApi(AppApi::class.java)
        // The result is ignored
        executeWithResult(api.getViewLogHistory(request!!)) { }
    }

    fun removeFromLibrary(
        ids: String,
        notify: ResultCallback2<SimpleReturn>
    ) {
        // ids is sent unchanged as video_ids, so whatever separator the caller uses for several
        // videos reaches the server as-is.
        val request = RequestBuilder
            .newRequest("App.Stream.RemoveFromLibrary")
            .add("video_ids", ids.toString())
            .build()
        val api = createApi(AppApi::class.java)
        executeWithResult(api.getStreamMainRemoveFromLibrary(request!!), notify)
    }
}
