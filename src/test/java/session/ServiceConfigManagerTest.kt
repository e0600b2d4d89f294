/*
 * Saves a ServiceConfig through ServiceConfigManager, then checks both the JSON stored in KvStore
 * under CONFIG_KEY and the manager's getters.
 */
package session

import android.app.Activity
import app.ui.AddressCodec
import com.sollenor.juchang.m_entity.ServiceConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import storage.KvStore

@RunWith(RobolectricTestRunner::class)
class ServiceConfigManagerTest {

    @Test
    fun savedConfigIsStoredAndOnlyOneEnablesAFeature() {
        val activity = Robolectric.buildActivity(Activity::class.java).get()
        // Only a switch of 1 reads as enabled here: download (1) is not disabled, while facebook
        // login (0) and mobile login (2) both are.
        val config = ServiceConfig(download_switch = 1, facebook_login = 0, mobile_login = 2, pay_ui_switch = 3)

        ServiceConfigManager.saveConfig(config, activity)

        val stored = KvStore.getInstance().getString(ServiceConfigManager.CONFIG_KEY, null)!!
        // The stored JSON must decode back to a config equal to the saved one.
        assertEquals(config, AddressCodec.fromJson(stored, ServiceConfig::class.java))
        assertEquals(3, ServiceConfigManager.getConfig().pay_ui_switch)
        assertFalse(ServiceConfigManager.isDownloadDisabled())
        assertTrue(ServiceConfigManager.isFacebookLoginDisabled())
        assertTrue(ServiceConfigManager.isMobileLoginDisabled())
    }
}
