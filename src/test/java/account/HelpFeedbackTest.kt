/*
 * Drives the help and feedback screen, reached from the Mine tab, against the test's server. The
 * first test picks a type and attaches a picture by answering the picker's activity result. It
 * then fills in the text and contact, and checks what the server stored, including the uploaded
 * image bytes. The second test checks that a missing type or an empty text only raises a toast and
 * sends nothing. feedbackPage and pickType are the shared steps, and each test signs in before
 * opening the page.
 */
package account

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.luck.picture.lib.entity.LocalMedia
import com.sollenor.juchang.R
import com.sollenor.juchang.m_ui.m_helpfeedback.MHelpAndFeedbackActivity
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.net.URL

/** Help and feedback, with a type, a text, a contact and a picture. */
@RunWith(RobolectricTestRunner::class)
class HelpFeedbackTest : AccountCase() {

    private fun feedbackPage(): MHelpAndFeedbackActivity {
        tap(mineTab().requireView(), R.id.help_feedback)
        return follow(MHelpAndFeedbackActivity::class.java)
    }

    /**
     * Tapping the type field is what opens the popup, so typePopup is only read after the tap; the
     * non-null assertion fails the test if no popup appeared.
     */
    private fun pickType(page: MHelpAndFeedbackActivity, position: Int) {
        tap(page, R.id.tv_feedback_type)
        page.typePopup!!.performItemClick(position)
        settle()
    }

    @Test
    fun feedbackWithAPictureIsUploadedThenSent() {
        val token = signIn()
        val page = feedbackPage()
        pickType(page, 1)
        assertEquals("Payment problem", page.findViewById<TextView>(R.id.tv_feedback_type).text.toString())

        // Both image permissions are granted before the add-image tap; the test then expects that
        // tap to have started an activity for result, which it answers as the picker would.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_EXTERNAL_STORAGE)
        tap(page, R.id.iv_add_image)
        // The file is written before the result is delivered, so the LocalMedia path points at
        // real bytes; the same bytes are compared later with what the server serves at the
        // uploaded image URL.
        val picture = File(app.cacheDir, "screen.jpg").apply { writeBytes(ByteArray(4096) { (it % 251).toByte() }) }
        val picker = shadowOf(page).nextStartedActivityForResult
        shadowOf(page).receiveResult(picker.intent, Activity.RESULT_OK, Intent().putParcelableArrayListExtra(
            "extra_result_media", arrayListOf(LocalMedia().apply { path = picture.path; compressPath = picture.path })))
        // With one of three places used, the add button is still expected to be visible.
        assertEquals("(1/3)", page.findViewById<TextView>(R.id.tv_image_count).text.toString())
        assertEquals(View.VISIBLE, page.findViewById<View>(R.id.iv_add_image).visibility)
        page.findViewById<EditText>(R.id.et_feedback_content).setText("The episode stops at 2:10")
        page.findViewById<EditText>(R.id.et_contact).setText("reader@example.com")
        tap(page, R.id.btn_submit)
        waitFor { page.isFinishing }

        // The server state is read under its own lock, as in the other tests; single() also fails
        // if the feedback was stored twice.
        val sent = synchronized(server.state) { server.state.feedback.single() }
        // Popup position 1, shown as "Payment problem", is expected to reach the server as type
        // "2".
        assertEquals(listOf(account(token).id, "2", "The episode stops at 2:10", "reader@example.com"),
            listOf(sent.accountId, sent.type, sent.content, sent.contact))
        assertArrayEquals(picture.readBytes(), URL(sent.images.single()).readBytes())
        assertEquals("feedback received", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun noTypeOrAnEmptyTextIsOnlyPointedOut() {
        signIn()
        val page = feedbackPage()
        page.findViewById<EditText>(R.id.et_feedback_content).setText("Hello")
        tap(page, R.id.btn_submit)
        // The type is checked before the text: with a text but no type chosen, the toast asks for
        // the type.
        assertEquals(page.getString(R.string.HelpAndFeedbackActivity_choiceFeedbackType), ShadowToast.getTextOfLatestToast())

        pickType(page, 0)
        page.findViewById<EditText>(R.id.et_feedback_content).setText("")
        tap(page, R.id.btn_submit)
        assertEquals(page.getString(R.string.HelpAndFeedbackActivity_feedbackContentInput), ShadowToast.getTextOfLatestToast())
        assertFalse(page.isFinishing)
        // Neither refused submit may reach the server's feedback service.
        assertEquals(0, sent("App.Feedback_Gather.Involvement"))
    }
}
