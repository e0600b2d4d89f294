package presenter

import android.content.Context
import android.os.Build
import api.AppApi
import api.RequestBuilder
import app.api.request.BaseRepository
import callback.ResultCallback
import com.android.baselib.network.protocol.BaseListInfo
import com.android.baselib.network.protocol.RequestArgs
import com.sollenor.juchang.MyApplication
import com.sollenor.juchang.m_entity.EmailInfo
import com.sollenor.juchang.m_entity.FeedbackTypeInfo
import com.sollenor.juchang.m_entity.ImageUrlInfo
import com.sollenor.juchang.m_entity.StatusInfo
import com.sollenor.juchang.m_ui.m_helpfeedback.MHelpAndFeedbackActivity
import okhttp3.MultipartBody
import utils.ActivityUtils

/**
 * The help and feedback screen's requests: the feedback types, the support e-mail address, the
 * picture uploads and the feedback itself (App.Feedback_Gather.*).
 */
class FeedbackPresenter : BaseRepository<MHelpAndFeedbackActivity>() {

    /** The feedback types the user picks from. */
    fun loadTypes(notify: ResultCallback<MHelpAndFeedbackActivity, BaseListInfo<FeedbackTypeInfo>>) {
        val args = RequestBuilder.create("App.Feedback_Gather.Categorization").build()
        execute(createApi(AppApi::class.java).getFeedbackGatherCategorization(args), notify)
    }

    /** The support e-mail address for feedback by mail. */
    fun requestEmail(notify: ResultCallback<MHelpAndFeedbackActivity, EmailInfo>) {
        val args = RequestBuilder.create("App.HomePage.MailNotification").build()
        execute(createApi(AppApi::class.java).getMailNotification(args), notify)
    }

    /**
     * Uploads one picture of the feedback. It goes to the "feedback" path like the other feedback
     * pictures; App.Geton.Submit takes no user field, so applyUserId is not sent with it.
     */
    fun uploadImage(
        service: String, langType: String, file: MultipartBody.Part, sign: String,
        osType: String, applyUserId: String, notify: ResultCallback<MHelpAndFeedbackActivity, ImageUrlInfo>
    ) {
        val versionCode = ActivityUtils.getVersionCode(MyApplication.getInstance()).toString()
        execute(
            createApi(AppApi::class.java).getFileRequestBodys(service, langType, file, "feedback", sign, osType, versionCode),
            notify
        )
    }

    /**
     * Sends the feedback: its type, text, contact and the uploaded picture URLs (comma separated),
     * with the device and app version the way the refund request sends them.
     */
    fun sendFeedback(
        sysId: String, context: Context, contact: String, content: String, typeId: String,
        images: String, notify: ResultCallback<MHelpAndFeedbackActivity, StatusInfo>
    ) {
        val args = RequestArgs.getOsType("App.Feedback_Gather.Involvement", ActivityUtils.getSign(context))
            .add("sysId", sysId)
            .add("contact", contact)
            .add("content", content)
            .add("type", typeId)
            .add("images", images)
            .add("brand", Build.BRAND).add("model", Build.MODEL).add("sys", Build.VERSION.RELEASE)
            .add("version", ActivityUtils.getVersionName(context))
            .build()
        execute(createApi(AppApi::class.java).getFeedbackGatherInvolvement(args), notify)
    }
}
