/*
 * Declares a repository typed to SimpleNovelFragment whose loadNovelList takes a numeric body, a
 * page and a callback for a NovelInfo list.
 */
package app.api.request

import callback.ResultCallback
import app.home2.SimpleNovelFragment
import com.android.baselib.network.protocol.BaseListInfo
import com.sollenor.juchang.m_entity.NovelInfo

class NovelListRequest : BaseRepository<SimpleNovelFragment>(){
    fun loadNovelList(
        body: Int,
        page: Int,
        notify: ResultCallback<SimpleNovelFragment, BaseListInfo<NovelInfo>>
    ) {

    }
}
