// Part of the backend stand-in (see StubServer): buying courses and the welfare tasks.
package stubserver

import com.google.gson.JsonObject

/**
 * App.Stream.RecommendBuy (a course bought with coins: 402 when the balance is below the price,
 * 400 when already bought) and the welfare tasks of data.json's "tasks": App.IdentityActivity.Tasks
 * (each task's progress computed from the account: "sign" days signed in, "video_shelf" dramas
 * followed, "watch" dramas watched, "course" courses bought, "shop_order" goods exchanged) and
 * App.IdentityActivity.RewardClaim (a finished task's coins, once). Both go into the coin log of the
 * record screens (App.Identity.RecommendSpendHistory, App.IdentityActivity.Log).
 */
object CourseServices {

    fun register(server: StubServer) {
        server.register("App.Stream.RecommendBuy", ::buyCourse)
        server.register("App.IdentityActivity.Tasks", ::tasks)
        server.register("App.IdentityActivity.RewardClaim", ::claimTask)
    }

    private fun buyCourse(call: Call): Any {
        val account = call.account()
        val course = Catalog.course(call.state, call.int("id", 0))
        val id = Catalog.intOf(course, "id")
        val price = Catalog.intOf(course, "price")
        if (id in account.courses) throw ServiceError(400, "course already bought")
        if (account.coins < price) throw ServiceError(402, "not enough coins")
        account.coins -= price
        account.courses.add(id)
        account.logCoins("course", str(course, "name"), "", -price, call.state.now())
        return linkedMapOf("status" to "success", "desc" to "course bought", "coins" to (-price).toString())
    }

    private fun str(o: JsonObject, name: String): String = o.get(name)?.takeIf { !it.isJsonNull }?.asString ?: ""

    /** How far the account got with the task (at most its times). */
    private fun progress(task: JsonObject, account: Account): Int {
        val done = when (val kind = str(task, "kind")) {
            "sign" -> account.signDays.size
            "video_shelf" -> account.videoShelf.size
            "watch" -> account.watchHistory.size
            "course" -> account.courses.size
            "shop_order" -> account.shopOrders.size
            else -> throw ServiceError(400, "unknown task kind $kind")
        }
        return minOf(done, Catalog.intOf(task, "times"))
    }

    /** task_status: 0 under way, 1 finished with the reward waiting, 2 reward taken. */
    private fun status(task: JsonObject, account: Account): Int = when {
        Catalog.intOf(task, "id") in account.taskClaims -> 2
        progress(task, account) >= Catalog.intOf(task, "times") -> 1
        else -> 0
    }

    private fun tasks(call: Call): Any {
        val account = call.account()
        val items = call.state.data.objects("tasks").map { t ->
            linkedMapOf("id" to Catalog.intOf(t, "id"), "title_en" to str(t, "title_en"), "title_tw" to str(t, "title_tw"),
                "coins" to Catalog.intOf(t, "coins"), "task_status" to status(t, account), "task_identify" to Catalog.intOf(t, "task_identify"),
                "times" to Catalog.intOf(t, "times"), "speed" to progress(t, account), "auth_type" to Catalog.intOf(t, "auth_type"),
                "auth_id" to Catalog.intOf(t, "auth_id"), "url" to str(t, "url"))
        }
        return linkedMapOf("coins" to account.coins.toString(), "items" to items)
    }

    /** Credits a finished task's coins once; 400 while it is under way or when already taken. */
    private fun claimTask(call: Call): Any {
        val account = call.account()
        val id = call.int("task_id", 0)
        val task = call.state.data.objects("tasks").firstOrNull { Catalog.intOf(it, "id") == id }
            ?: throw ServiceError(400, "no task $id")
        when (status(task, account)) {
            0 -> throw ServiceError(400, "task not finished")
            2 -> throw ServiceError(400, "reward already taken")
        }
        val coins = Catalog.intOf(task, "coins")
        account.coins += coins
        account.taskClaims.add(id)
        account.logCoins("task", str(task, "title_tw"), "", coins, call.state.now())
        return linkedMapOf("status" to "success", "desc" to "$coins coins received", "coins" to coins.toString())
    }
}
