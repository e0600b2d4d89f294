// Part of the backend stand-in (see StubServer): the delivery addresses of the points shop.
package stubserver

/** One delivery address of an account; default is 1 for the account's default address. */
class ShopAddress(val id: Int) {
    var name = ""
    var phone = ""
    var address = ""
    var remark = ""
    var country = ""
    var postcode = ""
    var default = 0
}

/**
 * App.Address.AddressList, Add, Edit, Del, EditDefault: each account's delivery addresses, in the
 * order they were added. At most one is the default: making one the default clears the others.
 * Name, phone and address are required; an id that is not one of the caller's addresses is refused.
 */
object AddressServices {

    fun register(server: StubServer) {
        server.register("App.Address.AddressList") { call -> listAnswer(call.account().addresses.map(::answer)) }
        server.register("App.Address.Add", ::add)
        server.register("App.Address.Edit", ::edit)
        server.register("App.Address.Del", ::delete)
        server.register("App.Address.EditDefault", ::editDefault)
    }

    /** The address as the app's NetworkAddressInfo reads it. */
    fun answer(a: ShopAddress): Map<String, Any> = linkedMapOf(
        "id" to a.id, "default" to a.default, "name" to a.name, "phone" to a.phone,
        "address" to a.address, "remark" to a.remark, "country" to a.country, "postcode" to a.postcode
    )

    /** The caller's address with the "id" argument; 400 for any other id. */
    fun find(call: Call, account: Account, name: String = "id"): ShopAddress {
        val id = call.arg(name).toIntOrNull()
        return account.addresses.firstOrNull { it.id == id } ?: throw ServiceError(400, "no address ${call.opt(name)}")
    }

    private fun fill(call: Call, account: Account, a: ShopAddress) {
        val name = call.arg("name")
        val phone = call.arg("phone")
        a.address = call.arg("address")
        a.name = name
        a.phone = phone
        a.remark = call.opt("remark")
        a.country = call.opt("country")
        a.postcode = call.opt("postcode")
        if (call.opt("default") == "1") makeDefault(account, a) else a.default = 0
    }

    private fun makeDefault(account: Account, a: ShopAddress) {
        for (other in account.addresses) other.default = 0
        a.default = 1
    }

    private fun add(call: Call): Any {
        val account = call.account()
        val a = ShopAddress(call.state.nextShopId++)
        fill(call, account, a)
        account.addresses.add(a)
        return answer(a)
    }

    private fun edit(call: Call): Any {
        val account = call.account()
        val a = find(call, account)
        fill(call, account, a)
        return answer(a)
    }

    private fun delete(call: Call): Any {
        val account = call.account()
        account.addresses.remove(find(call, account))
        return linkedMapOf("status" to "success", "desc" to "address deleted", "coins" to "0")
    }

    private fun editDefault(call: Call): Any {
        val account = call.account()
        makeDefault(account, find(call, account))
        return linkedMapOf("status" to "success", "desc" to "default address set", "coins" to "0")
    }
}
