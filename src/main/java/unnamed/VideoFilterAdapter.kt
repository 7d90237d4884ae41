/*
 * Lists filter previews for a video, each row showing orgBitmap as seen through one filter.
 * Finished previews live in a bitmap cache held by SharedState.InstanceHolder.instance, which is
 * created on first use. The cache has an LRU map and a map of soft references. A row with no
 * cached preview shows orgBitmap at once and starts an IO coroutine. The coroutine renders the
 * filter with ImageFilterApplyer, or decodes the item's url, or downloads and copies a thumbnail,
 * caches the result and draws it back on the main thread. Each job sits on the thumbnail view's
 * tag so a later bind of that view can cancel it. Partial binds with "start" or "failed" payloads
 * only toggle the loading and reload overlays.
 */
package unnamed

import android.app.ActivityManager
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.net.Uri
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.jalralin.collagemaker.retrofit.DownloadManager
import com.jalralin.collagemaker.widget.FilterImageView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.util.Locale
import videostory.template.animatedstorymaker.R

class VideoFilterAdapter(
    private val context: Context,
    var filterInfos: List<VideoFileInfo>,
    var orgBitmap: Bitmap,
    var baseKey: String,
    var showProBadge: Boolean,
    val matrix: Matrix
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Holds the ImageFilterApplyer made by the latest background render. Before a job creates a
     * new one on the GPU path or the lookup-less path, it releases the one held here.
     */
    var filterProcessor: ImageFilterApplyer? = null

    /**
     * The selected row skips preview loading. At position 0 it shows orgBitmap with the selection
     * overlay, and at any other position it shows a fixed drawable instead of a preview.
     */
    @JvmField
    var selectedPosition: Int = 0

    /**
     * Keeps the holder rather than its store, so each bind reads whatever store the holder has at
     * that moment.
     */
    val bitmapCache: SharedState
    /**
     * Holds launched jobs that have not finished; adds and removes both lock the list, and each
     * job removes itself on completion.
     */
    val runningJobs: MutableList<Job> = ArrayList()

    inner class FilterViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val filterName: TextView = itemView.findViewById(R.id.iz)
        val thumb: FilterImageView = itemView.findViewById(R.id.j0)
        val selection: View = itemView.findViewById(R.id.rs)
        val proBadge: View = itemView.findViewById(R.id.pl)
        val imageLoading: View = itemView.findViewById(R.id.ke)
        val imageReload: View = itemView.findViewById(R.id.kf)

        init {
            // The matrix is set once per holder; binding only turns its use on or off.
            thumb.setFilterMatrix(matrix)
        }
    }

    override fun getItemCount(): Int = filterInfos.size

    /**
     * Builds the cache only if none exists yet. Its size argument is the memory class divided by
     * 24: a 192 MB class gives 8, and anything below 24 MB gives 0, which is raised to 1.
     */
    init {
        val sharedStateTemp = SharedState.InstanceHolder.instance

        val cache = sharedStateTemp.store
        if (cache == null) {
            val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            val limit = manager.memoryClass / 24
            sharedStateTemp.store = BitmapCache(if (limit <= 0) 1 else limit)
        }

        bitmapCache = sharedStateTemp
    }

    /**
     * An out-of-range position throws from the list lookup.
     */
    fun getFilterInfo(position: Int): VideoFileInfo {
        return filterInfos[position]
    }

    /**
     * Compares name with folder followed by id, ignoring case; folder "Warm" and id "2" match
     * "warm2". Returns the first match, or -1 if none matches.
     */
    fun indexOfFilter(name: String): Int {
        var index = 0
        while (index < filterInfos.size) {
            val item = filterInfos[index]
            if (name.equals(item.folder + item.id, ignoreCase = true)) {
                return index
            }
            index++
        }
        return -1
    }

    /**
     * A null key selects row 0. Otherwise the first row whose left filter name equals key is
     * selected, and a key that matches nothing leaves the selection as it was.
     */
    fun selectFilterByKey(key: String?) {
        var index = 0
        if (key == null) {
            setSelectedPosition(0)
        } else {
            for (item in filterInfos) {
                if (item.filterProperty.leftFilterName == key) {
                    setSelectedPosition(index)
                    return
                }
                index++
            }
        }
    }

    /**
     * Rebinds only the old and new rows and does nothing if position is already selected.
     */
    fun setSelectedPosition(position: Int) {
        if (selectedPosition != position) {
            val lastPosition = selectedPosition
            selectedPosition = position
            notifyItemChanged(lastPosition)
            notifyItemChanged(selectedPosition)
        }
    }

    /**
     * A "start" payload shows the spinner and hides reload, and "failed" does the opposite.
     * "start" is tested first, so it wins when both are present. Any other payload list falls
     * through to the full bind.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: List<Any>) {
        if (holder !is FilterViewHolder) return
        if (payloads.contains("start")) {
            holder.imageReload.run { if (visibility != View.GONE) visibility = View.GONE }
            holder.imageLoading.run { if (visibility != View.VISIBLE) visibility = View.VISIBLE }
        } else if (payloads.contains("failed")) {
            holder.imageReload.run { if (visibility != View.VISIBLE) visibility = View.VISIBLE }
            holder.imageLoading.run { if (visibility != View.GONE) visibility = View.GONE }
        } else {
            super.onBindViewHolder(holder, position, payloads)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.bc, parent, false)
        return FilterViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder !is FilterViewHolder) return

        val imageView = holder.thumb

        // Recycled holders keep the overlay states of their last row, so all four are hidden
        // before the row is rebuilt.
        holder.selection.run { if (visibility != View.GONE) visibility = View.GONE }
        holder.imageLoading.run { if (visibility != View.GONE) visibility = View.GONE }
        holder.imageReload.run { if (visibility != View.GONE) visibility = View.GONE }
        holder.proBadge.run { if (visibility != View.GONE) visibility = View.GONE }

        imageView.setEnableMatrix(true)

        val filterInfo = filterInfos[position]
        val shopItemInfo = filterInfo.appInfo
        // The pro badge shows only for items whose shop entry is active, and only while
        // showProBadge is false.
        if (shopItemInfo != null && shopItemInfo.isStatusActive) {
            holder.proBadge.run {
                val target = if (!showProBadge) View.VISIBLE else View.GONE
                if (visibility != target) visibility = target
            }
        }

        if (filterInfo.name == "ORIGINAL") {
            holder.filterName.text = holder.filterName.context.getString(R.string.ga)
        } else {
            // Capitalize the first letter, lower-case the rest
            val name = filterInfo.name
            var text = ""
            if (!TextUtils.isEmpty(name)) {
                try {
                    // "VINTAGE" and "vintage" both become "Vintage"; a null or empty name leaves
                    // the label empty.
                    text = name!!.substring(0, 1).uppercase(Locale.ENGLISH) + name.substring(1).lowercase(Locale.ENGLISH)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            holder.filterName.text = text
        }
        holder.filterName.setBackgroundColor(filterInfo.backgroundColor)

        // The selected row returns here, so it starts no preview job and never reaches the
        // download-status check at the end.
        if (position == selectedPosition) {
            if (position == 0) {
                holder.selection.run { if (visibility != View.VISIBLE) visibility = View.VISIBLE }
                holder.thumb.setImageBitmap(orgBitmap)
            } else {
                holder.thumb.setImageResource(R.drawable.hj)
            }

            return
        }

        // Shop items with both a url and a lookup path are keyed by their url and drawn without
        // the matrix. Every other item is keyed by baseKey plus its name, so baseKey "v" and name
        // "Warm" give "vWarm".
        val fromCamera = filterInfo.appInfo != null
                && filterInfo.url != null
                && !TextUtils.isEmpty(filterInfo.filterProperty.lookupPath)
        imageView.setEnableMatrix(!fromCamera)
        val key = if (fromCamera) filterInfo.url!! else baseKey + filterInfo.name

        // Look up the memory cache; soft references that still hold a bitmap move back to the LRU cache
        var bmp: Bitmap? = null
        val cache = bitmapCache.store
        if (cache != null) {
            // Removing a hit and putting it back makes it the newest entry in the LRU map.
            synchronized(cache.lruCache) {
                val cached = cache.lruCache[key]
                if (cached != null) {
                    cache.lruCache.remove(key)
                    cache.lruCache.put(key, cached)
                    bmp = cached
                }
            }
            if (bmp == null) {
                // A soft reference that still holds its bitmap moves that bitmap back into the LRU
                // map. A reference already cleared is simply dropped.
                synchronized(cache.softCache) {
                    val reference = cache.softCache[key]
                    if (reference != null) {
                        val softBitmap = reference.get()
                        if (softBitmap != null) {
                            cache.lruCache.put(key, softBitmap)
                            cache.softCache.remove(key)
                            bmp = softBitmap
                        } else {
                            cache.softCache.remove(key)
                        }
                    }
                }
            }
        }

        // On a miss or a recycled bitmap, orgBitmap stands in as the preview. Any unfinished job
        // left on this view by an earlier bind is cancelled so it cannot draw into the recycled
        // row.
        if (bmp == null || bmp!!.isRecycled) {
            imageView.setImageBitmap(orgBitmap)
            if (imageView.tag is Job) {
                (imageView.tag as Job).apply {
                    if (!isCompleted && !isCancelled) {
                        cancel()
                    }
                }
            }

            // Work is skipped only when the filter is both identity and original.
            if (!filterInfo.filterProperty.isIdentity || !filterInfo.filterProperty.isOriginal) {
                holder.imageLoading.run { if (visibility != View.VISIBLE) visibility = View.VISIBLE }

                val job = GlobalScope.launch(Dispatchers.IO) {
                    // GPU filters get a fresh ImageFilterApplyer that is released right after its
                    // result is read. If orgBitmap is recycled or has no size, the url or a
                    // downloaded thumbnail is used instead. Otherwise "SK-2" and filters without a
                    // lookup path render through ImageFilterApplyer, and the rest decode their
                    // url.
                    val pair = if (filterInfo.useGpu) {
                        filterProcessor?.release()

                        val filterProcess = ImageFilterApplyer(context)
                        filterProcess.setSourceBitmap(this@VideoFilterAdapter.orgBitmap)
                        filterProcess.applyProperty(filterInfo.filterProperty)
                        val bitmap = filterProcess.resultBitmap
                        filterProcess.release()

                        filterProcessor = filterProcess
                        Pair(bitmap, false)

                    } else if (orgBitmap.isRecycled || orgBitmap.width <= 0 || orgBitmap.height <= 0) {
                        Logger.log("", "Bitmap is recycled:$key")
                        if (!TextUtils.isEmpty(filterInfo.url)) {
                            val bitmap = ImageUtils.decodeUri(
                                context,
                                Assertions.toUri(filterInfo.url!!),
                                BitmapFactory.Options()
                            )
                            Pair(bitmap, true)
                        } else if (filterInfo.appInfo != null) {
                            Pair(loadThumbBitmap(filterInfo), true)
                        } else Pair(null, false)

                    } else {
                        if (filterInfo.name == "SK-2"
                            || TextUtils.isEmpty(filterInfo.filterProperty.lookupPath)
                        ) {
                            filterProcessor?.release()

                            val filterProcess = ImageFilterApplyer(context)
                            filterProcess.setSourceBitmap(this@VideoFilterAdapter.orgBitmap)
                            filterProcess.applyProperty(filterInfo.filterProperty)
                            val bitmap = filterProcess.resultBitmap

                            filterProcessor = filterProcess
                            Pair(bitmap, false)
                        } else {
                            if (!TextUtils.isEmpty(filterInfo.url)) {
                                val bitmap = ImageUtils.decodeUri(
                                    context, Assertions.toUri(filterInfo.url!!),
                                    BitmapFactory.Options()
                                )
                                if (bitmap == null) {
                                    Logger.log(
                                        "FilterAdapter",
                                        "doInBackground bmp = null"
                                    )
                                    // A url that fails to decode falls back to orgBitmap, which
                                    // the identity check below keeps out of the cache.
                                    Pair(this@VideoFilterAdapter.orgBitmap, true)
                                } else {
                                    Pair(bitmap, false)
                                }
                            } else if (filterInfo.appInfo != null) {
                                Pair(loadThumbBitmap(filterInfo), true)
                            } else Pair(null, false)
                        }
                    }

                    bmp = pair.first
                    // A result that is orgBitmap itself is not cached, so the placeholder is never
                    // stored under a filter key.
                    if (pair.first !== orgBitmap) {
                        val store = bitmapCache.store
                        val result = pair.first
                        if (store != null && result != null) {
                            synchronized(store.lruCache) {
                                store.lruCache.put(key, result)
                            }
                        }
                    }

                    withContext(Dispatchers.Main) {
                        holder.imageLoading.run { if (visibility != View.GONE) visibility = View.GONE }

                        // A missing Job counts as active. A job cancelled by a later bind only
                        // hides the spinner and leaves the thumbnail alone.
                        val job = coroutineContext[Job]
                        if (job?.isActive != false) {
                            if (bmp == null || bmp!!.isRecycled) {
                                holder.imageReload.setOnClickListener(object : View.OnClickListener {
                                    override fun onClick(view: View) {
                                        // Reload rebinds the position captured when this bind ran,
                                        // which starts a new attempt because nothing was cached.
                                        notifyItemChanged(position)
                                    }
                                })
                                holder.imageReload.run { if (visibility != View.VISIBLE) visibility = View.VISIBLE }
                            } else {
                                // If this row became selected while the job ran, the selection
                                // drawable is shown instead of the preview.
                                if (position == selectedPosition) {
                                    holder.thumb.setImageResource(R.drawable.hj)
                                } else {
                                    holder.thumb.setImageBitmap(bmp)
                                }
                            }
                        }
                    }
                }

                // The job is tracked in runningJobs until it completes and also stored on the view
                // tag for later cancellation.
                synchronized(runningJobs) { runningJobs.add(job) }
                job.invokeOnCompletion { synchronized(runningJobs) { runningJobs.remove(job) } }
                imageView.tag = job
            }
        } else {
            imageView.setImageBitmap(bmp)
        }
        // Shop items check the download progress stored under "filter_" plus the file name. A
        // value of -1 shows reload, wired to restart the download. Any other recorded value shows
        // the spinner. No record leaves the overlays as set above.
        val item = filterInfo.appInfo
        if (item != null) {
            val status = DownloadManager.getInstance().getProgress("filter_" + filterInfo.fileName)
            if (status != null) {
                if (status == -1) {
                    holder.imageLoading.run { if (visibility != View.GONE) visibility = View.GONE }
                    holder.imageReload.run { if (visibility != View.VISIBLE) visibility = View.VISIBLE }
                    holder.imageReload.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(view: View) {
                            DownloadManager.getInstance().download(
                                filterInfo.appInfo,
                                filterInfo.fileName
                            )
                        }
                    })
                } else {
                    holder.imageLoading.run { if (visibility != View.VISIBLE) visibility = View.VISIBLE }
                    holder.imageReload.run { if (visibility != View.GONE) visibility = View.GONE }
                }
            }
        }
    }

    /**
     * Fetches the thumbnail as a file, copies it to "thumb" + id in the filter folder, and decodes
     * the copy. Returns null if the fetch, the folder, the file creation or the copy fails.
     */
    fun loadThumbBitmap(item: VideoFileInfo): Bitmap? {
        // Any exception while fetching the file is logged and turned into null.
        val filePath = try {
            AppUtils3.requestsFor(context).asFile()
                .load((item.appInfo as ShopItemInfo).thumbUrl + item.id)
                .into(
                    Int.MIN_VALUE,
                    Int.MIN_VALUE
                ).get()
        } catch (e: Exception) {
            Logger.log("FilterAdapter", "download thumb failed : " + e.message)
            e.printStackTrace()
            null
        }

        // A missing or zero-length download counts as failure.
        if (filePath != null && filePath.length() > 0) {
            // The target folder is created when absent; if it cannot be created, the method
            // returns null.
            val outDir = File(DownloadPaths.getFilterPath(item.folder!!))
            if (outDir.exists() || outDir.mkdirs()) {
                val outFilePath = File(outDir, "thumb" + item.id)
                try {
                    // An existing target file is reused and overwritten by the copy.
                    if (outFilePath.exists() || outFilePath.createNewFile()) {
                        var success = false
                        try {
                            val input: InputStream = FileInputStream(filePath.absolutePath)
                            input.use {
                                val output: OutputStream = FileOutputStream(outFilePath.absolutePath)
                                output.use {
                                    // Copies in 1024-byte chunks until read returns 0 or -1, and
                                    // both streams close through use.
                                    val buffer = ByteArray(1024)
                                    while (true) {
                                        val read = input.read(buffer)
                                        if (read <= 0) {
                                            break
                                        }
                                        output.write(buffer, 0, read)
                                    }
                                }
                            }
                            success = true
                        } catch (e: Exception) {
                            // A failed copy keeps the downloaded file
                            e.printStackTrace()
                        }
                        // The downloaded file is deleted only after a complete copy. A failed copy
                        // returns null without decoding the target file.
                        if (!success) return null
                        filePath.delete()
                        return ImageUtils.decodeUri(
                            context, Uri.fromFile(
                                outFilePath
                            ), BitmapFactory.Options()
                        )
                    }
                } catch (e: IOException) {
                    // An IOException from creating the target file ends at the final null return.
                    e.printStackTrace()
                }
            }
        }

        return null
    }
}
