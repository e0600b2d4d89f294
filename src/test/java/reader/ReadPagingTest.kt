package reader

import android.app.Application
import android.view.View
import com.sollenor.juchang.m_db.entity.BookChapter
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * The reader's paging rule: a chapter is split into pages by the view's size and the read
 * settings (text size, line spacing from ReadConfig), every character lands on a page in order,
 * and a larger text or a smaller view gives more pages.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ReadPagingTest {

    /** The engine with its chapter given directly instead of loaded from the server. */
    private class LocalController(view: View, private val content: String) : ReadController(view, false) {
        override fun openChapter(chapterId: Int, progress: Int) {
            showChapter(BookChapter(id = chapterId, book_id = 1, title = "Chapter $chapterId", content = content), progress)
        }

        override fun clearChapterCache() = Unit
    }

    private val text = (1..30).joinToString("\n") {
        "Paragraph $it of the sample chapter, long enough to wrap over several lines of a page."
    }

    @Test
    fun chapterIsSplitIntoPagesBySizeAndSettings() {
        val app = RuntimeEnvironment.getApplication()
        MMKV.initialize(app)
        val config = ReadConfig.getInstance()
        config.setTextSize(16)
        config.setLineSpacing(15)
        val controller = LocalController(View(app), text)
        controller.setDisplaySize(480, 800)
        controller.openChapter(7, 0)

        val small = controller.getPageCount()
        assertTrue("several pages: $small", small > 1)
        assertEquals(text.replace("\n", ""), controller.pages.joinToString("") { it.text })

        controller.setTextSize(28)
        assertEquals(28, config.getTextSize())
        val large = controller.getPageCount()
        assertTrue("larger text, more pages: $small -> $large", large > small)
        assertEquals(text.replace("\n", ""), controller.pages.joinToString("") { it.text })

        controller.setLineSpacing(25)
        assertTrue("wider spacing, more pages", controller.getPageCount() > large)

        controller.setDisplaySize(960, 1600)
        assertTrue("larger view, fewer pages", controller.getPageCount() < large)
        assertEquals(text.replace("\n", ""), controller.pages.joinToString("") { it.text })
    }
}
