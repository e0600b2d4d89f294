// Part of the backend stand-in (see StubServer): the auto-pay manager's lists.
package stubserver

/**
 * App.Identity.PurchaseInfo (the works the account has auto-buy on for, App.Identity.AutoPurchase
 * type 1) and App.Identity.ClipPurchaseInfo (the dramas with auto-buy on, App.Identity.AutoClipPurchase),
 * a page at a time in catalogue order. Turning auto-buy off takes an entry off its list.
 */
object AutoPayServices {

    fun register(server: StubServer) {
        server.register("App.Identity.PurchaseInfo") { call ->
            val account = call.account()
            val state = call.state
            val works = Catalog.works(state).filter { account.autoPurchase[Catalog.intOf(it, "id")] == 1 }
            Catalog.page(works.map { Catalog.novelInfo(it, account, state) }, call.int("page", 1), call.int("limit", 20))
        }
        server.register("App.Identity.ClipPurchaseInfo") { call ->
            val account = call.account()
            val state = call.state
            val dramas = Catalog.dramas(state).filter { Catalog.intOf(it, "id") in account.autoBuyDramas }
            Catalog.page(dramas.map { Catalog.videoInfo(it, account, state) }, call.int("page", 1), call.int("limit", 20))
        }
    }
}
