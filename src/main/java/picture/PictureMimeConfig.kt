package picture

import com.luck.picture.lib.style.PictureSelectorStyle

/** The look of the picture picker (PictureSelector's default style). */
object PictureMimeConfig {

    @JvmStatic
    fun config(): PictureSelectorStyle = PictureSelectorStyle()
}
