package transform

import com.bumptech.glide.load.resource.bitmap.CenterCrop

/** Glide transformation: scale to fill the target and crop the overflow, centred. */
class CenterCropTransform : CenterCrop()
