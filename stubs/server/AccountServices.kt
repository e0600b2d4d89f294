// Part of the backend stand-in (see StubServer): the services of the start and the account.
package stubserver

import java.net.URI

/**
 * App.Code.Config, App.Code.Paytxt, App.HomePage.Visitor, App.Access.Storage,
 * App.Identity.AccountData, App.Identity.SystemModification, App.IdentityLogin.Actions,
 * App.IdentityLogin.ActionLog, App.StreamMain.Profound, the gifts (App.Identity.RewardCondition,
 * RewardClaim: the first gift; App.Identity.versionGiftStatus, versionGift: the gift of this app
 * version, offered while data.json's version_gift_coins is above 0) and App.Identity.ResponseCounter.
 */
object AccountServices {

    fun register(server: StubServer) {
        server.register("App.Code.Config") { call -> call.state.config }
        server.register("App.Code.Paytxt") { call -> mapOf("paytxt" to payText(call.state)) }
        server.register("App.HomePage.Visitor", ::visitor)
        server.register("App.Access.Storage", ::storage)
        server.register("App.Identity.AccountData") { call -> userInfo(call.account(), call.state) }
        server.register("App.Identity.SystemModification", ::modify)
        server.register("App.IdentityLogin.Actions", ::signActions)
        server.register("App.IdentityLogin.ActionLog", ::signIn)
        server.register("App.StreamMain.Profound", ::deepLink)
        server.register("App.Identity.RewardCondition") { call -> giftState(call, first = true) }
        server.register("App.Identity.RewardClaim") { call -> claimGift(call, first = true) }
        server.register("App.Identity.versionGiftStatus") { call -> giftState(call, first = false) }
        server.register("App.Identity.versionGift") { call -> claimGift(call, first = false) }
        // Unread replies: none for a guest (the Mine page asks on every visit, signed in or not).
        server.register("App.Identity.ResponseCounter") { call -> mapOf("num" to (call.accountOrNull()?.unreadReplies ?: 0)) }
    }

    private fun giftCoins(state: ServerState, first: Boolean): Int =
        state.data.int(if (first) "first_gift_coins" else "version_gift_coins", 0)

    /** A gift's state (GiftInfo): is_show 1 while it is offered, is_get 1 once this account took it. */
    private fun giftState(call: Call, first: Boolean): Any {
        val account = call.account()
        val coins = giftCoins(call.state, first)
        val taken = if (first) account.firstGiftTaken else account.versionGiftTaken
        return linkedMapOf(
            "is_get" to if (taken) 1 else 0,
            "is_show" to if (coins > 0) 1 else 0,
            "coins" to coins.toString(),
            "desc" to if (first) "first gift" else "version gift"
        )
    }

    /** Takes a gift once: its coins go to the account (StatusInfo); 400 when not offered or already taken. */
    private fun claimGift(call: Call, first: Boolean): Any {
        val account = call.account()
        val coins = giftCoins(call.state, first)
        if (coins <= 0) throw ServiceError(400, "no gift offered")
        if (if (first) account.firstGiftTaken else account.versionGiftTaken) throw ServiceError(400, "gift already taken")
        if (first) account.firstGiftTaken = true else account.versionGiftTaken = true
        account.coins += coins
        account.logCoins("gift", if (first) "First gift" else "Version gift", "", coins, call.state.now())
        return linkedMapOf("status" to "success", "desc" to "$coins coins received", "coins" to coins.toString(),
            "is_get" to 1, "is_show" to 1)
    }

    /** The account as the app's UserInfo reads it (times in seconds, coins and points as text). */
    fun userInfo(a: Account, state: ServerState): Map<String, Any> = linkedMapOf(
        "id" to a.id.toString(),
        "sys_id" to a.sysId,
        "user_name" to a.userName,
        "avatar" to a.avatar,
        "sign" to a.sign,
        "email" to a.email,
        "token" to a.token,
        "coins" to a.coins.toString(),
        "points" to a.points.toString(),
        "vip_expires_time" to a.vipExpires,
        "svip_expires_time" to a.svipExpires,
        "is_first_recharge" to if (a.recharged) 0 else 1
    )

    /** The pay notes: the configured notes, then one line per package; lines joined by "\n" as text. */
    private fun payText(state: ServerState): String {
        val lines = state.data.array("paytxt_notes").map { it.asString }.toMutableList()
        for (g in state.data.objects("goods")) {
            lines.add("${g.get("title").asString}: US$ ${g.get("price").asString}")
        }
        return lines.joinToString("\\n")
    }

