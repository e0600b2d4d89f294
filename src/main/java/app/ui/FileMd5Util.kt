package app.ui

import java.io.File
import java.security.MessageDigest

/** MD5 of a file's bytes as lower-case hex: the signature sent with an uploaded image. */
object FileMd5Util {

    @JvmStatic
    fun getFileMD5(file: File): String {
        val digest = MessageDigest.getInstance("MD5")
        file.inputStream().use { input ->
            val buffer = ByteArray(8192)
            while (true) {
                val read = input.read(buffer)
                if (read < 0) break
                digest.update(buffer, 0, read)
            }
        }
        return digest.digest().joinToString("") { "%02x".format(it) }
    }
}
