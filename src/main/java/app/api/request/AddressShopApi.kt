/*
 * Wraps the address, points, shop, order and account requests in one repository, with each method
 * building one named request and handing the resulting call to the base class. Every method starts
 * from RequestBuilder.create with a dotted method name, adds its arguments as string key/value
 * pairs, and calls build. It then asks createApi for an AppApi and passes the matching AppApi
 * call, together with the caller's callback, onward. The class type parameter T flows into
 * BaseRepository and into each ResultCallback<T, ...>, tying every callback to the repository's T.
 * Only reportShopClick uses subscribeResult with a ResultCallback2, which carries no T.
 */
package app.api.request

import callback.ResultCallback
import callback.ResultCallback2
import api.AppApi
import api.RequestBuilder
import com.android.baselib.network.protocol.BaseListInfo
import com.sollenor.juchang.UserInfo
import com.sollenor.juchang.m_db.entity.AddressInfo
import com.sollenor.juchang.m_entity.JiFenConsumeInfo
import com.sollenor.juchang.m_entity.JiFenShangPinDetailInfo
import com.sollenor.juchang.m_entity.JiFenShangPinInfo
import com.sollenor.juchang.m_entity.JiFenShangPinOrderInfo
import com.sollenor.juchang.m_entity.NetworkAddressInfo
import com.sollenor.juchang.m_entity.SimpleReturn
import com.sollenor.juchang.m_entity.StatusInfo
import com.sollenor.juchang.m_entity.WuliuInfo

/**
 * T is whatever type the caller binds, and the class declares no fields of its own.
 */
class AddressShopApi<T> : BaseRepository<T>() {


    // 获取地址列表
    fun getAddressList(notify: ResultCallback<T, BaseListInfo<NetworkAddressInfo>>) {
        // No parameters are added, so the request carries only the method name, and the reply is
        // read as a list of NetworkAddressInfo.
        val arg = RequestBuilder.create("App.Address.AddressList").build()
        subscribe(createApi(AppApi::class.java).getAddressList(arg), notify)
    }

    // 获取积分历史
    fun getPointsHistory(year: String, page: Int, limit: Int, notify: ResultCallback<T, BaseListInfo<JiFenConsumeInfo>>) {
        // year is passed as given with no format check, while page and limit become decimal
        // strings: page 2 and limit 20 are sent as "2" and "20".
        val args = RequestBuilder.create("App.Identity.PointsHistory")
            .add("year", year)
            .add("page", page.toString())
            .add("limit", limit.toString())
            .build()
        val api = createApi(AppApi::class.java)
        subscribe(api.getPointsHistory(args),notify)
    }

    // 获取热门商品列表
    fun getShopHotList(page: Int, limit: Int, notify: ResultCallback<T, BaseListInfo<JiFenShangPinInfo>>) {
        // This has the same page/limit shape and the same JiFenShangPinInfo list reply as
        // getShopList; only the method name App.Shop.HotList differs.
        val args = RequestBuilder.create("App.Shop.HotList")
            .add("page", page.toString())
            .add("limit", limit.toString())
            .build()
        val api = createApi(AppApi::class.java)
        subscribe(api.getShopHotList(args),notify)
    }

    // 兑换商品列表
    fun getShopOrderList(page: Int, limit: Int, notify: ResultCallback<T, BaseListInfo<JiFenShangPinOrderInfo>>) {
        // The order list reply is typed as JiFenShangPinOrderInfo, unlike the two product lists,
        // which use JiFenShangPinInfo.
        val args = RequestBuilder.create("App.Shop.ShopOrderList")
            .add("page", page.toString())
            .add("limit", limit.toString())
            .build()
        val api = createApi(AppApi::class.java)
        subscribe(api.getShopOrderList(args),notify)
    }

    // 获取商品列表
    fun getShopList(page: Int, limit: Int, notify: ResultCallback<T, BaseListInfo<JiFenShangPinInfo>>) {
        val args = RequestBuilder.create("App.Shop.ShopList")
            .add("page", page.toString())
            .add("limit", limit.toString())
            .build()
        val api = createApi(AppApi::class.java)
        subscribe(api.getShopList(args),notify)
    }