    private fun visitor(call: Call): Any {
        val state = call.state
        val visitor = Visitor("v" + (state.visitors.size + 1).toString().padStart(6, '0'), call.opt("sysId", "0"))
        state.visitors.add(visitor)
        return mapOf("uid" to visitor.uid)
    }

    /**
     * Signs in with the sign-in provider's uid and token: the account of that uid (a new one with
     * the welcome coins the first time) gets a fresh session token.
     */
    private fun storage(call: Call): Any {
        val state = call.state
        val uid = call.arg("uid")
        call.arg("token")
        val account = state.accountByFirebaseUid(uid) ?: state.createAccount(uid)
        if (account.suspended) throw ServiceError(403, "account closed")
        val sysId = call.opt("sysId", "0").toIntOrNull() ?: 0
        if (account.sysId == 0 && sysId > 0) account.sysId = sysId
        account.deviceId = call.opt("deviceId")
        account.token = state.newToken()
        return userInfo(account, state)
    }

    private fun modify(call: Call): Any {
        val account = call.account()
        val value = call.opt("value")
        when (val field = call.arg("field")) {
            "sysId", "sys_id" -> account.sysId = value.toIntOrNull() ?: throw ServiceError(400, "sysId is not a number")
            "user_name" -> {
                if (value.isBlank()) throw ServiceError(400, "user_name is empty")
                account.userName = value
            }
            "avatar" -> account.avatar = value
            "email" -> account.email = value
            else -> throw ServiceError(400, "unknown field $field")
        }
        return userInfo(account, call.state)
    }

    private fun rewards(state: ServerState): List<Int> = state.data.array("sign_rewards").map { it.asInt }

    /** Consecutive signed days ending today, or ending yesterday when today is not signed yet. */
    private fun streak(account: Account?, state: ServerState): Int {
        if (account == null) return 0
        var day = state.today()
        if (day !in account.signDays) day = day.minusDays(1)
        var n = 0
        while (day in account.signDays) {
            n++
            day = day.minusDays(1)
        }
        return n
    }

    /** Today's place (1-based) in the reward cycle. */
    private fun dayNumber(account: Account?, state: ServerState): Int {
        val cycle = rewards(state).size
        val signedToday = account != null && state.today() in account.signDays
        val s = streak(account, state)
        return if (signedToday) (s - 1) % cycle + 1 else s % cycle + 1
    }

    /**
     * The sign-in list: each day of the cycle with its coins and is_sign; sign_days is the number of
     * days of the cycle signed before today, so signList[sign_days] is today's entry.
     */
    private fun signActions(call: Call): Any {
        val state = call.state
        val account = call.accountOrNull()
        val signedToday = account != null && state.today() in account.signDays
        val dayNo = dayNumber(account, state)
        val items = rewards(state).mapIndexed { i, coins ->
            val day = i + 1
            val signed = day < dayNo || (day == dayNo && signedToday)
            linkedMapOf("day" to day, "coins" to coins.toString(), "is_sign" to if (signed) 1 else 0)
        }
        return listAnswer(items, extra = mapOf("sign_days" to dayNo - 1, "is_sign_today" to if (signedToday) 1 else 0))
    }

    /** Signs today (400 when already signed): credits today's coins; sign_days counts today too. */
    private fun signIn(call: Call): Any {
        val state = call.state
        val account = call.account()
        if (state.today() in account.signDays) throw ServiceError(400, "already signed in today")
        account.signDays.add(state.today())
        val dayNo = dayNumber(account, state)
        val coins = rewards(state)[dayNo - 1]
        account.coins += coins
        account.logCoins("gift", "Day $dayNo sign-in", "", coins, state.now())
        val item = linkedMapOf("status" to "success", "desc" to "day $dayNo", "coins" to coins.toString())
        return listAnswer(listOf(item), extra = mapOf("sign_days" to dayNo))
    }

    /** Records an install attribution; the "source" query parameter of the link is the channel. */
    private fun deepLink(call: Call): Any {
        val deepUrl = call.opt("deepUrl")
        val source = try {
            URI(deepUrl).rawQuery?.split('&')?.firstOrNull { it.startsWith("source=") }?.substringAfter('=') ?: ""
        } catch (e: Exception) {
            ""
        }
        call.state.deepLinks.add(DeepLinkReport(call.opt("deviceId"), deepUrl, call.opt("googleDeep"), source))
        return linkedMapOf("status" to "success", "code" to source, "url" to deepUrl)
    }
}
