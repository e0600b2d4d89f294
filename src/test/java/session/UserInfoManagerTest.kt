/*
 * Checks UserInfoManager's save, read and clear calls, using users built by user(). Each test
 * saves first, because the getters are only read after a save has stored a user.
 */
package session

import com.sollenor.juchang.UserInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class UserInfoManagerTest {

    /**
     * Builds a UserInfo with only id, user_name and token set.
     */
    private fun user(id: String, name: String, token: String) = UserInfo().apply {
        this.id = id
        user_name = name
        this.token = token
    }

    @Test
    fun savedUserIsReadBack() {
        UserInfoManager.saveUserInfo(user("42", "reader", "tok-1"))

        assertEquals("42", UserInfoManager.getUserId())
        assertEquals("reader", UserInfoManager.getUserName())
        assertTrue(UserInfoManager.isLoggedIn())
    }

    @Test
    fun savingWithoutATokenKeepsTheStoredToken() {
        UserInfoManager.saveUserInfo(user("42", "reader", "tok-1"))

        // An empty token on a later save leaves "tok-1" in place, while the name is overwritten.
        UserInfoManager.saveUserInfo(user("42", "new name", ""))

        assertEquals("tok-1", UserInfoManager.getToken2())
        assertEquals("new name", UserInfoManager.getUserName())
    }

    @Test
    fun clearedUserIsLoggedOut() {
        UserInfoManager.saveUserInfo(user("42", "reader", "tok-1"))

        UserInfoManager.clearUserInfo()

        // After clearing, isLoggedIn is false and the id reads back as an empty string, not null.
        assertFalse(UserInfoManager.isLoggedIn())
        assertEquals("", UserInfoManager.getUserId())
    }
}
