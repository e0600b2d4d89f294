package utils

import android.content.Context
import com.bumptech.glide.Glide
import java.io.File
import java.util.Locale

/** Size of the image disk cache (Glide's, which the settings page clears), for display. */
object CacheUtils {

    @JvmStatic
    fun getCacheSize(context: Context): String {
        val bytes = Glide.getPhotoCacheDir(context)?.let { sizeOf(it) } ?: 0L
        return if (bytes < 1024L * 1024L) {
            "${bytes / 1024}kb"
        } else {
            String.format(Locale.US, "%.1fMB", bytes / (1024.0 * 1024.0))
        }
    }

    private fun sizeOf(file: File): Long =
        if (file.isDirectory) file.listFiles()?.sumOf { sizeOf(it) } ?: 0L else file.length()
}
