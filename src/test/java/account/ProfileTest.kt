/*
 * Edits the profile's name and avatar through the Mine tab's profile entry. It checks that the
 * server account, UserInfoManager and the screen agree. The name goes through a dialog with one
 * text field, and the avatar through a content picker whose result is a file URI. The avatar
 * file's bytes are compared with what the server serves at the stored URL.
 */
package account

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.widget.EditText
import com.sollenor.juchang.R
import com.sollenor.juchang.m_ui.MUserInfoActivity
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import session.UserInfoManager
import java.io.File
import java.net.URL

/** Editing the profile's name and avatar from the Mine tab. */
@RunWith(RobolectricTestRunner::class)
class ProfileTest : AccountCase() {

    private fun profile(): MUserInfoActivity {
        tap(mineTab().requireView(), R.id.user_info_entry)
        return follow(MUserInfoActivity::class.java)
    }

    @Test
    fun aNewNameAndAvatarAreSavedOnTheServerAndShown() {
        val token = signIn()
        val page = profile()
        tap(page, R.id.name_layout)
        val dialog = shownDialog() as AlertDialog
        // The dialog must hold exactly one EditText; single() fails otherwise.
        views(dialog.window!!.decorView).filterIsInstance<EditText>().single().setText("Lin Reader")
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        settle()

        assertEquals("Lin Reader", account(token).userName)
        assertEquals("Lin Reader", UserInfoManager.getUserName())
        assertTrue("Lin Reader" in texts(page))

        tap(page, R.id.avatar_layout)
        val picture = File(app.cacheDir, "portrait.jpg").apply { writeBytes(ByteArray(2048) { (it * 7).toByte() }) }
        val pick = shadowOf(page).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.action)
        shadowOf(page).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picture)))
        // The avatar upload completes later than the picker result, so the test waits until the
        // stored avatar is no longer empty.
        waitFor { UserInfoManager.getUserInfo().avatar.isNotEmpty() }

        val avatar = account(token).avatar
        assertArrayEquals(picture.readBytes(), URL(avatar).readBytes())
        assertEquals(avatar, UserInfoManager.getUserInfo().avatar)
    }
}
