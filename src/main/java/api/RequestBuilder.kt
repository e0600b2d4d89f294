package api

import android.util.Base64
import com.google.gson.Gson
import session.UserInfoManager

/**
 * Builds the value of the "data" header that every AppApi method takes. The service name and each
 * added pair go into one JSON object, together with the signed-in user's session token
 * ("user_token") when there is one; build() returns that JSON as Base64, so free text such as
 * Chinese reaches the header as printable ASCII. A key added twice keeps the last value.
 */
class RequestBuilder private constructor(service: String) {

    private val params = LinkedHashMap<String, String>()

    init {
        params["service"] = service
        val token = UserInfoManager.getUserInfo().token
        if (!token.isNullOrEmpty()) {
            params["user_token"] = token
        }
    }

    /** A null value is sent as an empty string. */
    fun add(key: String, value: String?): RequestBuilder {
        params[key] = value ?: ""
        return this
    }

    fun build(): String {
        val json = Gson().toJson(params)
        return Base64.encodeToString(json.toByteArray(Charsets.UTF_8), Base64.NO_WRAP)
    }

    companion object {
        @JvmStatic
        fun create(service: String): RequestBuilder = RequestBuilder(service)

        /** create under the names some request classes use. */
        @JvmStatic
        fun newRequest(service: String): RequestBuilder = RequestBuilder(service)

        @JvmStatic
        fun action(service: String): RequestBuilder = RequestBuilder(service)
    }
}
