/*
 * Provides the image engines PictureSelector uses. engine() returns one shared Glide loader for
 * previews, album covers and grid cells. compressEngine builds a compressor that reports, for each
 * picked URI, a path to a JPEG copy in the cache. A small local file is passed on unchanged, and
 * null is reported when the picture cannot be read.
 */
package picture

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.luck.picture.lib.engine.CompressFileEngine
import com.luck.picture.lib.engine.ImageEngine
import java.io.File
import java.io.FileOutputStream

/**
 * Engines for PictureSelector: Glide loads the thumbnails and previews; picked images are
 * re-encoded as JPEG in the cache before upload (LocalMedia.compressPath).
 */
object PictureConfigUtils {

    private val glideEngine = object : ImageEngine {
        override fun loadImage(context: Context, url: String?, imageView: ImageView) {
            Glide.with(context).load(url).into(imageView)
        }

        override fun loadImage(context: Context, imageView: ImageView, url: String?, maxWidth: Int, maxHeight: Int) {
            Glide.with(context).load(url).override(maxWidth, maxHeight).into(imageView)
        }

        override fun loadAlbumCover(context: Context, url: String?, imageView: ImageView) {
            // Album covers load as 180x180 centre-cropped bitmaps; grid cells load at 200x200.
            Glide.with(context).asBitmap().load(url).override(180, 180).centerCrop().into(imageView)
        }

        override fun loadGridImage(context: Context, url: String?, imageView: ImageView) {
            Glide.with(context).load(url).override(200, 200).centerCrop().into(imageView)
        }

        override fun pauseRequests(context: Context) {
            Glide.with(context).pauseRequests()
        }

        override fun resumeRequests(context: Context) {
            Glide.with(context).resumeRequests()
        }
    }

    @JvmStatic
    fun engine(): ImageEngine = glideEngine

    /**
     * Re-encodes each picked image as JPEG of the given quality in the app cache; files smaller
     * than ignoreUnderKb are passed on as they are.
     */
    @JvmStatic
    fun compressEngine(quality: Int, ignoreUnderKb: Int): CompressFileEngine =
        CompressFileEngine { context, source, call ->
            for (uri in source) {
                // Each source URI is reported with its result path, or null when compressing it
                // failed.
                call.onCallback(uri.toString(), compress(context, uri, quality, ignoreUnderKb))
            }
        }

    private fun compress(context: Context, uri: Uri, quality: Int, ignoreUnderKb: Int): String? {
        val resolver = context.contentResolver
        // A descriptor that cannot be opened gives -1, as does an unknown length, and -1 never
        // counts as small.
        val size = resolver.openAssetFileDescriptor(uri, "r")?.use { it.length } ?: -1L
        // Only file URIs are passed through: with ignoreUnderKb 100, a 50000-byte file under
        // 102400 keeps its path, while a content URI is always re-encoded.
        if (size in 0 until ignoreUnderKb * 1024L && uri.scheme == "file") return uri.path
        // A stream that cannot be opened, or data BitmapFactory cannot decode, yields null.
        val bitmap = resolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it) } ?: return null
        // The time and the hash of the last path segment keep names of files made together apart.
        val out = File(context.cacheDir, "picked_${System.currentTimeMillis()}_${uri.lastPathSegment?.hashCode()}.jpg")
        FileOutputStream(out).use { bitmap.compress(Bitmap.CompressFormat.JPEG, quality, it) }
        return out.absolutePath
    }
}
