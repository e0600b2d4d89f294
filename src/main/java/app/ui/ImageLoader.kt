/*
 * Each method builds one Glide request tied to the view through Glide.with(view), picks a source
 * and any transforms, and loads it into that same view. Radii are turned from dp into pixels with
 * the view's context before a transform is built. The object keeps no state between calls.
 */
package app.ui

import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.GranularRoundedCorners
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import java.io.File

/**
 * Glide image loading for covers, banners and avatars (network URLs), local picked files and
 * drawable resources. Corner radii are given in dp.
 */
object ImageLoader {

    private const val DEFAULT_RADIUS_DP = 4
    private const val ROUND_RADIUS_DP = 8

    /**
     * Every rounded-corner method here gets its pixel radius through this.
     */
    private fun px(view: ImageView, dp: Int): Int = DensityUtils.dpToPx(view.context, dp)

    @JvmStatic
    fun loadImage(view: ImageView, url: String?) {
        // A null url is passed on as is, and Glide treats a null model as a failed load.
        Glide.with(view).load(url).into(view)
    }

    @JvmStatic
    fun loadImage(view: ImageView, url: String?, @DrawableRes placeholder: Int, @DrawableRes error: Int) {
        Glide.with(view).load(url).placeholder(placeholder).error(error).into(view)
    }

    /** A local file, e.g. a picture picked for a refund or feedback. */
    @JvmStatic
    fun load(view: ImageView, path: String?) {
        // The let keeps a null path null, so no File is built from it.
        Glide.with(view).load(path?.let { File(it) }).into(view)
    }

    @JvmStatic
    fun loadPlaceholder(view: ImageView, @DrawableRes resId: Int) {
        Glide.with(view).load(resId).into(view)
    }

    @JvmStatic
    fun loadImageResource(view: ImageView, @DrawableRes resId: Int?) {
        Glide.with(view).load(resId).into(view)
    }

    @JvmStatic
    fun loadAvatar(view: ImageView, url: String?) {
        // Same request as loadCircle.
        Glide.with(view).load(url).circleCrop().into(view)
    }

    @JvmStatic
    fun loadCircle(view: ImageView, url: String?) {
        Glide.with(view).load(url).circleCrop().into(view)
    }

    @JvmStatic
    fun loadRoundImage(view: ImageView, url: String?) {
        Glide.with(view).load(url).transform(RoundedCorners(px(view, ROUND_RADIUS_DP))).into(view)
    }

    /** Rounded corners of radiusDp, the image fitted as the view's scale type says. */
    @JvmStatic
    fun loadImageWithOptions(view: ImageView, url: String?, radiusDp: Int) {
        Glide.with(view).load(url).transform(RoundedCorners(px(view, radiusDp))).into(view)
    }

    @JvmStatic
    fun loadImageCenterCrop(view: ImageView, url: String?) {
        Glide.with(view).load(url).centerCrop().into(view)
    }

    @JvmStatic
    fun loadImageCenterCrop(view: ImageView, url: String?, @DrawableRes placeholder: Int, @DrawableRes error: Int) {
        Glide.with(view).load(url).centerCrop().placeholder(placeholder).error(error).into(view)
    }

    /**
     * JvmOverloads also gives Java callers a two-argument form that uses DEFAULT_RADIUS_DP.
     */
    @JvmStatic
    @JvmOverloads
    fun loadImageCenterCropWithRadius(view: ImageView, url: String?, radiusDp: Int = DEFAULT_RADIUS_DP) {
        // CenterCrop runs first and cuts the image to the view's size, so the corners are then
        // rounded on the edges that show.
        Glide.with(view).load(url).transform(CenterCrop(), RoundedCorners(px(view, radiusDp))).into(view)
    }

    /** Only the two right-hand corners rounded. */
    @JvmStatic
    fun loadImageWithRightRadius(view: ImageView, url: String?) {
        val r = px(view, DEFAULT_RADIUS_DP).toFloat()
        // GranularRoundedCorners takes top-left, top-right, bottom-right, bottom-left, so 0, r, r,
        // 0 rounds only the right-hand pair.
        Glide.with(view).load(url).transform(CenterCrop(), GranularRoundedCorners(0f, r, r, 0f)).into(view)
    }
}
