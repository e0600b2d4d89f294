// Part of the backend stand-in (see StubServer): the sample catalogue the server answers from.
package stubserver

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.File

/**
 * The contents of data.json: the server's app settings ("config"), sign-in rewards, coin and VIP
 * packages ("goods"), works with chapters, dramas with episodes, courses and points-shop goods.
 * Found through the system property stubserver.data, else stubs/server/data.json under the
 * working directory or one of its parents, else the class path resource /stubserver/data.json.
 */
class SampleData(val root: JsonObject) {

    fun obj(name: String): JsonObject = root.getAsJsonObject(name) ?: JsonObject()
    fun array(name: String): JsonArray = root.getAsJsonArray(name) ?: JsonArray()
    fun objects(name: String): List<JsonObject> = array(name).map { it.asJsonObject }
    fun int(name: String, default: Int): Int = root.get(name)?.asInt ?: default

    companion object {
        const val PROPERTY = "stubserver.data"

        @JvmStatic
        fun load(): SampleData = SampleData(JsonParser.parseString(readText()).asJsonObject)

        private fun readText(): String {
            System.getProperty(PROPERTY)?.let { return File(it).readText() }
            var dir: File? = File(System.getProperty("user.dir")).absoluteFile
            while (dir != null) {
                val f = File(dir, "stubs/server/data.json")
                if (f.isFile) return f.readText()
                dir = dir.parentFile
            }
            val res = SampleData::class.java.getResourceAsStream("/stubserver/data.json")
                ?: throw IllegalStateException("stubs/server/data.json not found (set -D$PROPERTY)")
            return res.use { String(it.readBytes(), Charsets.UTF_8) }
        }
    }
}
