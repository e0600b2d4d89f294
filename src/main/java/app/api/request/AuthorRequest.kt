/*
 * Builds author requests for AuthorActivity: each method assembles parameters with RequestBuilder
 * under a method name, gets an AppApi from createApi and hands the call plus the caller's callback
 * to execute from BaseRepository.
 */
package app.api.request

import callback.ResultCallback
import com.android.baselib.network.protocol.BaseListInfo
import com.sollenor.juchang.m_entity.AuthorInfo
import com.sollenor.juchang.m_entity.NovelInfo
import com.sollenor.juchang.m_ui.m_detail.AuthorActivity
import api.AppApi
import api.RequestBuilder

class AuthorRequest:BaseRepository<AuthorActivity>() {
    fun loadAuthor(authorId: String,
        notify: ResultCallback<AuthorActivity, AuthorInfo>
    ){
        val request = RequestBuilder
            .newRequest("App.Work.Author")
            .add("author_id",authorId.toString())
            .build()

        val api = createApi(
            AppApi::class.java)
        // If build() gave null, the !! throws here, after createApi has run but before execute
        // sees the call.
        execute(api.getAuthor(request!!), notify)
    }

    fun loadAuthorWorks(authorId: String,page:Int,
                   notify: ResultCallback<AuthorActivity, BaseListInfo<NovelInfo>>
    ){
        val request = RequestBuilder
            .newRequest("App.Work.AuthorWorks")
            .add("page", page.toString())
            .add("author_id", authorId)
            .add("limit", "10")
            .build()

        val api = createApi(
            AppApi::class.java)
        execute(api.getAuthorWorks(request!!), notify)
    }
}
