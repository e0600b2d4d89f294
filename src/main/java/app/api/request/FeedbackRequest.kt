/*
 * Builds and sends the feedback (comment) calls for a work: submitting, accepting, rejecting and
 * removing feedback, listing feedback for a book or for the current user, and submitting a report.
 * Every method follows the same path: RequestBuilder.create with a server method name, add string
 * parameters, build(), obtain AppApi through service, then hand the call and the caller's notify
 * to request. submitFeedback funnels into postFeedback, and getBookFeedbackList funnels into
 * getFeedbackList, so the checks and optional parameters live in those two. The class keeps no
 * state, so calls can be made in any order.
 */
package app.api.request

import callback.ResultCallback
import api.AppApi
import api.RequestBuilder
import com.android.baselib.network.protocol.BaseListInfo
import com.sollenor.juchang.m_entity.CommentInfo
import com.sollenor.juchang.m_entity.SimpleReturn

/**
 * @desc 作品反馈(评论)相关接口
 */
class FeedbackRequest<T> : BaseRepository<T>() {

    /**
     * 提交反馈
     */
    fun submitFeedback(
        sysId: String,
        bookId: Int,
        commentId: Int,
        content: String,
        notify: ResultCallback<T, SimpleReturn>
    ) {
        // Passes score as null, so postFeedback's empty-content guard applies: an empty content
        // returns before any request is built, and notify is never invoked by this path.
        postFeedback(sysId, bookId, content, null, commentId, notify)
    }

    /**
     * 采纳反馈
     */
    fun acceptFeedback(
        commentId: Int,
        notify: ResultCallback<T, SimpleReturn>
    ) {
        // Accept, reject and remove differ only in the method name and the AppApi call; each sends
        // comment_id alone, converted with toString, so 42 becomes "42".
        val args = RequestBuilder.create("App.WorkReview.AcceptFeedback")
            .add("comment_id", commentId.toString())
        val api = service(AppApi::class.java)
        val param = args.build()
        request(api.acceptFeedback(param), notify)
    }

    /**
     * 拒绝反馈
     */
    fun rejectFeedback(
        commentId: Int,
        notify: ResultCallback<T, SimpleReturn>
    ) {
        val args = RequestBuilder.create("App.WorkReview.RejectFeedback")
            .add("comment_id", commentId.toString())
        val api = service(AppApi::class.java)
        val param = args.build()
        request(api.rejectFeedback(param), notify)
    }

    /**
     * 删除反馈
     */
    fun removeFeedback(
        commentId: Int,
        notify: ResultCallback<T, SimpleReturn>
    ) {
        val args = RequestBuilder.create("App.WorkReview.RemoveFeedback")
            .add("comment_id", commentId.toString())
        val api = service(AppApi::class.java)
        val param = args.build()
        request(api.removeFeedback(param), notify)
    }

    /**
     * 提交反馈/评价，无评分且内容为空时不提交
     */
    fun postFeedback(
        sysId: String,
        bookId: Int,
        content: String,
        score: Int? = null,
        commentId: Int? = null,
        notify: ResultCallback<T, SimpleReturn>
    ) {
        // Skips only when both are missing. A null score with content "" returns with no request
        // and no notify call, while score 0 with content "" is still sent with content "" and
        // score "0".
        if (null == score && content.isEmpty()) return
        val args = RequestBuilder.create("App.WorkReview.AddFeedback")
            .add("sysId", sysId)
            .add("book_id", bookId.toString())
            .add("content", content)
        // comment_id and score are added only when non-null, so a plain review omits both keys
        // rather than sending empty values.
        if (null != commentId)
            args.add("comment_id", commentId.toString())
        if (null != score)
            args.add("score", score.toString())
        val api = service(AppApi::class.java)
        val param = args.build()
        request(api.getWorkReviewAddFeedback(param), notify)
    }

    /**
     * 获取针对作品的全部反馈
     */
    fun getBookFeedbackList(
        bookId: Int,
        order: Int,
        page: Int,
        limit: Int = 20,
        notify: ResultCallback<T, BaseListInfo<CommentInfo>>
    ) {
        // commentId is null here, so the list request carries no comment_id and asks for all
        // feedback on the book.
        getFeedbackList(bookId, order, page, null, limit, notify)
    }

    /**
     * 获取针对作品的反馈列表,可指定评论id
     */
    fun getFeedbackList(
        bookId: Int,
        order: Int,
        page: Int,
        commentId: Int?,
        limit: Int = 20,
        notify: ResultCallback<T, BaseListInfo<CommentInfo>>
    ) {
        // limit defaults to 20 but sits before notify, so positional callers must pass limit
        // explicitly, while passing notify by name keeps the default. order and page are forwarded
        // unchecked.
        val args = RequestBuilder.create("App.WorkReview.FeedbackList")
            .add("book_id", bookId.toString())
            .add("order", order.toString())
            .add("page", page.toString())
            .add("limit", limit.toString())
        if (null != commentId)
            args.add("comment_id", commentId.toString())
        val api = service(AppApi::class.java)
        val param = args.build()
        request(api.getWorkReviewFeedbackList(param), notify)
    }

    /**
     * 我的反馈列表
     */
    fun getMyFeedbackList(
        order: Int,
        page: Int,
        limit: Int = 20,
        notify: ResultCallback<T, BaseListInfo<CommentInfo>>
    ) {
        val args = RequestBuilder.create("App.WorkReview.MyFeedbackList")
            .add("order", order.toString())
            .add("page", page.toString())
            .add("limit", limit.toString())
        val api = service(AppApi::class.java)
        val param = args.build()
        request(api.getWorkReviewMyFeedbackList(param), notify)
    }

    /**
     * 提交举报
     */
    fun reportSubmission(
        sysId: String,
        content: String,
        identify: Int,
        type: Int,
        identifyType: Int,
        notify: ResultCallback<T, SimpleReturn>
    ) {
        // All five values are sent as given; identify, type and identify_type are stringified
        // without any range check here.
        val args = RequestBuilder.create("App.Identity.ReportSubmission")
            .add("sysId", sysId)
            .add("content", content)
            .add("identify", identify.toString())
            .add("type", type.toString())
            .add("identify_type", identifyType.toString())
        val api = service(AppApi::class.java)
        val param = args.build()
        request(api.submitReport(param), notify)
    }
}
