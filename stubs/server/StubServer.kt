// Stand-in for the app's backend (the App.* services the request classes POST to AppConstants'
// host, which cannot be reached here): a small HTTP server on a free loopback port that decodes
// the "data" header as api.RequestBuilder encodes it, keeps its state in memory (ServerState)
// and computes every answer from that state and the sample data in data.json.
package stubserver

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.Base64
import java.util.concurrent.Executors

/**
 * POST /App.Module.Action with the arguments in the "data" header (Base64 of a JSON object of
 * strings; the signed-in session travels as "user_token"). Every answer is the envelope
 * {"ret": 200, "data": ..., "msg": ""}; a refused request answers {"ret": code, "data": null,
 * "msg": why} with HTTP 200, the codes the app handles: 400 bad request, 401 not signed in,
 * 402 not enough coins, 403 account closed, 404 order not verified.
 * GET of an uploaded file's path (App.Geton.Submit's URL) answers the file.
 *
 * Services are plain functions registered by name (see AccountServices); a new group of services
 * is one more register call in init.
 */
class StubServer(val state: ServerState = ServerState(SampleData.load())) {

    private val services = HashMap<String, (Call) -> Any>()
    private var http: HttpServer? = null

    init {
        AccountServices.register(this)
        ReaderServices.register(this)
        ShelfServices.register(this)
        HomeServices.register(this)
        VideoServices.register(this)
        ShopServices.register(this)
        AddressServices.register(this)
        SearchServices.register(this)
        ProfileServices.register(this)
        FeedbackServices.register(this)
        FeedServices.register(this)
        DramaServices.register(this)
        PayServices.register(this)
        ChapterPurchaseServices.register(this)
        NovelPageServices.register(this)
        CommentServices.register(this)
        CourseServices.register(this)
        RefundServices.register(this)
        AutoPayServices.register(this)
    }

    fun register(service: String, handler: (Call) -> Any) {
        services[service] = handler
    }

    /** The base URL the app is pointed at, ending with "/". */
    val url: String
        get() = "http://127.0.0.1:${http!!.address.port}/"

    fun start(): StubServer {
        val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        server.createContext("/") { exchange -> answer(exchange) }
        server.executor = Executors.newFixedThreadPool(4)
        server.start()
        http = server
        return this
    }

    fun stop() {
        http?.stop(0)
        http = null
    }

    /** Runs one service call as the HTTP handler does, without the socket (used by the handler). */
    fun call(service: String, args: Map<String, String>, query: Map<String, String> = emptyMap(),
             body: ByteArray = ByteArray(0)): String {
        val envelope = JsonObject()
        val handler = services[service]
        try {
            if (handler == null) throw ServiceError(400, "unknown service $service")
            val data = synchronized(state) { handler(Call(service, args, query, body, state)) }
            envelope.addProperty("ret", 200)
            envelope.add("data", gson.toJsonTree(data))
            envelope.addProperty("msg", "")
        } catch (e: ServiceError) {
            envelope.addProperty("ret", e.code)
            envelope.add("data", null)
            envelope.addProperty("msg", e.message)
        }
        synchronized(state) { state.log.add(RequestRecord(service, args)) }
        return gson.toJson(envelope)
    }

    private fun answer(exchange: HttpExchange) {
        exchange.use {
            val upload = if (exchange.requestMethod == "GET") synchronized(state) { state.uploads[exchange.requestURI.path.trimStart('/')] } else null
            if (upload != null) {
                exchange.sendResponseHeaders(200, upload.size.toLong())
                exchange.responseBody.write(upload)
                return
            }
            if (exchange.requestMethod != "POST") {
                exchange.sendResponseHeaders(405, -1)
                return
            }
            val service = exchange.requestURI.path.trimStart('/')
            val header = exchange.requestHeaders.getFirst("data")
            val args = if (header.isNullOrEmpty()) emptyMap() else decodeData(header)
            val query = parseQuery(exchange.requestURI.rawQuery)
            val body = exchange.requestBody.readBytes()
            val bytes = call(service, args, query, body).toByteArray(Charsets.UTF_8)
            exchange.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
            exchange.sendResponseHeaders(200, bytes.size.toLong())
            exchange.responseBody.write(bytes)
        }
    }

    companion object {
        val gson: Gson = GsonBuilder().serializeNulls().create()

        /** Reads a "data" header: Base64 of a JSON object whose values are strings. */
        @JvmStatic
        fun decodeData(header: String): Map<String, String> {
            val json = String(Base64.getDecoder().decode(header), Charsets.UTF_8)
            val obj = JsonParser.parseString(json).asJsonObject
            return obj.entrySet().associate { (k, v) -> k to (if (v.isJsonNull) "" else v.asString) }
        }

        private fun parseQuery(raw: String?): Map<String, String> {
            if (raw.isNullOrEmpty()) return emptyMap()
            return raw.split('&').filter { it.isNotEmpty() }.associate {
                val i = it.indexOf('=')
                val k = if (i < 0) it else it.substring(0, i)
                val v = if (i < 0) "" else it.substring(i + 1)
                URLDecoder.decode(k, "UTF-8") to URLDecoder.decode(v, "UTF-8")
            }
        }
    }
}

/** A refused request: code goes to the envelope's "ret", the message to "msg". */
class ServiceError(val code: Int, message: String) : RuntimeException(message)

/** One request as a service sees it. */
class Call(
    val service: String,
    val args: Map<String, String>,
    val query: Map<String, String>,
    val body: ByteArray,
    val state: ServerState
) {
    fun arg(name: String): String {
        val v = args[name]
        if (v.isNullOrEmpty()) throw ServiceError(400, "missing $name")
        return v
    }

    fun opt(name: String, default: String = ""): String = args[name] ?: default

    fun int(name: String, default: Int): Int {
        val v = args[name] ?: return default
        return v.toIntOrNull() ?: throw ServiceError(400, "$name is not a number")
    }

    /** The account of the session token; 401 without a valid session, 403 for a closed account. */
    fun account(): Account {
        val account = state.accountByToken(args["user_token"]) ?: throw ServiceError(401, "please sign in")
        if (account.suspended) throw ServiceError(403, "account closed")
        return account
    }

    /** The account of the session token, or null when nobody is signed in. */
    fun accountOrNull(): Account? = state.accountByToken(args["user_token"])?.takeIf { !it.suspended }
}

/** Answer shape of a list service (BaseListInfo on the app side). */
fun listAnswer(items: List<Any>, page: Int = 1, total: Int = items.size, extra: Map<String, Any> = emptyMap()): Map<String, Any> {
    val m = LinkedHashMap<String, Any>()
    m["items"] = items
    m["page"] = page
    m["count"] = items.size
    m["total"] = total
    m.putAll(extra)
    return m
}

data class RequestRecord(val service: String, val args: Map<String, String>)
