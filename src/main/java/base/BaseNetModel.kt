package base

import callback.ResultCallback
import callback.ResultCallback2
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import network.ApiError
import okhttp3.OkHttpClient
import okhttp3.ResponseBody
import retrofit2.CallAdapter
import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import session.AppConstants
import java.lang.reflect.Type
import java.util.concurrent.TimeUnit

/**
 * Base of the request classes. T is the owner (the screen) whose callbacks receive the answers:
 * the screen attaches itself with attachView and detaches with detachView, which also drops the
 * requests still running for it.
 *
 * Requests run on an I/O thread and answer on the main thread. Every answer is the envelope
 * {"ret": code, "data": ..., "msg": text}: ret 200 delivers data parsed into the type the AppApi
 * method names, any other ret arrives as an ApiError(ret, msg) in handleError.
 */
open class BaseNetModel<T> {

    private var owner: T? = null
    private val requests = CompositeDisposable()
    /** Set by detachView: answers to requests sent after the owner left (e.g. from its onDestroy) reach no callback. */
    private var detached = false

    fun attachView(owner: T) {
        this.owner = owner
        detached = false
    }

    fun detachView() {
        owner = null
        detached = true
        requests.clear()
    }

    fun <A> createApi(api: Class<A>): A = retrofit().create(api)

    fun <A> createService(api: Class<A>): A = createApi(api)

    fun <A> service(api: Class<A>): A = createApi(api)

    /**
     * Sends the request and hands the answer to callback with the attached owner; errors go to
     * handleError with the same owner.
     */
    @Suppress("UNCHECKED_CAST")
    fun <D : Any> execute(observable: Observable<D>, callback: ResultCallback<T, D>) {
        requests.add(observable.subscribe(
            { data -> if (!detached) callback.onResponse(owner as T, data) },
            { error -> handleError(owner, error) }
        ))
    }

    /**
     * execute for callers that handle the server's errors themselves: an ApiError answer goes to
     * onError with the attached owner, any other error to handleError.
     */
    @Suppress("UNCHECKED_CAST")
    fun <D : Any> execute(observable: Observable<D>, callback: ResultCallback<T, D>, onError: ResultCallback<T, ApiError>) {
        requests.add(observable.subscribe(
            { data -> if (!detached) callback.onResponse(owner as T, data) },
            { error -> if (error is ApiError) { if (!detached) onError.onResponse(owner as T, error) } else handleError(owner, error) }
        ))
    }

    /** execute under the names some request classes use. */
    fun <D : Any> subscribe(observable: Observable<D>, callback: ResultCallback<T, D>) = execute(observable, callback)

    fun <D : Any> request(observable: Observable<D>, callback: ResultCallback<T, D>) = execute(observable, callback)

    /**
     * Sends the request and hands the answer alone to callback; errors go to handleError.
     */
    open fun <D> subscribeResult(observable: Observable<D>?, callback: ResultCallback2<D>?) {
        if (observable == null) return
        requests.add(observable.subscribe(
            { data -> if (!detached) callback?.onResult(data) },
            { error -> handleError(owner, error) }
        ))
    }

    /** subscribeResult under the names some request classes use. */
    fun <D> executeWithResult(observable: Observable<D>?, callback: ResultCallback2<D>?) = subscribeResult(observable, callback)

    fun <D> executeWithStatus(observable: Observable<D>?, callback: ResultCallback2<D>?) = subscribeResult(observable, callback)

    fun <D> executeSimple(observable: Observable<D>?, callback: ResultCallback2<D>?) = subscribeResult(observable, callback)

    open fun handleError(o: T?, error: Throwable) {
        error.printStackTrace()
    }

    companion object {
        /**
         * The system property holding the server's base URL; without it the app talks to
         * AppConstants.BASE_URL_HTTPS. Read each time an API is created, so a changed setting
         * takes effect for the next request.
         */
        const val BASE_URL_PROPERTY = "juchang.base.url"

        private var retrofit: Retrofit? = null
        private val gson = Gson()

        @JvmStatic
        fun baseUrl(): String {
            val url = System.getProperty(BASE_URL_PROPERTY) ?: AppConstants.BASE_URL_HTTPS
            return if (url.endsWith("/")) url else "$url/"
        }

        @JvmStatic
        @Synchronized
        fun retrofit(): Retrofit {
            val url = baseUrl()
            val current = retrofit
            if (current != null && current.baseUrl().toString() == url) return current
            val client = OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .build()
            val built = Retrofit.Builder()
                .baseUrl(url)
                .client(client)
                .addConverterFactory(EnvelopeConverterFactory)
                .addCallAdapterFactory(MainThreadCallAdapterFactory)
                .build()
            retrofit = built
            return built
        }
    }

    /** Unwraps the {"ret", "data", "msg"} envelope; a ret other than 200 becomes an ApiError. */
    private object EnvelopeConverterFactory : Converter.Factory() {
        override fun responseBodyConverter(
            type: Type,
            annotations: Array<out Annotation>,
            retrofit: Retrofit
        ): Converter<ResponseBody, *> = Converter<ResponseBody, Any> { body ->
            body.use {
                val envelope: JsonObject = JsonParser.parseString(it.string()).asJsonObject
                val ret = envelope.get("ret")?.asInt ?: 0
                if (ret != 200) {
                    val msg = envelope.get("msg")?.takeIf { m -> !m.isJsonNull }?.asString
                    throw ApiError(ret, msg)
                }
                gson.fromJson<Any>(envelope.get("data"), type)
            }
        }
    }

    /** RxJava 2 Observables that subscribe on an I/O thread and answer on the main thread. */
    private object MainThreadCallAdapterFactory : CallAdapter.Factory() {
        private val rx = RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io())

        override fun get(
            returnType: Type,
            annotations: Array<out Annotation>,
            retrofit: Retrofit
        ): CallAdapter<*, *>? {
            @Suppress("UNCHECKED_CAST")
            val adapter = rx.get(returnType, annotations, retrofit) as CallAdapter<Any, Any>?
                ?: return null
            return object : CallAdapter<Any, Any> {
                override fun responseType(): Type = adapter.responseType()
                override fun adapt(call: retrofit2.Call<Any>): Any {
                    val adapted = adapter.adapt(call)
                    return if (adapted is Observable<*>) adapted.observeOn(AndroidSchedulers.mainThread()) else adapted
                }
            }
        }
    }
}
