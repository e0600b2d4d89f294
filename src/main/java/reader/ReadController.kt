package reader

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.text.TextPaint
import android.util.TypedValue
import android.view.View
import com.sollenor.juchang.m_db.entity.BookChapter
import session.UserInfoManager
import storage.KvStore
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The reader's engine behind PageView: lays the open chapter out into pages that fit the view
 * with the read settings (text size, line spacing), keeps the current page, draws a page (title,
 * text, clock, battery, page number), turns pages by hand or by itself (auto paging), and tells
 * the screen through ReadListener. Loading chapters is left to the subclass (ChapterReadController).
 */
abstract class ReadController(protected val view: View, val isVertical: Boolean) {

    interface ReadListener {
        fun onPageCountChanged(count: Int)
        fun onProgressChanged(progress: Int)
        fun onChapterChanged(chapter: BookChapter)
        fun onReachEnd()
        fun isFreeChapter(): Boolean
        fun onThemeRefresh()
    }

    /** One laid-out line; [start] is its offset in the chapter text, -1 for a title line. */
    class TxtLine(val text: String, val start: Int, val title: Boolean, val paragraphEnd: Boolean)

    /** One page: its lines, and the index of its first line among the chapter's lines. */
    class TxtPage(val index: Int, val firstLine: Int, val lines: List<TxtLine>) {
        /** The chapter text on this page (title lines left out). */
        val text: String
            get() = lines.filter { !it.title }.joinToString("") { it.text }
    }

    protected val config: ReadConfig = ReadConfig.getInstance()
    protected var listener: ReadListener? = null
    protected var chapter: BookChapter? = null
    var pages: List<TxtPage> = emptyList()
        protected set

    private var currentPage = 0
    private var displayWidth = 0
    private var displayHeight = 0
    private var battery = 100
    private var time = formatTime()
    private var autoPaging = false
    private var autoPageSpeed = 20
    /** Progress of a chapter shown before the view had a size, applied at the first layout. */
    private var pendingProgress = -1

    /** Top inset of a display cutout; the page header is drawn below it, pages are laid out again. */
    var safeInsetTop = 0
        set(value) {
            if (field == value) return
            field = value
            relayout()
        }

    val isNightMode: Boolean
        get() = config.isNightMode()

    private val textPaint = TextPaint(Paint.ANTI_ALIAS_FLAG)
    private val titlePaint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply { typeface = Typeface.DEFAULT_BOLD }
    private val tipPaint = TextPaint(Paint.ANTI_ALIAS_FLAG)

    private val autoPageTask = object : Runnable {
        override fun run() {
            if (!autoPaging) return
            nextPage()
            view.postDelayed(this, autoPageInterval())
        }
    }

    /** Opens a chapter at a reading progress given as a percentage (0 first page, 100 last). */
    abstract fun openChapter(chapterId: Int, progress: Int)

    /** Forgets the loaded chapters, so the next open fetches them again. */
    abstract fun clearChapterCache()

    fun setReadListener(listener: ReadListener) {
        this.listener = listener
    }

    // ---- chapter and pages ----

    /** Shows a loaded chapter at a progress percentage. */
    protected fun showChapter(newChapter: BookChapter, progress: Int) {
        chapter = newChapter
        listener?.onChapterChanged(newChapter)
        layoutPages()
        pendingProgress = if (pages.isEmpty()) progress else -1
        listener?.onPageCountChanged(pages.size)
        setCurrentPage(pageAt(progress))
    }

    private fun pageAt(progress: Int): Int =
        if (pages.size > 1) (progress.coerceIn(0, 100) * (pages.size - 1) + 50) / 100 else 0

    /** The view's size, from PageView.onSizeChanged: the open chapter is laid out again. */
    fun setDisplaySize(width: Int, height: Int) {
        displayWidth = width
        displayHeight = height
        relayout()
    }

    private fun layoutPages() {
        val c = chapter
        if (c == null || displayWidth <= 0 || displayHeight <= 0) {
            pages = emptyList()
            return
        }
        applyPaints()
        val margin = dp(MARGIN_DP)
        val width = displayWidth - 2 * margin
        val height = displayHeight - safeInsetTop - 2 * dp(TIP_DP)
        pages = paginate(c.title, c.content, textPaint, titlePaint, width, height, config.getLineSpacing() / 10f)
    }

    /** Lays the chapter out again (new size or settings), staying on the text that was on screen. */
    private fun relayout() {
        if (chapter == null) return
        val offset = pages.getOrNull(currentPage)?.lines?.firstOrNull()?.start ?: -1
        layoutPages()
        listener?.onPageCountChanged(pages.size)
        if (pendingProgress >= 0 && pages.isNotEmpty()) {
            setCurrentPage(pageAt(pendingProgress))
            pendingProgress = -1
            return
        }
        val page = pages.indexOfLast { p -> p.lines.isNotEmpty() && p.lines[0].start <= offset }
        setCurrentPage(if (page < 0) 0 else page)
    }

