/*
 * Supplies data-binding adapters for layout attributes. Most image attributes delegate to
 * ImageLoader and differ only in extra drawables, center crop or corner radius, while myImage
 * builds its own Glide request. Count attributes show numbers above 1000 through
 * NumberFormatter.formatThousands with a k suffix. The remaining adapters set selection state, or
 * a task background from an int status.
 */
package app.ui

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.BindingAdapter
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.sollenor.juchang.R
import transform.RoundedCornersTransform

object BindingAdapters {

    @BindingAdapter("loadImage")
    @JvmStatic
    fun loadImage(view: ImageView, url: String?) {
        ImageLoader.loadImage(view, url)
    }

    @BindingAdapter("loadImageBigPlaceHolder")
    @JvmStatic
    fun loadImageBigPlaceHolder(view: ImageView, url: String?) {
        // Makes the same ImageLoader call as loadImage, but passes ic_loading for both extra
        // drawable arguments.
        ImageLoader.loadImage(view, url, R.mipmap.ic_loading, R.mipmap.ic_loading)
    }

    @BindingAdapter("loadImageWithNoPlaceHolder")
    @JvmStatic
    fun loadImageWithNoPlaceHolder(view: ImageView, url: String?) {
        ImageLoader.loadImage(
            view,
            url,
            com.sollenor.juchang.R.mipmap.ic_null_bg,
            com.sollenor.juchang.R.mipmap.ic_null_bg
        )
    }

     @androidx.databinding.BindingAdapter("myImage")
     @JvmStatic fun loadMyImage(view: ImageView, url: String?) {

          // The corner radius is 12dp converted to pixels for the view's density, so the rounding
          // looks the same size on every screen.
          val transfor = RoundedCornersTransform(view.context, DensityUtils.dpToPx(view.context,12))
          val options = RequestOptions().placeholder(2131755140).transform(transfor)
          // asBitmap decodes the url to a bitmap before the rounded transform is applied, and
          // Glide.with(view) ties the request to that view's lifetime.
          Glide.with(view).asBitmap().load(url).apply(options).into(view)

     }

    @BindingAdapter("DoubleToW")
    @JvmStatic
    fun setDoubleText(textView: TextView, value: Double) {
        // The test is strictly greater: 1000.0 prints as 1000.0, while 1500.0 goes through
        // formatThousands plus k, and negative values always use toString.
        if (value > 1000) {
            textView.text = "${NumberFormatter.formatThousands(value)}k"
        } else {
            // Double.toString keeps the decimal, so 3.0 shows as 3.0 and not as 3.
            textView.text = value.toString()
        }
    }

    @BindingAdapter("IntToW")
    @JvmStatic
    fun setIntText(textView: TextView, value: Int) {
        // Same rule as the Double version: 1000 shows as 1000, and 1001 takes the k branch.
        if (value > 1000) {
            textView.text = "${NumberFormatter.formatThousands(value)}k"
        } else {
            textView.text = value.toString()
        }
    }

    @BindingAdapter("LongToW")
    @JvmStatic
    fun setLongText(textView: TextView, value: Long) {
        if (value > 1000) {
            textView.text = "${NumberFormatter.formatThousands(value)}k"
        } else {
            textView.text = value.toString()
        }
    }

    @BindingAdapter("loadImageCenterCropBigPlaceHolder")
    @JvmStatic
    fun loadImageCenterCropBigPlaceHolder(view: ImageView, url: String?) {
        ImageLoader.loadImageCenterCrop(view, url, R.mipmap.ic_loading, R.mipmap.ic_loading)
    }

    @BindingAdapter("loadImageCenterCrop")
    @JvmStatic
    fun loadImageCenterCrop(view: ImageView, url: String?) {
        ImageLoader.loadImageCenterCrop(view, url)
    }

    @BindingAdapter("loadImageResource")
    @JvmStatic
    fun loadImageResource(view: ImageView, src: Int?) {
        ImageLoader.loadImageResource(view, src)
    }

    @BindingAdapter("loadImageWithRightRadius")
    @JvmStatic
    fun loadImageWithRightRadius(view: ImageView, url: String?) {
        ImageLoader.loadImageWithRightRadius(view, url)
    }

    @BindingAdapter("loadImageCenterCropWith4Radius")
    @JvmStatic
    fun loadImageCenterCropWith4Radius(view: ImageView, url: String?) {
        // The radius argument is 5 here and 9 in the next adapter, while the plain variant below
        // leaves ImageLoader's default.
        ImageLoader.loadImageCenterCropWithRadius(view, url, 5)
    }

    @BindingAdapter("loadImageCenterCropWith9Radius")
    @JvmStatic
    fun loadImageCenterCropWith9Radius(view: ImageView, url: String?) {
        ImageLoader.loadImageCenterCropWithRadius(view, url, 9)
    }

    @BindingAdapter("loadImageCenterCropWithRadius")
    @JvmStatic
    fun loadImageCenterCropWithRadius(view: ImageView, url: String?) {
        ImageLoader.loadImageCenterCropWithRadius(view, url)
    }

    @BindingAdapter("isSelect")
    @JvmStatic
    fun isSelect(view: View, isSelect: Boolean) {
        // Sets View.isSelected, which selector drawables with state_selected read to choose their
        // look.
        view.isSelected = isSelect
    }

    @BindingAdapter("loadCircle")
    @JvmStatic
    fun loadCircle(imageView: ImageView, url: String?) {
        ImageLoader.loadCircle(imageView, url)
    }

    @BindingAdapter("loadRoundImage")
    @JvmStatic
    fun loadRoundImage(imageView: ImageView, url: String?) {
        ImageLoader.loadRoundImage(imageView, url)
    }

    @BindingAdapter("TaskStatusBg")
    @JvmStatic
    fun TaskStatusBg(textView: TextView, status: Int) {
        // Statuses 0 and 1 share one background and status 2 gets another; any other value leaves
        // the previous background in place, which a recycled row would keep.
        when (status) {
            2 -> {
                textView.setBackgroundResource(R.mipmap.bg_task_lingqu)
            }
            0 -> {
                textView.setBackgroundResource(R.mipmap.bg_task_quwanceng)
            }
            1 -> {
                textView.setBackgroundResource(R.mipmap.bg_task_quwanceng)
            }
        }
    }
}
