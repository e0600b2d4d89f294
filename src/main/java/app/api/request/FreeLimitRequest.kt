/*
 * Sends the two calls of the free-limit screen: page data with no parameters, and adding a work to
 * inventory by book_id and chapter_id. Both go through RequestBuilder, AppApi from service, and
 * request with the screen-typed notify.
 */
package app.api.request

import callback.ResultCallback
import api.AppApi
import api.RequestBuilder
import com.sollenor.juchang.m_entity.FreeLimitInfo
import com.sollenor.juchang.m_entity.SimpleReturn
import com.sollenor.juchang.m_ui.m_free.FreeLimitActivity

class FreeLimitRequest<T> : BaseRepository<FreeLimitActivity>() {

    /**
     * 免费专区页面信息
     */
    fun getPageData(
        notify: ResultCallback<FreeLimitActivity, FreeLimitInfo>
    ) {
        val args = RequestBuilder.create("App.Complimentary.PageData")
        val api = service(AppApi::class.java)
        request(api.getWorkPageData(args.build()), notify)
    }

    /**
     * 作品加入库存
     */
    fun addToInventory(
        book_id: Int,
        chapter_id: Int,
        notify: ResultCallback<FreeLimitActivity, SimpleReturn>
    ) {
        // Both ids are sent as decimal strings, so book_id 7 and chapter_id 120 become "7" and
        // "120".
        val args = RequestBuilder.create("App.Work.AddToInventory")
            .add("book_id", book_id.toString())
            .add("chapter_id", chapter_id.toString())
        val api = service(AppApi::class.java)
        val param = args.build()
        request(api.addToInventory(param), notify)
    }
}
