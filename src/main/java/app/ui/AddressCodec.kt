package app.ui

import com.google.gson.Gson

/** Turns objects into JSON text and back, with one shared Gson. */
object AddressCodec {
    private val gson = Gson()

    @JvmStatic
    fun toJson(value: Any): String = gson.toJson(value)

    @JvmStatic
    fun <T> fromJson(json: String, type: Class<T>): T = gson.fromJson(json, type)

    @JvmStatic
    fun encode(value: Any): String = toJson(value)

    @JvmStatic
    fun <T> decode(json: String, type: Class<T>): T = fromJson(json, type)
}
