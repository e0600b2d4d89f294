package app.ui

import android.content.Context
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions

/** Glide request options for cover thumbnails: centre crop with corners of radiusDp. */
object ImageTransformHelper {

    @JvmStatic
    fun roundedCorners(context: Context, radiusDp: Int): RequestOptions =
        RequestOptions().transform(CenterCrop(), RoundedCorners(DensityUtils.dpToPx(context, radiusDp)))
}
