package transform

import android.content.Context

/**
 * Rounded corners of radius pixels after a centre crop to the target size (covers that fill
 * their frame). The context is the caller's; the radius is already in pixels.
 */
class RoundedCornersTransform(context: Context, radius: Int) : RoundedCornerTransform(radius) {

    override fun transform(
        pool: com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool,
        toTransform: android.graphics.Bitmap,
        outWidth: Int,
        outHeight: Int
    ): android.graphics.Bitmap {
        val cropped = com.bumptech.glide.load.resource.bitmap.TransformationUtils
            .centerCrop(pool, toTransform, outWidth, outHeight)
        return super.transform(pool, cropped, outWidth, outHeight)
    }
}
