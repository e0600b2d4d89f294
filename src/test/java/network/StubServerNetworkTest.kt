package network

import android.app.Application
import android.os.Looper
import api.RequestBuilder
import base.BaseNetModel
import callback.ResultCallback
import com.android.baselib.network.protocol.BaseListInfo
import com.sollenor.juchang.UserInfo
import com.sollenor.juchang.m_entity.ServiceConfig
import com.sollenor.juchang.m_entity.SignListInfo
import com.sollenor.juchang.m_entity.SimpleReturn
import com.tencent.mmkv.MMKV
import io.reactivex.Observable
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import retrofit2.http.Header
import retrofit2.http.POST
import session.UserInfoManager
import stubserver.StubServer

/**
 * The network layer against the stub server: RequestBuilder's header as the server reads it, and
 * requests through BaseNetModel's Retrofit client (answers on the main thread, refusals as
 * ApiError).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class StubServerNetworkTest {

    /** The AppApi services these tests call, declared as AppApi declares them. */
    interface StartApi {
        @POST("App.Code.Config")
        fun getServiceConfig(@Header("data") version: String): Observable<ServiceConfig>

        @POST("App.Access.Storage")
        fun getAccessStorage(@Header("data") version: String): Observable<UserInfo>

        @POST("App.Identity.AccountData")
        fun getAccountData(@Header("data") version: String): Observable<UserInfo>

        @POST("App.IdentityLogin.Actions")
        fun getLoginActions(@Header("data") version: String): Observable<BaseListInfo<SignListInfo>>

        @POST("App.IdentityLogin.ActionLog")
        fun getLoginActionLog(@Header("data") version: String): Observable<BaseListInfo<SimpleReturn>>
    }

    /** A request class whose errors are kept for the test. */
    class Model : BaseNetModel<String>() {
        val errors = ArrayList<Throwable>()
        override fun handleError(o: String?, error: Throwable) {
            errors.add(error)
        }
    }

    private lateinit var server: StubServer
    private val model = Model()

    @Before
    fun setUp() {
        MMKV.initialize(RuntimeEnvironment.getApplication())
        UserInfoManager.clearUserInfo()
        server = StubServer().start()
        System.setProperty(BaseNetModel.BASE_URL_PROPERTY, server.url)
        model.attachView("owner")
    }

    @After
    fun tearDown() {
        System.clearProperty(BaseNetModel.BASE_URL_PROPERTY)
        server.stop()
    }

    /** Sends one request through the client and waits on the main looper for its answer. */
    private fun <D : Any> send(request: (StartApi) -> Observable<D>): D? {
        var answer: D? = null
        var owner: String? = null
        val errorsBefore = model.errors.size
        model.execute(request(model.createApi(StartApi::class.java)), ResultCallback { o, d -> owner = o; answer = d })
        val end = System.currentTimeMillis() + 10_000
        while (answer == null && model.errors.size == errorsBefore && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        if (answer != null) assertEquals("owner", owner)
        return answer
    }

    @Test
    fun requestBuilderHeaderIsReadBackByTheServer() {
        val header = RequestBuilder.create("App.Identity.SystemModification")
            .add("field", "user_name")
            .add("value", "讀者 42")
            .build()
        assertTrue(header.all { it.code in 0x20..0x7e })
        assertEquals(
            mapOf("service" to "App.Identity.SystemModification", "field" to "user_name", "value" to "讀者 42"),
            StubServer.decodeData(header)
        )
    }

    @Test
    fun signInThenAccountAndDailyReward() {
        val config = send { it.getServiceConfig(RequestBuilder.create("App.Code.Config").build()) }!!
        assertEquals(server.state.config.get("pay_ui_switch").asInt, config.pay_ui_switch)

        val signedIn = send {
            it.getAccessStorage(
                RequestBuilder.create("App.Access.Storage").add("deviceId", "dev-1").add("sysId", "7")
                    .add("uid", "firebase-uid-1").add("token", "id-token").build()
            )
        }!!
        assertTrue(signedIn.isLogin())
        assertEquals(7, signedIn.sys_id)
        UserInfoManager.saveUserInfo(signedIn)

        val actions = send { it.getLoginActions(RequestBuilder.create("App.IdentityLogin.Actions").build()) }!!
        assertEquals(1, actions.sign_days)
        val signed = send { it.getLoginActionLog(RequestBuilder.create("App.IdentityLogin.ActionLog").build()) }!!
        assertEquals("success", signed.items[0].status)

        val account = send { it.getAccountData(RequestBuilder.create("App.Identity.AccountData").build()) }!!
        assertEquals(signedIn.id, account.id)
        val welcome = server.state.data.int("new_user_coins", 0)
        assertEquals((welcome + actions.items[0].coins.toInt()).toString(), account.coins)
    }

    @Test
    fun refusedRequestArrivesAsApiError() {
        // Nobody is signed in, so the account service answers 401.
        val answer = send { it.getAccountData(RequestBuilder.create("App.Identity.AccountData").build()) }
        assertEquals(null, answer)
        val error = model.errors.single() as ApiError
        assertEquals(401, error.code)
    }
}
