/*
 * Drives the stub server's shelf services over plain HttpURLConnection, with no app client in
 * between. Each call builds a RequestBuilder header and POSTs it to the service's path. The reply
 * is a JSON envelope: "ret" carries the status and "data" the payload. The test checks that the
 * shelf is refused until a user is saved, then adds, lists and removes books.
 */
package network

import android.app.Application
import api.RequestBuilder
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sollenor.juchang.UserInfo
import com.tencent.mmkv.MMKV
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import session.UserInfoManager
import stubserver.StubServer
import java.net.HttpURLConnection
import java.net.URL

/** The book shelf on the stub server, kept per account: add, list, remove over HTTP. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class StubServerShelfTest {

    private lateinit var server: StubServer

    @Before
    fun setUp() {
        // The test runs on a bare Application, so MMKV is initialized here before UserInfoManager
        // is used.
        MMKV.initialize(RuntimeEnvironment.getApplication())
        UserInfoManager.clearUserInfo()
        server = StubServer().start()
    }

    @After
    fun tearDown() {
        // Cleared again so the saved user does not leak into the next test.
        UserInfoManager.clearUserInfo()
        server.stop()
    }

    /** POSTs a request built by RequestBuilder (the "data" header) and returns the envelope. */
    private fun post(request: RequestBuilder, service: String): JsonObject {
        val connection = URL(server.url + service).openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        // The whole request travels in the "data" header, and the body stays empty.
        connection.setRequestProperty("data", request.build())
        connection.doOutput = true
        // Closing the empty output stream sends the POST before the reply is read.
        connection.outputStream.close()
        return connection.inputStream.use { JsonParser.parseString(String(it.readBytes(), Charsets.UTF_8)).asJsonObject }
    }

    private fun call(service: String, vararg args: Pair<String, String>): JsonObject {
        val request = RequestBuilder.create(service)
        // Pairs are added in argument order.
        for ((k, v) in args) request.add(k, v)
        return post(request, service)
    }

    private fun shelfIds(): List<Int> =
        call("App.Work.WorkInventoryList", "page" to "1", "limit" to "10")
            .getAsJsonObject("data").getAsJsonArray("items").map { it.asJsonObject.get("id").asInt }

    @Test
    fun addListRemove() {
        // Before sign-in the server answers with ret 401 inside the envelope, not with a failed
        // connection.
        assertEquals(401, call("App.Work.WorkInventoryList", "page" to "1").get("ret").asInt)
        val signedIn = call("App.Access.Storage", "uid" to "uid-shelf", "token" to "t", "deviceId" to "d")
        // The sign-in reply's data parses as a UserInfo; saving it lets the calls that follow pass
        // as this account.
        UserInfoManager.saveUserInfo(Gson().fromJson(signedIn.get("data"), UserInfo::class.java))

        assertEquals(200, call("App.Work.AddToInventory", "book_id" to "101", "chapter_id" to "5002").get("ret").asInt)
        assertEquals(200, call("App.Work.AddToInventory", "book_id" to "103", "chapter_id" to "0").get("ret").asInt)
        // The list is newest first: 103 was added after 101.
        assertEquals(listOf(103, 101), shelfIds())
        val detail = call("App.Work.WorkDetails", "id" to "101").getAsJsonObject("data")
        assertEquals(1, detail.get("is_bookshelf").asInt)
        // The detail page keeps the chapter that was given when the book was added.
        assertEquals(5002, detail.get("chapter_id").asInt)

        assertEquals("success", call("App.Work.RemoveFromInventory", "book_ids" to "101")
            .getAsJsonObject("data").get("status").asString)
        assertEquals(listOf(103), shelfIds())
        assertEquals(0, call("App.Work.WorkDetails", "id" to "101").getAsJsonObject("data").get("is_bookshelf").asInt)
    }
}
