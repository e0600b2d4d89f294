/*
 * Turns a few typed arguments into server requests and sends each reply to a callback typed to
 * VideoDetailFragment. Every method follows the same order: RequestBuilder.action names the server
 * action, add attaches each argument as a text parameter, and build finishes the request. The
 * matching AppApi method from createApi then wraps it, and execute or executeSimple from
 * BaseRepository runs it with the caller's callback. No state is kept between calls, so the
 * methods can be called in any order.
 */
package app.api.request

import api.AppApi
import api.RequestBuilder
import callback.ResultCallback
import callback.SimpleCallback
import com.sollenor.juchang.m_entity.KeChengDetailInfo
import com.sollenor.juchang.m_entity.NovelDetailInfo
import com.sollenor.juchang.m_entity.SimpleReturn
import com.sollenor.juchang.m_entity.VideoDetailInfo
import app.home.VideoDetailFragment

/**实现一些公共方法*/
internal class ContentRepository : BaseRepository<VideoDetailFragment>() {

    fun getWorkDetails(storyContentId: Int, notify: ResultCallback<VideoDetailFragment, NovelDetailInfo>) {

        // Numbers go in through string templates, so an id of 42 is sent as the text "42". The !!
        // below throws NullPointerException if build returns null.
        val request = RequestBuilder.action("App.Work.WorkDetails")
            .add("id", "${storyContentId}")
            .build()

        execute(createApi(AppApi::class.java).getWorkDetails(request!!), notify)
    }

    fun recordRecommendClick(recommendId: Int,notify: ResultCallback<VideoDetailFragment, SimpleReturn>) {

        val request = RequestBuilder.action("App.Stream.RecommendClick")
            .add("id", "${recommendId}")
            .build()

        execute(createApi(AppApi::class.java).streamRecommendClick(request!!), notify)
    }

    fun purchaseChapter(chapterId: Int, notify: ResultCallback<VideoDetailFragment, SimpleReturn>) {

        val request = RequestBuilder.action("App.StreamEpisode.SinglePurchase")
            .add("chapter_id", "$chapterId")
            .build()

        execute(createApi(AppApi::class.java).getStreamEpisodePurchase(request!!), notify)
    }

    fun getVideoDetails(videoId: Int, notify: ResultCallback<VideoDetailFragment, VideoDetailInfo>) {

        val parameter = RequestBuilder.action("App.Stream.Inquiries")
            .add("id", "$videoId")
            .build()

        execute(createApi(AppApi::class.java).getVideoDetail(parameter!!), notify)
    }

    /**
     * Both ids travel in one request, so a bookId of 7 and a chapterId of 3 are sent together as
     * book_id "7" and chapter_id "3".
     */
    fun addToInventory(bookId: Int, chapterId: Int, notify: ResultCallback<VideoDetailFragment, SimpleReturn>) {
        val parameter = RequestBuilder.action("App.Work.AddToInventory")
            .add("book_id", "${bookId}")
            .add("chapter_id", "${chapterId}")
            .build()

        execute(createApi(AppApi::class.java).addToInventory(parameter!!), notify)
    }

    fun addToLibrary(videoId: Int, type: Int = 0, notify: ResultCallback<VideoDetailFragment, SimpleReturn>) {

        val parameter = RequestBuilder.action("App.Stream.AddToLibrary")
            .add("video_id", "$videoId")
            .build()

        execute(createApi(AppApi::class.java).getStreamAddToLibrary(parameter!!), notify)
    }

    /**
     * ids is sent unchanged as a single video_ids value, so the caller must join several ids
     * itself. The call goes to executeSimple with a SimpleCallback, whose type has no fragment
     * parameter.
     */
    fun removeFromLibrary(ids: String, notify: SimpleCallback<SimpleReturn>) {
        val parameter = RequestBuilder.action("App.Stream.RemoveFromLibrary")
            .add("video_ids", ids)
            .build()

        executeSimple(createApi(AppApi::class.java).getStreamMainRemoveFromLibrary(parameter!!), notify)
    }

    fun removeFromInventory(ids: String, notify: SimpleCallback<SimpleReturn>) {
        val parameter = RequestBuilder.action("App.Work.RemoveFromInventory")
            .add("book_ids", ids)
            .build()

        executeSimple(createApi(AppApi::class.java).removeFromInventory(parameter!!), notify)
    }

    /**
     * Sends the same App.Stream.RecommendAdsInfo action as
     * RecommendRepository.getRecommendAdsDetail, and also parses the reply as KeChengDetailInfo,
     * but takes the id as an Int and converts it to text.
     */
    fun getRecommendAdsInfo(recommendId: Int,notify: ResultCallback<VideoDetailFragment, KeChengDetailInfo>) {
        val parameter = RequestBuilder.action("App.Stream.RecommendAdsInfo")
            .add("id", "${recommendId}")
            .build()
        execute(createApi(AppApi::class.java).streamRecommendAdsInfo(parameter!!), notify)
    }
}
