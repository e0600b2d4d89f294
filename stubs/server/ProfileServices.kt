// Part of the backend stand-in (see StubServer): the profile, closing an account and file uploads.
package stubserver

import java.security.MessageDigest

/**
 * App.Identity.UpdateInfo (one profile field: user_name, sign or avatar), App.Identity.Suspend
 * (closes the account: every later call of it, sign-in included, answers 403) and App.Geton.Submit
 * (a multipart upload: the part "file", with the query's path and sign, the file's MD5; the file
 * is kept and read back with GET at the URL answered).
 */
object ProfileServices {

    fun register(server: StubServer) {
        server.register("App.Identity.UpdateInfo", ::updateInfo)
        server.register("App.Identity.Suspend") { call ->
            val account = call.account()
            account.suspended = true
            AccountServices.userInfo(account, call.state)
        }
        server.register("App.Geton.Submit") { call -> upload(call, server.url) }
    }

    private fun updateInfo(call: Call): Any {
        val account = call.account()
        val value = call.opt("value").trim()
        when (val field = call.arg("field")) {
            "user_name" -> {
                if (value.isEmpty()) throw ServiceError(400, "user_name is empty")
                account.userName = value
            }
            "sign" -> account.sign = value
            "avatar" -> {
                if (value.isEmpty()) throw ServiceError(400, "avatar is empty")
                account.avatar = value
            }
            else -> throw ServiceError(400, "unknown field $field")
        }
        return AccountServices.userInfo(account, call.state)
    }

    /** Stores the part named "file" under uploads/<path>/<md5>.<extension>; answers ImageUrlInfo. */
    private fun upload(call: Call, baseUrl: String): Any {
        val path = call.query["path"].orEmpty()
        if (!path.matches(Regex("[a-z0-9_]+"))) throw ServiceError(400, "missing path")
        val (fileName, bytes) = filePart(call.body) ?: throw ServiceError(400, "missing file")
        val md5 = MessageDigest.getInstance("MD5").digest(bytes).joinToString("") { "%02x".format(it) }
        if (call.query["sign"] != md5) throw ServiceError(400, "sign does not match the file")
        val extension = fileName.substringAfterLast('.', "").lowercase().filter { it.isLetterOrDigit() }
        val key = "uploads/$path/$md5" + if (extension.isEmpty()) "" else ".$extension"
        call.state.uploads[key] = bytes
        return linkedMapOf("code" to 1, "url" to baseUrl + key, "status" to "success", "desc" to "")
    }

    /** The file name and content of the multipart/form-data part named "file", or null. */
    private fun filePart(body: ByteArray): Pair<String, ByteArray>? {
        val text = String(body, Charsets.ISO_8859_1)
        val boundary = text.substringBefore("\r\n")
        if (!boundary.startsWith("--")) return null
        for (part in text.split(boundary)) {
            val headerEnd = part.indexOf("\r\n\r\n")
            if (headerEnd < 0) continue
            val headers = part.substring(0, headerEnd)
            if (!headers.contains("name=\"file\"")) continue
            val name = Regex("filename=\"([^\"]*)\"").find(headers)?.groupValues?.get(1) ?: ""
            val content = part.substring(headerEnd + 4).removeSuffix("\r\n")
            return name to content.toByteArray(Charsets.ISO_8859_1)
        }
        return null
    }
}