    private fun applyPaints() {
        val metrics = view.resources.displayMetrics
        val size = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, config.getTextSize().toFloat(), metrics)
        textPaint.textSize = size
        titlePaint.textSize = size * 1.3f
        tipPaint.textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12f, metrics)
    }

    private fun setCurrentPage(page: Int) {
        currentPage = page
        view.invalidate()
        listener?.onProgressChanged(page)
    }

    fun getPageCount(): Int = pages.size

    fun getCurrentPage(): Int = currentPage

    fun skipToPage(page: Int) {
        if (pages.isEmpty()) return
        setCurrentPage(page.coerceIn(0, pages.size - 1))
    }

    /** The next page, or the next chapter from the last page. */
    fun nextPage() {
        if (currentPage < pages.size - 1) {
            setCurrentPage(currentPage + 1)
        } else {
            skipNextChapter()
        }
    }

    /** The previous page, or the end of the previous chapter from the first page. */
    fun prevPage() {
        if (currentPage > 0) {
            setCurrentPage(currentPage - 1)
        } else {
            val c = chapter ?: return
            if (c.hasPrevChapter()) openChapter(c.pre_chapter_id, 100)
        }
    }

    /** The next chapter; past the last chapter of the book the screen is told the end is reached. */
    fun skipNextChapter() {
        val c = chapter ?: return
        if (c.hasNextChapter()) {
            openChapter(c.next_chapter_id, 0)
        } else {
            stopAutoPage()
            listener?.onReachEnd()
        }
    }

    fun skipPreChapter() {
        val c = chapter ?: return
        if (c.hasPrevChapter()) openChapter(c.pre_chapter_id, 0)
    }

    fun getCurChapterId(): Int = chapter?.id ?: 0

    /**
     * Where the current page is in the chapter, as the progress percentage openChapter takes: a
     * bookmark keeps it as its line_number and is opened again there.
     */
    fun getPagePosition(): Int = getProgressPercent()

    /** The opening text of the current page (a bookmark's summary), else the chapter title. */
    fun getTopText(): String {
        val text = pages.getOrNull(currentPage)?.text?.trim() ?: ""
        return if (text.isEmpty()) chapter?.title ?: "" else text.take(TOP_TEXT_LENGTH)
    }

    /** Reading progress of the current page as a percentage. */
    fun getProgressPercent(): Int = if (pages.size > 1) currentPage * 100 / (pages.size - 1) else 0

    // ---- settings ----

    fun getPageMode(): Int = when {
        autoPaging -> ReadConfig.PAGE_MODE_AUTO
        isVertical -> ReadConfig.PAGE_MODE_SCROLL
        else -> config.getPageMode()
    }

    fun setPageMode(mode: Int) {
        config.setPageMode(mode)
        view.invalidate()
    }

    fun setNightMode(night: Boolean) {
        config.setNightMode(night)
        view.invalidate()
    }

    /** A day page colour: leaves night mode. */
    fun setBackground(index: Int) {
        config.setBackground(index)
        config.setNightMode(false)
        refreshTheme()
    }

    /** Redraws the page and lets the screen recolour its menus. */
    fun refreshTheme() {
        view.invalidate()
        listener?.onThemeRefresh()
    }

    fun setTextSize(size: Int) {
        config.setTextSize(size)
        relayout()
    }

    fun setLineSpacing(spacing: Int) {
        config.setLineSpacing(spacing)
        relayout()
    }

    // ---- auto paging ----

    /** Turns a page every 300 / speed seconds (speed 15 to 30: 20 s to 10 s). */
    fun startAutoPage(speed: Int) {
        autoPageSpeed = speed
        autoPaging = true
        view.removeCallbacks(autoPageTask)
        view.postDelayed(autoPageTask, autoPageInterval())
    }

    fun stopAutoPage() {
        autoPaging = false
        view.removeCallbacks(autoPageTask)
    }

    fun setAutoPageSpeed(speed: Int) {
        autoPageSpeed = speed
        if (autoPaging) startAutoPage(speed)
    }

    fun isAutoPaging(): Boolean = autoPaging

    private fun autoPageInterval(): Long = 300_000L / autoPageSpeed.coerceAtLeast(1)

    // ---- header and footer ----

    fun updateBattery(level: Int) {
        battery = level
        view.invalidate()
    }

    fun updateTime() {
        time = formatTime()
        view.invalidate()
    }

    private fun formatTime(): String = SimpleDateFormat("HH:mm", Locale.getDefault()).format(Date())

    // ---- record ----

    /** Stores the open chapter and its progress as the book's reading record. */
    fun saveRecord() {
        val c = chapter ?: return
        if (c.fake) return
        val store = KvStore.getInstance()
        store.putInt(UserInfoManager.getUserId() + c.book_id + " chapterId", c.id)
        store.putInt(UserInfoManager.getUserId() + c.book_id + " chapterReadProgress", getProgressPercent())
    }

    open fun closeBook() {
        stopAutoPage()
        chapter = null
        pages = emptyList()
        currentPage = 0
    }

    // ---- drawing ----

    /** Draws page [index] of the open chapter over the whole canvas. */
    fun drawPage(canvas: Canvas, index: Int) {
        canvas.drawColor(config.getPageColor())
        val textColor = config.getTextColor()
        textPaint.color = textColor
        titlePaint.color = textColor
        tipPaint.color = Color.argb(0x99, Color.red(textColor), Color.green(textColor), Color.blue(textColor))
        applyPaints()

        val margin = dp(MARGIN_DP).toFloat()
        val tip = dp(TIP_DP).toFloat()
        val c = chapter
        val top = safeInsetTop.toFloat()
        if (c != null) {
            canvas.drawText(c.title, margin, top + (tip + tipPaint.textSize) / 2, tipPaint)
        }
        val footer = displayHeight - (tip - tipPaint.textSize) / 2
        canvas.drawText("$battery%  $time", margin, footer, tipPaint)
        val page = pages.getOrNull(index) ?: return
        val number = "${index + 1}/${pages.size}"
        canvas.drawText(number, displayWidth - margin - tipPaint.measureText(number), footer, tipPaint)

        val spacing = config.getLineSpacing() / 10f
        var y = top + tip
        for (line in page.lines) {
            val paint = if (line.title) titlePaint else textPaint
            canvas.drawText(line.text, margin, y + paint.textSize, paint)
            y += paint.textSize * spacing
            if (line.paragraphEnd) y += paragraphGap(line, paint, spacing)
        }
    }

    private fun dp(value: Int): Int = (value * view.resources.displayMetrics.density + 0.5f).toInt()

    companion object {
        private const val MARGIN_DP = 16
        private const val TIP_DP = 28
        private const val TOP_TEXT_LENGTH = 60

        /** Space after a paragraph: half a text line, a whole title line after the title. */
        private fun paragraphGap(line: TxtLine, paint: Paint, spacing: Float): Float =
            if (line.title) paint.textSize * spacing else paint.textSize / 2

        /**
         * Splits a chapter into pages of [width] x [height] pixels: the title in [titlePaint], then
         * each paragraph (text between line breaks) broken into lines that fit the width (at a
         * space where the line ends inside a word), each line [lineSpacing] times its text size
         * high, half a line between paragraphs. A page holds at least one line. Every character
         * of the text but the line breaks lands on exactly one line, in order.
         */
        @JvmStatic
        fun paginate(
            title: String, content: String, paint: TextPaint, titlePaint: TextPaint,
            width: Int, height: Int, lineSpacing: Float
        ): List<TxtPage> {
            val lines = ArrayList<TxtLine>()
            if (title.isNotEmpty()) breakParagraph(title, -1, titlePaint, width, true, lines)
            var start = 0
            while (start < content.length) {
                val end = content.indexOf('\n', start).let { if (it < 0) content.length else it }
                breakParagraph(content.substring(start, end), start, paint, width, false, lines)
                start = end + 1
            }

            val pages = ArrayList<TxtPage>()
            var current = ArrayList<TxtLine>()
            var first = 0
            var y = 0f
            for ((i, line) in lines.withIndex()) {
                val linePaint = if (line.title) titlePaint else paint
                val h = linePaint.textSize * lineSpacing
                if (current.isNotEmpty() && y + h > height) {
                    pages.add(TxtPage(pages.size, first, current))
                    current = ArrayList()
                    first = i
                    y = 0f
                }
                current.add(line)
                y += h
                if (line.paragraphEnd) y += paragraphGap(line, linePaint, lineSpacing)
            }
            if (current.isNotEmpty() || pages.isEmpty()) pages.add(TxtPage(pages.size, first, current))
            return pages
        }

        private fun breakParagraph(
            text: String, offset: Int, paint: TextPaint, width: Int, title: Boolean, out: MutableList<TxtLine>
        ) {
            var i = 0
            while (i < text.length) {
                val count = paint.breakText(text, i, text.length, true, width.toFloat(), null).coerceAtLeast(1)
                var end = i + count
                if (end < text.length && !text[end].isWhitespace() && !text[end - 1].isWhitespace()) {
                    val space = text.lastIndexOf(' ', end - 1)
                    if (space > i) end = space + 1
                }
                out.add(TxtLine(text.substring(i, end), if (offset < 0) -1 else offset + i, title, end >= text.length))
                i = end
            }
        }
    }
}
