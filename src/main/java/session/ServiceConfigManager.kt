/*
 * Serves the service configuration, looking first at an in-memory copy, then at JSON in KvStore,
 * then falling back to a default ServiceConfig. Only saveConfig fills the cache, so until a save
 * each getConfig call re-reads and re-parses the stored JSON.
 */
package session

import android.app.Activity

import app.ui.AddressCodec

import com.sollenor.juchang.m_entity.ServiceConfig

import storage.KvStore

object ServiceConfigManager {
    const val CONFIG_KEY = "SERVICE_CONFIG"
    private var cachedConfig: ServiceConfig? = null

    fun getConfig(): ServiceConfig {
        if (cachedConfig != null) {
            return cachedConfig!!
        }
        val str = KvStore.instance().getString(CONFIG_KEY, null)

        if (str != null) {
            return AddressCodec.fromJson(str, ServiceConfig::class.java)
        }
        return ServiceConfig()
    }

    fun isDownloadDisabled(): Boolean {
        // Any value other than exactly 1 counts as disabled, so 1 gives false while 0 or 2 give
        // true; the Facebook and mobile checks use the same rule.
        return getConfig().download_switch != 1
    }

    fun isFacebookLoginDisabled(): Boolean {
        return getConfig().facebook_login != 1
    }

    fun isMobileLoginDisabled(): Boolean {
        return getConfig().mobile_login != 1
    }

    fun saveConfig(data: ServiceConfig, activity: Activity) {
        cachedConfig = data
        KvStore.instance().putString(CONFIG_KEY, AddressCodec.toJson(data))

    }

    // The forms other callers use for the members above.
    val instance: ServiceConfigManager
        get() = this

    /**
     * A property named isX gets a JVM getter named isX(), which would clash with the function of
     * the same name above, so each getter is renamed.
     */
    @get:JvmName("downloadDisabled")
    val isDownloadDisabled: Boolean
        get() = isDownloadDisabled()

    @get:JvmName("facebookLoginDisabled")
    val isFacebookLoginDisabled: Boolean
        get() = isFacebookLoginDisabled()

    @get:JvmName("mobileLoginDisabled")
    val isMobileLoginDisabled: Boolean
        get() = isMobileLoginDisabled()
}