    // 获取商品详情
    fun getShopDetail(id: Int, notify: ResultCallback<T, JiFenShangPinDetailInfo>) {
        // The numeric id is sent as its decimal string, and a single JiFenShangPinDetailInfo comes
        // back rather than a list.
        val args = RequestBuilder.create("App.Shop.Detail")
            .add("id", id.toString())
            .build()
        val api = createApi(AppApi::class.java)
        subscribe(api.getShopDetail(args),notify)
    }

    // 获取个人账户信息
    fun getAccountData(notify: ResultCallback<T, UserInfo>) {
        // Like getAddressList, this sends no parameters, and the reply is parsed straight into
        // UserInfo.
        val arg = RequestBuilder.create("App.Identity.AccountData").build()
        subscribe(createApi(AppApi::class.java).getAccountData(arg), notify)
    }

    // 获取物流信息
    fun getShopOrderInfo(id: String, notify: ResultCallback<T, WuliuInfo>) {
        // Unlike getShopDetail, id is already a String and is forwarded unchanged, with the reply
        // typed as WuliuInfo.
        val arg = RequestBuilder.create("App.Shop.ShopOrderInfo")
            .add("id", id)
            .build()
        val api = createApi(AppApi::class.java)
        subscribe(api.getShopOrderInfo(arg),notify)
    }

    // 添加收货地址
    fun addAddress(country: String,
                   address: String,
                   phone: String,
                   name: String,
                   remark: String,
                   default: String,
                   notify: ResultCallback<T, AddressInfo>
                   ) {
        // All six fields are added with no emptiness check, and default goes through as the
        // caller's string rather than a boolean; the reply is typed as AddressInfo.
        val args = RequestBuilder.create("App.Address.Add")
            .add("country", country)
            .add("address", address)
            .add("phone", phone)
            .add("name", name)
            .add("remark", remark)
            .add("default", default)
            .build()
        val api = createApi(AppApi::class.java)
        subscribe(api.addAddress(args),notify)
    }

    // 点击上报
    fun reportShopClick(positionId: Int, notify: ResultCallback2<StatusInfo>) {
        // The key sent is position_id, and the AppApi method used is recordShopClick rather than
        // one named after this method.
        val args = RequestBuilder.create("App.Shop.Click")
            .add("position_id", positionId.toString())
            .build()

        val api = createApi(AppApi::class.java)
        subscribeResult(api.recordShopClick(args),notify)
    }

    // 删除收货地址
    fun deleteAddress(id: String, notify: ResultCallback<T, SimpleReturn>) {
        val arg = RequestBuilder.create("App.Address.Del")
            .add("id", id.toString())
            .build()
        val api = createApi(AppApi::class.java)
        subscribe(api.deleteAddress(arg),notify)
    }

    // 兑换
    fun exchangeShop(shop_id: String, address_id: String, tag: String, notify: ResultCallback<T, JiFenShangPinInfo>) {
        // shop_id, address_id and tag are forwarded verbatim, and the exchange reply is read as a
        // JiFenShangPinInfo, the same type the product lists use.
        val args = RequestBuilder.create("App.Shop.ExchangeShop")
            .add("shop_id", shop_id)
            .add("address_id", address_id)
            .add("tag", tag)
            .build()
        val api = createApi(AppApi::class.java)
        subscribe(api.exchangeShopItem(args),notify)
    }

    // 编辑收货地址
    fun editAddress(id: String,
                    country: String,
                    address: String,
                    phone: String,
                    name: String,
                    remark: String,
                    default: String,
                    notify: ResultCallback<T, AddressInfo>
    ) {
        // This sends id first and then the same six fields as addAddress, so a key added to one
        // builder is not picked up by the other.
        val args = RequestBuilder.create("App.Address.Edit")
            .add("id", id)
            .add("country", country)
            .add("address", address)
            .add("phone", phone)
            .add("name", name)
            .add("remark", remark)
            .add("default", default)
            .build()
        val api = createApi(AppApi::class.java)
        subscribe(api.editAddress(args),notify)
    }

    // 设置默认地址
    fun setDefaultAddress(id: String, notify: ResultCallback<T, SimpleReturn>) {
        // Only the id is sent, through editDefaultAddress, and the reply is a SimpleReturn, the
        // same type deleteAddress uses.
        val arg = RequestBuilder.create("App.Address.EditDefault")
            .add("id", id)
            .build()
        val api = createApi(AppApi::class.java)
        subscribe(api.editDefaultAddress(arg),notify)
    }

}
