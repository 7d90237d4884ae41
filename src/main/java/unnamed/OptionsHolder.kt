package unnamed

import com.bumptech.glide.request.RequestOptions

/** The Glide options the slot thumbnails load with: the picture cropped to fill its square. */
object OptionsHolder {
    @JvmField
    val defaultOptions: RequestOptions = RequestOptions().centerCrop()
}
