/*
 * Feeds a RecyclerView with one thumbnail row per template image asset, showing badges, masks and
 * a duration label that depend on whether the default asset was replaced. Each bind starts a
 * bitmap load of one video frame into MyViewTarget, which filters and orients the bitmap on an IO
 * coroutine and posts it back on the main thread. The view's tag holds the asset last bound to it,
 * so results for recycled rows are dropped. Binds that carry the SELECT payload only refresh the
 * selection overlay, while other binds pass through the payload overload, which adjusts margins
 * first.
 */
package unnamed

import android.graphics.Bitmap
import android.graphics.Matrix
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.ImageViewTarget
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.renrerix.asset.LottieTemplateAsset
import org.renrerix.asset.LottieTemplateImageAsset
import videostory.template.animatedstorymaker.R

class MediaListAdapter(
    val context: AppCompatActivity,
    var assets: List<LottieTemplateImageAsset>,
    val listener: View.OnClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        /**
         * Payload value that makes the payload bind update only the selection overlay.
         */
        const val SELECT = "select"
    }

    /**
     * -1 means no row shows the selection overlay; both bind methods compare it with the position.
     */
    var selectedPosition = -1

    class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val thumb: ImageView = itemView.findViewById(R.id.uo)
        val duration: TextView = itemView.findViewById(R.id.wd)
        val edit: View = itemView.findViewById(R.id.hr)
        val video: View = itemView.findViewById(R.id.w9)
        val mask: View = itemView.findViewById(R.id.mi)
        val maskBottom: View = itemView.findViewById(R.id.mj)
        val selection: View = itemView.findViewById(R.id.rs)
    }

    override fun getItemCount(): Int {
        return assets.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder creates only ItemViewHolder.
        val itemHolder = holder as ItemViewHolder

        itemHolder.selection.setVisible(position == selectedPosition)
        val asset = assets[position]
        // Replaced assets show the edit badge and bottom mask, plus the video badge for video
        // assets; untouched assets show only the full mask.
        if (asset.isReplacedDefaultAsset) {
            itemHolder.edit.setVisible(true)
            itemHolder.video.setVisible(asset.assetType() == LottieTemplateAsset.LottieTemplateAssetType.Video)
            itemHolder.mask.setVisible(false)
            itemHolder.maskBottom.setVisible(true)
            itemHolder.duration.setTextColor(ResourcesCompat.getColor(itemHolder.duration.resources, R.color.ks, null))
        } else {
            itemHolder.edit.setVisible(false)
            itemHolder.video.setVisible(false)
            itemHolder.mask.setVisible(true)
            itemHolder.maskBottom.setVisible(false)
            itemHolder.duration.setTextColor(ResourcesCompat.getColor(itemHolder.duration.resources, R.color.cl, null))
        }
        itemHolder.thumb.setOnClickListener(listener)
        // Duration label in seconds, rounded to one decimal place
        val seconds = asset.presentDurationTimeNs().nanosToSeconds
        // BigDecimal with HALF_UP rounds 2.25 seconds to 2.3, so the label reads "2.3s".
        val durationString = BigDecimal(seconds.toDouble()).setScale(1, RoundingMode.HALF_UP).toString()
        itemHolder.duration.text = String.format(Locale.ENGLISH, "%ss", durationString)

        // Clears any earlier load tied to this recycled view before a new one starts.
        AppUtils3.requestsFor(itemHolder.thumb.context).clear(itemHolder.thumb)
        // Thumbnail taken from the middle of the cut range
        val request = AppUtils3.requestsFor(itemHolder.thumb.context)
            .`as`(Bitmap::class.java)
            .apply(OptionsHolder.defaultOptions)
            .load(asset.assetPath())
            .apply(RequestOptions().frame(
                asset.cutTimeRange()?.let { r ->
                    ((r.start + r.duration / 2) / 1000)
                } ?: 0L
            ))

        // The frame asked for is (start + duration / 2) / 1000: start 2000000 with duration
        // 4000000 gives 4000, and no cut range gives 0.
        request.into(MyViewTarget(asset, itemHolder.thumb))

        // MyViewTarget compares this tag with its own asset before setting a bitmap.
        itemHolder.thumb.tag = asset
    }

    /**
     * Receives the loaded bitmap and applies the asset's filter and orientation before showing it.
     * Nothing happens for a null bitmap.
     */
    inner class MyViewTarget(private val asset: LottieTemplateImageAsset, private val imageView: ImageView) : ImageViewTarget<Bitmap>(imageView) {
        override fun setResource(resource: Bitmap?) {
            if (resource != null) {
                // Returns the bitmap unchanged unless outputOrientation is present and asks for a
                // flip or a non-zero rotation. In that case it rotates about the centre and then
                // mirrors horizontally.
                val rotate = { b: Bitmap? ->
                    var ret: Bitmap? = b
                    asset.outputOrientation()?.let { info ->
                        b?.let {
                            if (info.flip || info.rotation != 0) {
                                val matrix = Matrix().apply {
                                    postRotate(info.rotation.toFloat(), resource.width / 2f, resource.height / 2f )
                                    if (info.flip)
                                        postScale(-1f, 1f, resource.width / 2f, resource.height / 2f)
                                }
                                ret = ImageUtils.transformBitmap(b, matrix)
                            }
                        }
                    }
                    ret
                }

                // Runs in the activity's lifecycleScope, so the work stops when that lifecycle is
                // destroyed.
                context.lifecycleScope.launch(Dispatchers.IO) {
                    val filterProperty = AppUtils3.getFilterProperty(asset)
                    // A filter other than "ORIGINAL" is applied before rotating, and the applyer
                    // is released once its result has been taken.
                    if ("ORIGINAL" != filterProperty.leftFilterName) {
                        val applyer = ImageFilterApplyer(context)
                        applyer.setSourceBitmap(resource)
                        applyer.applyProperty(filterProperty)
                        val result = rotate(applyer.resultBitmap)
                        applyer.release()
                        withContext(Dispatchers.Main) {
                            // The identity check drops the bitmap if the view has since been bound
                            // to another asset.
                            if (imageView.tag === asset) imageView.setImageBitmap(result)
                        }
                    } else {
                        val b = rotate(resource)
                        withContext(Dispatchers.Main) {
                            if (imageView.tag === asset) imageView.setImageBitmap(b)
                        }
                    }
                }
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        val itemHolder = holder as ItemViewHolder

        // With 2 to 4 assets each row gets 7.5dp on both sides, with more than 4 only a 15dp left
        // margin, and a single asset leaves the margins untouched.
        if (itemHolder.itemView.layoutParams is RecyclerView.LayoutParams && assets.size > 1) {
            if (assets.size <= 4) {
                (itemHolder.itemView.layoutParams as RecyclerView.LayoutParams).leftMargin = context.dpToPx(7.5f)
                (itemHolder.itemView.layoutParams as RecyclerView.LayoutParams).rightMargin = context.dpToPx(7.5f)
            } else {
                (itemHolder.itemView.layoutParams as RecyclerView.LayoutParams).leftMargin = context.dpToPx(15f)
            }
        }

        if (payloads.contains(SELECT)) {
            itemHolder.selection.setVisible(position == selectedPosition)
        } else {
            // The superclass delegates to the two-argument onBindViewHolder for a full rebind.
            super.onBindViewHolder(itemHolder, position, payloads)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Inflated without attaching, because RecyclerView adds the item view itself.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.c7, parent, false)
        return ItemViewHolder(view)
    }
}
