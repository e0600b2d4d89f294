/*
 * Serves MSearchActivity with rated works, popular search names and results, and paged keyword
 * search, all typed as a BaseListInfo of NovelInfo. Each method builds a url from a service name
 * and fixed or given parameters, obtains an AppApi and passes the call and callback to execute.
 */
package app.api.request

import callback.ResultCallback
import api.AppApi
import api.RequestBuilder
import com.android.baselib.network.protocol.BaseListInfo
import com.sollenor.juchang.m_entity.NovelInfo
import com.sollenor.juchang.m_ui.m_search.MSearchActivity

class SearchRequest : BaseRepository<MSearchActivity>(){

    fun loadRatedWorks(notify: ResultCallback<MSearchActivity, BaseListInfo<NovelInfo>>) {
        // sort_type, channel_type and limit are fixed strings, so every call sends the same query.
        var url = RequestBuilder.create("App.Work.Ratings")
            .add("sort_type","2").add("channel_type","0").add("limit","20").build();
        val api = createApi(AppApi::class.java)
        execute(api.getWorkRatings(url),notify)
    }

    fun searchWorks(keyword:String, page: Int,
                         notify: ResultCallback<MSearchActivity, BaseListInfo<NovelInfo>>) {
        // The keyword is added as given and the limit is fixed at "20", so page 2 sends page "2"
        // with limit "20".
        var url = RequestBuilder.create("App.Work.SearchResults")
            .add("keyword",keyword).add("page",page.toString()).add("limit","20").build();
        val api = createApi(AppApi::class.java)
        execute(api.getSearchResults(url),notify)
    }

    fun loadPopularSearchNames(notify: ResultCallback<MSearchActivity, BaseListInfo<NovelInfo>>){
        val url = RequestBuilder.create("App.Work.PopularSearchWorkNames").build();
        val api = createApi(AppApi::class.java)
        execute(api.getPopularSearchWorkNames(url),notify)
    }

    fun loadPopularSearchResults(notify: ResultCallback<MSearchActivity, BaseListInfo<NovelInfo>>){
        val url = RequestBuilder.create("App.Work.PopularSearchResults").build();
        val api = createApi(AppApi::class.java)
        execute(api.getPopularSearchResults(url),notify)
    }

}
