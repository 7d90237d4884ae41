/*
 * Lets the user pick a colour filter for one video clip or image, previews it live, and returns
 * the chosen FilterProperty to the caller as the activity result. onCreate reads the clip, crop
 * and image extras and builds the horizontal filter list. Depending on KEY_IMAGE, it either draws
 * through a GPUImageView or plugs the shared filterRenderer into the video player's GL pipeline
 * with a FilterEntry task. A tap on the list either starts a download through DownloadManager,
 * which onTemplateDownloaded finishes using pendingPosition, or copies the item's settings into
 * filterProperty and calls updateFilter. isSubscribed decides whether the apply buttons finish the
 * activity or open the subscription fragment.
 */
package com.jalralin.collagemaker.activity

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.PixelFormat
import android.graphics.RectF
import android.net.Uri
import android.opengl.GLSurfaceView
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.Space
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

import com.google.android.exoplayer2.source.ExtractorMediaSource
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.util.Util
import com.jalralin.collagemaker.MyApplication
import com.jalralin.collagemaker.retrofit.DownloadManager
import com.jalralin.collagemaker.widget.CenterLayoutManager
import com.google.firebase.analytics.FirebaseAnalytics
import com.torsavia.videocore.bean.CutInfo
import com.torsavia.videoglitch.edit.bean.VideoBean

import jp.co.cyberagent.android.gpuimage.GPUImageView

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import unnamed.AdState
import unnamed.AnalyticsLogger
import unnamed.AppUtils
import unnamed.AppUtils3
import unnamed.ColorUtils2
import unnamed.EffectApplier
import unnamed.EffectApplierImpl
import unnamed.FileUtils
import unnamed.FilterEntry
import unnamed.FilterImageLoader
import unnamed.FilterLevel
import unnamed.FilterProperty
import unnamed.FilterRenderer
import unnamed.FilterRepository
import unnamed.FilterStrengthListener
import unnamed.GlTaskRunnable
import unnamed.ImageUtils
import unnamed.ItemSpacingDecoration
import unnamed.LoadingViewRunnable
import unnamed.Logger
import unnamed.ProgressListener
import unnamed.RecyclerClickListener
import unnamed.SubscribeProFragment
import unnamed.TextFormatUtils
import unnamed.VideoFileInfo
import unnamed.VideoFilterAdapter
import unnamed.VideoFilterPlayerListener
import unnamed.VideoPlayer2
import unnamed.setVisible

import videostory.template.animatedstorymaker.R

/**
 * Serves as its own click, seek bar and download listener. It registers with DownloadManager at
 * the end of onCreate and unregisters in onDestroy.
 */
class VideoFilterActivity : BaseActivity(), View.OnClickListener, SeekBar.OnSeekBarChangeListener, ProgressListener {

    // Core Essential
    lateinit var cutInfo: CutInfo
    /**
     * Set from the KEY_IMAGE extra in onCreate. When true, previews go to the GPUImageView and the
     * video-only controls are hidden.
     */
    private var isImage: Boolean = false
    /**
     * Read once at construction from the "iab" preferences, using MyApplication's context when
     * AppUtils has none. onSharedPreferenceChanged keeps it up to date afterwards.
     */
    var isSubscribed = AppUtils.appContext.let { context ->
        val preferences = if (context == null) {
            MyApplication.appContext.getSharedPreferences("iab", Context.MODE_PRIVATE)
        } else {
            context.getSharedPreferences("iab", Context.MODE_PRIVATE)
        }
        preferences.getBoolean("SubscribePro", false)
    }
    /**
     * Adapter index of the filter whose download a tap started, or -1 for none. A later tap on
     * another missing filter overwrites it, so only the most recent request is applied when its
     * download finishes.
     */
    private var pendingPosition = -1

    // Content
    lateinit var videoBean: VideoBean
    lateinit var mediaUri: Uri
    /**
     * Normalised crop rectangle. When no cropRectF extra is given it is the whole frame, 0 to 1 on
     * both axes.
     */
    var cropRectF: RectF? = null

    // UI Essential
    var strengthSeekBar: SeekBar? = null
    /**
     * The strength panel. Its visibility is what handleBackPress and hideStrengthLayout check and
     * change.
     */
    private lateinit var layoutSeekBar: View
    var durationText: TextView? = null
    /**
     * Half the screen width minus the og dimension. For example, a 1080 px screen and a 40 px
     * dimension give 500 px.
     */
    val centerOffset = ColorUtils2.getScreenWidth(AppUtils.appContext) / 2 - AppUtils.getDimensionPixelSize2(R.dimen.og)

    /**
     * Holds the current selection. Taps copy into it, the strength bar edits its alpha, and
     * applyFilter returns it. Renderers always receive a clone, so later edits reach them only
     * when updateFilter runs again.
     */
    var filterProperty = FilterProperty()
    var filterAdapter: VideoFilterAdapter? = null

    // Video
    var glRenderer: EffectApplier? = null
    /**
     * Null in image mode. In video mode it owns playback and the GL view.
     */
    var mediaLoader: VideoPlayer2? = null
    /**
     * FilterEntry currently queued on the video GL pipeline. onPause releases it and sets it to
     * null, and onResume builds a new one only when it is null.
     */
    private var renderCallback: FilterEntry? = null

    // Image
    private val filterRenderer = FilterRenderer()
    /**
     * Mask, mirror, degree and texture id come straight from the intent extras in onCreate.
     */
    var maskRect: RectF? = null
    var mirror: Boolean = false
    var degree = 0
    /**
     * Stays -1 unless image mode supplies a KEY_TEXTURE extra.
     */
    var textureId = -1

    // Constant
    val filterItems: List<VideoFileInfo> = FilterRepository.getFilters(AppUtils.appContext)
    private val pageName = "VideoFilterPage"
    /**
     * Handles taps on the filter list. A tap on the current selection opens the strength panel;
     * otherwise the filter is downloaded or applied.
     */
    private val itemClickListener: RecyclerClickListener.ItemClickListener =
        object : RecyclerClickListener.ItemClickListener {
            override fun onItemClick(
                recyclerView: RecyclerView,
                holder: RecyclerView.ViewHolder,
                position: Int,
                view: View
            ) {
                // Ignores taps that arrive before the adapter exists, and taps that hit no item
                // (position -1).
                val adapter = filterAdapter ?: return
                if (position == -1) {
                    return
                }
                // Clicking the selected filter again opens the strength panel
                if (position == adapter.selectedPosition) {
                    AnalyticsLogger.logEvent(this@VideoFilterActivity, "FilterClick", "Strength")
                    val applyLayout = findViewById<ConstraintLayout>(R.id.ld)
                    if (applyLayout != null && applyLayout.visibility != View.GONE) {
                        applyLayout.visibility = View.GONE
                    }
                    // The ORIGINAL filter has no strength to adjust, so the panel stays hidden for
                    // it.
                    val visibility = if ("ORIGINAL" == filterProperty.leftFilterName) View.GONE else View.VISIBLE
                    if (layoutSeekBar.visibility != visibility) {
                        layoutSeekBar.visibility = visibility
                    }
                    filterAdapter?.let {
                        // Position 0 closes the panel instead of syncing the bar. Any other
                        // position shows alpha as a percentage, so alpha 0.75 sets progress 75.
                        if (it.selectedPosition == 0) {
                            hideStrengthLayout()
                        } else {
                            findViewById<AppCompatSeekBar>(R.id.t6).progress = (filterProperty.alpha * 100).toInt()
                        }
                    }
                    return
                }

                val item = adapter.filterInfos[position]
                val property = item.filterProperty
                findViewById<RecyclerView>(R.id.iy).smoothScrollToPosition(position)
                // Items other than SK-2 that carry appInfo are downloadable. A download already
                // running (progress neither null nor -1) makes the tap do nothing. A missing
                // lookup file starts a download and defers the selection.
                if (item.name != "SK-2" && item.appInfo != null) {
                    val progress = DownloadManager.getInstance().getProgress("filter_" + item.fileName)
                    if (progress != null && progress != -1) {
                        Logger.info("VideoFilterPage", "onClickAdapter isDownloading")
                        return
                    }
                    if (!FileUtils.exists(property.lookupPath)) {
                        Logger.info("VideoFilterPage", "onClickAdapter begin download")
                        pendingPosition = position
                        DownloadManager.getInstance().download(item.appInfo, item.fileName)
                        return
                    }
                }

                // At this point the item's files exist. Clear any pending download target and
                // reset the strength to full.
                pendingPosition = -1
                filterProperty.alpha = 1.0f
                val previous = adapter.selectedPosition
                // Refreshes both the old row and the new row so the highlight moves.
                if (previous != position) {
                    adapter.selectedPosition = position
                    adapter.notifyItemChanged(previous)
                    adapter.notifyItemChanged(adapter.selectedPosition)
                }
                try {
                    // Copies only these fields into the existing filterProperty. Other fields,
                    // such as level and the brightness, contrast, saturation and sharpness values,
                    // stay as they were.
                    filterProperty.leftFilterName = property.leftFilterName
                    filterProperty.lookupPath = property.lookupPath
                    filterProperty.filterType = property.filterType
                    filterProperty.filterGroup = property.filterGroup
                    filterProperty.isPro = property.isPro
                    updateFilter()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

    /**
     * Formats the progress value with TextFormatUtils into the given view.
     */
    fun setDurationText(duration: TextView, progress: Long) {
        duration.text = TextFormatUtils.formatDuration(progress, false)
    }

    /**
     * Shows the settings panel (R.id.ld) and binds its toggle. The visible argument is the
     * starting state of the auto switch, not the panel's visibility.
     */
    private fun setupAutoSwitch(visible: Boolean) {
        // In right-to-left layouts the panel gets a different background drawable.
        if (ColorUtils2.isRtl(this)) {
            findViewById<ConstraintLayout>(R.id.ld).setBackgroundResource(R.drawable.c7)
        }
        val applyLayout = findViewById<ConstraintLayout>(R.id.ld)
        if (applyLayout != null && applyLayout.visibility != View.VISIBLE) {
            applyLayout.visibility = View.VISIBLE
        }

        // Draws one switch state. On means a full-opacity icon, the db track and the thumb at END.
        // Off means a 0.4-alpha icon, the e8 track and the thumb at START.
        val updateState: (Boolean) -> Unit = { enabled ->
            findViewById<AppCompatImageView>(R.id.d1).apply {
                alpha = if (enabled) 1f else 0.4f
            }
            findViewById<View>(R.id.td).setBackgroundResource(
                if (enabled) R.drawable.db else R.drawable.e8
            )
            findViewById<AppCompatImageView>(R.id.te).apply {
                val params = layoutParams as? FrameLayout.LayoutParams
                params?.gravity = if (enabled) Gravity.END else Gravity.START
                layoutParams = params
            }
        }

        updateState(visible)

        // Each tap re-reads FilterAutoMode from the "story" preferences (default true), inverts
        // it, redraws, and saves it asynchronously with apply.
        findViewById<View>(R.id.td).setOnClickListener {
            val newState = !getSharedPreferences("story", Context.MODE_PRIVATE)
                .getBoolean("FilterAutoMode", true)
            updateState(newState)
            getSharedPreferences("story", Context.MODE_PRIVATE).edit()
                .putBoolean("FilterAutoMode", newState).apply()
        }
    }

    /**
     * Download keys for filters are "filter_" plus the file name. Keys without that prefix are
     * ignored.
     */
    override fun onTemplateDownloaded(string: String, message: String) {
        if (string.startsWith("filter_")) {
            filterAdapter?.let { adapter ->
                val index = adapter.indexOfFilter(string.removePrefix("filter_"))
                // Drop the cached preview of the downloaded item
                if (index != -1) {
                    val item = adapter.filterInfos[index]
                    // Chooses the cache key: the item's remote url while the lookup file is still
                    // missing, otherwise baseKey plus the item name. The entry is then removed
                    // from both the LRU cache and the soft cache, each under its own lock.
                    val cacheKey = if (item.appInfo != null && item.url != null && !FileUtils.exists(item.filterProperty.lookupPath)) {
                        item.url
                    } else {
                        adapter.baseKey + item.name
                    }
                    adapter.bitmapCache.store?.let { cache ->
                        if (cacheKey != null) {
                            synchronized(cache.lruCache) {
                                cache.lruCache.remove(cacheKey)
                            }
                            synchronized(cache.softCache) {
                                cache.softCache.remove(cacheKey)
                            }
                        }
                    }
                }

                // Applies the filter automatically only when this download belongs to the item the
                // user last tapped.
                if (index != -1 && index == pendingPosition) {
                    pendingPosition = -1
                    Logger.info("VideoFilterPage", "downloadSuccess apply filter")
                    adapter.setSelectedPosition(index)
                    findViewById<RecyclerView>(R.id.iy).smoothScrollToPosition(index)

                    // Apply filter properties
                    val selectProperty = adapter.getFilterInfo(index).filterProperty
                    // Alpha is reset on the adapter's own property before cloning, so the clone
                    // starts at full strength.
                    selectProperty.alpha = 1.0f
                    try {
                        val oldProperty = filterProperty
                        // Unlike a tap, a finished download replaces filterProperty with a fresh
                        // clone. It carries over the old tone values and sets a level derived from
                        // the old one.
                        val newProperty = selectProperty.clone()
                        filterProperty = newProperty
                        // Maps the old level to the new one: 1 gives LEVEL_2, 2 gives LEVEL_3, and
                        // any other value gives LEVEL_1.
                        newProperty.level = when (oldProperty.level) {
                            1 -> FilterLevel.LEVEL_2
                            2 -> FilterLevel.LEVEL_3
                            else -> FilterLevel.LEVEL_1
                        }.value
                        newProperty.brightness = oldProperty.brightness
                        newProperty.contrast = oldProperty.contrast
                        newProperty.saturation = oldProperty.saturation
                        newProperty.sharpness = oldProperty.sharpness
                        updateFilter()
                    } catch (e: CloneNotSupportedException) {
                        e.printStackTrace()
                    }
                }
                // Refreshes the row whether or not the filter was applied, so its downloaded state
                // shows.
                adapter.notifyItemChanged(index)
            }
        }
    }

    /**
     * The "start" payload lets the adapter redraw only the row whose download began.
     */
    override fun onTemplateDownloadStarted(string: String) {
        if (string.startsWith("filter_")) {
            filterAdapter?.let { adapter ->
                adapter.notifyItemChanged(adapter.indexOfFilter(string.removePrefix("filter_")), "start")
            }
        }
    }

    /**
     * Taps are ignored once the activity is finishing.
     */
    override fun onClick(view: View) {
        if (isFinishing) {
            return
        }

        when (view.id) {
            // Toggles the settings panel. When it opens, the switch starts from the saved
            // FilterAutoMode.
            R.id.d1 -> {
                val applyLayout = findViewById<ConstraintLayout>(R.id.ld)
                if (applyLayout?.isShown == true) {
                    if (applyLayout.visibility != View.GONE) {
                        applyLayout.visibility = View.GONE
                    }
                } else {
                    val isAuto = this.getSharedPreferences("story", 0).getBoolean("FilterAutoMode", true)
                    this.setupAutoSwitch(isAuto)
                }
            }

            // Apply to this clip. If the user is subscribed or the filter is free, the activity
            // finishes with the result; otherwise the subscription screen opens.
            R.id.dd -> {
                if (isSubscribed || !filterProperty.isPro) {
                    this.applyFilter(false)
                } else {
                    this.showProFragment(false)
                }
            }

            // Shows the lock overlay. If the pro badge d8 is visible, it also logs the apply-all
            // PV event to Firebase.
            R.id.de -> {
                val lockLayout = findViewById<ConstraintLayout>(R.id.le)
                if (lockLayout != null && lockLayout.visibility != View.VISIBLE) {
                    lockLayout.visibility = View.VISIBLE
                }

                val proButton = findViewById<ImageView>(R.id.d8)
                if (proButton.visibility == View.VISIBLE) {
                    val event = "PV_FilterProButton_ApplyAll"
                    Logger.info("FbAnalyticsUtils", "PV/$event")
                    if (!TextUtils.isEmpty(event)) {
                        val instance = FirebaseAnalytics.getInstance(this)
                        val bundle = Bundle().apply { putString("Content", event) }
                        instance.logEvent("PV", bundle)
                    }
                }
            }

            // Apply to all clips, with the same subscription check as the single-clip button.
            R.id.df -> {
                if (isSubscribed || !filterProperty.isPro) {
                    this.applyFilter(true)
                } else {
                    this.showProFragment(true)
                }
            }

            R.id.dm -> this.finish()
            // A tap on the overlay itself dismisses it.
            R.id.le -> {
                val lockLayout = findViewById<ConstraintLayout>(R.id.le)
                if (lockLayout != null && lockLayout.visibility != View.GONE) {
                    lockLayout.visibility = View.GONE
                }
            }
            R.id.di -> this.hideStrengthLayout()
        }
    }

    /**
     * Logs the page view, sets the layout, then reads the extras before any rendering is set up.
     */
    public override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        val pageEvent = "PV_FilterPage"
        Logger.info("FbAnalyticsUtils", "PV/$pageEvent")
        if (!TextUtils.isEmpty(pageEvent)) {
            val instance = FirebaseAnalytics.getInstance(this)
            val eventBundle = Bundle().apply { putString("Content", pageEvent) }
            instance.logEvent("PV", eventBundle)
        }
        setContentView(R.layout.a9)

        // Without a videoBean extra the method stops here, after the layout has been set.
        val bean = this.intent.getParcelableExtra<VideoBean>("videoBean") ?: return
        this.videoBean = bean

        val cutRect = this.intent.getParcelableExtra<RectF>("cropRectF")
        // A missing crop becomes the full unit rectangle.
        cropRectF = cutRect ?: RectF(0f, 0f, 1f, 1f)
        cutInfo = videoBean.cutInfo

        // Set notch height
        val space = findViewById<Space>(R.id.sf)
        // Sets the spacer's height to the saved NotchHeight from the "story" preferences, or 0 if
        // none is stored.
        val notchHeight = this.getSharedPreferences("story", 0).getInt("NotchHeight", 0)
        space.layoutParams.height = notchHeight

        isImage = intent.getBooleanExtra("KEY_IMAGE", false)
        this.maskRect = intent.getParcelableExtra("KEY_RECT")
        this.mirror = intent.getBooleanExtra("KEY_MIRROR", false)
        this.degree = intent.getIntExtra("KEY_DEGREE", 0)

        if (isImage) {
            // Image mode turns off the renderer's overlay and takes the texture id from the
            // intent.
            filterRenderer.renderOverlay = false
            this.textureId = intent.getIntExtra("KEY_TEXTURE", -1)
        }

        // A FilterProperty passed by the caller preselects the current filter. Any other value
        // keeps the default.
        val extra = intent.getSerializableExtra("KEY_FILTER_PROPERTY")
        if (extra is FilterProperty) {
            this.filterProperty = extra
        }

        // The intent's data URI is required; a missing one throws here.
        this.mediaUri = this.intent.data!!
        layoutSeekBar = this.findViewById(R.id.lt)

        findViewById<AppCompatImageView>(R.id.dd).setOnClickListener(this)
        findViewById<AppCompatImageView>(R.id.dm).setOnClickListener(this)
        findViewById<AppCompatImageView>(R.id.de).setOnClickListener(this)
        findViewById<AppCompatImageView>(R.id.d1).setOnClickListener(this)
        findViewById<AppCompatImageView>(R.id.di).setOnClickListener(this)
        findViewById<ConstraintLayout>(R.id.le)!!.setOnClickListener(this)
        findViewById<TextView>(R.id.df)!!.setOnClickListener(this)
        this.durationText = findViewById(R.id.ge)

        strengthSeekBar = findViewById(R.id.rf)
        strengthSeekBar?.setOnSeekBarChangeListener(this)

        // Image mode swaps the GL surface for the GPUImageView, hides playback controls, and
        // raises line1 and d1 by the p6 margin.
        if (isImage) {
            findViewById<GLSurfaceView>(R.id.pe).setVisible(false)
            findViewById<GPUImageView>(R.id.js).setVisible(true)
            strengthSeekBar?.setVisible(false)
            findViewById<AppCompatImageView>(R.id.ec).setVisible(false)
            this.durationText?.setVisible(false)
            findViewById<TextView>(R.id.v7).setVisible(false)
            findViewById<View>(R.id.m4).setVisible(false)

            val margin = AppUtils.getDimensionPixelSize2(R.dimen.p6)
            findViewById<View>(androidx.work.R.id.line1).apply {
                (layoutParams as ViewGroup.MarginLayoutParams).bottomMargin = margin
            }
            findViewById<AppCompatImageView>(R.id.d1).apply {
                (layoutParams as ViewGroup.MarginLayoutParams).bottomMargin = margin
            }
        }
        // Filter list
        val filterList = findViewById<RecyclerView>(R.id.iy)
        if (filterList != null) {
            // Builds a horizontal list with no padding clipping, no overscroll glow and no item
            // animator. Taps reach itemClickListener through AppUtils3's helper.
            filterList.clipToPadding = false

            val layoutManager = CenterLayoutManager(this, RecyclerView.HORIZONTAL, false)
            filterList.layoutManager = layoutManager

            val spaceDecoration = ItemSpacingDecoration(this, this.filterItems)
            filterList.addItemDecoration(spaceDecoration)
            filterList.overScrollMode = View.OVER_SCROLL_NEVER
            filterList.itemAnimator = null
            AppUtils3.setOnItemClickListener(filterList, itemClickListener)

            // Set filter list size
            filterList.layoutParams.apply {
                val lineSize = AppUtils.getDimension2(R.dimen.qt)
                val bottom = ColorUtils2.dpToPx(this@VideoFilterActivity, 20.0f)
                // The list height is the qt dimension plus 20 dp, truncated to whole pixels.
                height = (lineSize + bottom).toInt()
            }
        }

        // Strength seekbar
        val seekBar = findViewById<AppCompatSeekBar>(R.id.t6)
        // Starts the strength bar at the incoming alpha as a percentage. FilterStrengthListener
        // handles later changes.
        seekBar.progress = (this.filterProperty.alpha * 100.0f).toInt()
        findViewById<AppCompatSeekBar>(R.id.t6).setOnSeekBarChangeListener(
            FilterStrengthListener(this)
        )

        if (isImage) {
            // Decoding with inJustDecodeBounds fills only the size fields of bounds. The flag is
            // cleared before bounds goes to FilterImageLoader.
            val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
            ImageUtils.decodeUri(AppUtils.appContext, mediaUri, bounds)
            val sizes = intArrayOf(
                AppUtils.getDimensionPixelSize2(R.dimen.qt),
                AppUtils.getDimensionPixelSize2(R.dimen.qs)
            )
            // GPUImage's view sets its GL surface up (GLES 2, RGBA8888, 16-bit depth) and draws
            // only on requestRender, which is why every filter change requests one.
            findViewById<GPUImageView>(R.id.js).setRenderMode(GPUImageView.RENDERMODE_WHEN_DIRTY)

            (findViewById<View>(R.id.js) as GPUImageView).setBackgroundColor(
                Color.parseColor("#E1E1E1")
            )
            // The renderer is configured and attached to the view before the image loads in the
            // background.
            this.filterRenderer.applyFilter(this, filterProperty.clone())
            findViewById<GPUImageView>(R.id.js).setFilter(this.filterRenderer)
            (findViewById<View>(R.id.js) as GPUImageView).requestRender()
            bounds.inJustDecodeBounds = false
            // Posts the loading view to the UI thread before the IO coroutine starts loading.
            this.runOnUiThread(LoadingViewRunnable(this))

            GlobalScope.launch(Dispatchers.IO) {
                FilterImageLoader(this@VideoFilterActivity, bounds, sizes[0], sizes[1]).load()
            }
        } else {
            // Video path: an ExoPlayer extractor source for mediaUri goes to VideoPlayer2, which
            // renders into the GLSurfaceView. The player's effect applier becomes glRenderer.
            val userAgent = Util.getUserAgent(this, "videostory.template.animatedstorymaker")
            val dataSourceFactory = DefaultDataSourceFactory(this, userAgent)
            val mediaSource = ExtractorMediaSource.Factory(dataSourceFactory).createMediaSource(mediaUri)

            this.mediaLoader = VideoPlayer2(
                cutInfo,
                findViewById<ImageView>(R.id.ec),
                null,
                VideoFilterPlayerListener(this))

            this.mediaLoader?.prepare(applicationContext, findViewById<GLSurfaceView>(R.id.pe), mediaSource)
            this.glRenderer = this.mediaLoader?.effectApplier

            // A FilterEntry wrapping the shared renderer is queued on the applier, so the filter
            // is applied to the video preview.
            this.filterRenderer.applyFilter(this, this.filterProperty.clone())
            this.renderCallback = FilterEntry(this.filterRenderer)
            (this.glRenderer!! as EffectApplierImpl).queueTask(this.renderCallback)
        }

        // FilterAutoMode defaults to true when it has never been saved.
        val isAuto = this.getSharedPreferences("story", 0).getBoolean("FilterAutoMode", true)

        // A SHOW_SETTINGS extra opens the settings panel right away.
        if (intent?.getBooleanExtra("SHOW_SETTINGS", false) == true) {
            setupAutoSwitch(isAuto)
        }

        // The d1 icon changes when auto mode is off.
        if (!isAuto) {
            findViewById<AppCompatImageView>(R.id.d1)
                .setImageResource(R.drawable.hh)
        }
        // Registered last, so download callbacks arrive only after the views and renderers exist.
        DownloadManager.getInstance().addListener(this)
    }

    /**
     * Progress updates are ignored; only start, finish and cancel change rows.
     */
    override fun onTemplateDownloadProgress(string: String, message: Int) {}

    /**
     * Cancels the adapter's preview jobs and empties its caches under lock, then releases the
     * player and unregisters from DownloadManager.
     */
    override fun onDestroy() {
        super.onDestroy()
        filterAdapter?.apply {
            synchronized(runningJobs) {
                runningJobs.filterNotNull().forEach { it.cancel() }
                runningJobs.clear()
            }
            bitmapCache.apply {
                store?.let { loader ->
                    try {
                        loader.lruCache.evictAll()
                        loader.softCache.clear()
                    } catch (t: Throwable) {
                        t.printStackTrace()
                    }
                    // Clearing store means later cache calls in onTemplateDownloaded skip
                    // eviction.
                    store = null
                }
            }
        }
        this.mediaLoader?.release()
        DownloadManager.getInstance().removeListener(this)
    }

    /**
     * Releases the entry's filter and clears the applier's task by queueing null, then pauses the
     * GL view and the player. renderCallback must end up null here so onResume rebuilds it.
     */
    override fun onPause() {
        super.onPause()
        renderCallback?.let { it.filter.release() }
        renderCallback = null
        glRenderer?.let { (it as EffectApplierImpl).queueTask(null) }
        mediaLoader?.run {
            effectApplier?.let { applier ->
                applier.glView.onPause()
            }
            pause()
        }
        // The player is released early if the activity is finishing, ahead of onDestroy.
        if (isFinishing) {
            mediaLoader?.release()
        }
    }

    /**
     * Maps bar progress linearly onto the cut. For example, progress 50 of max 100 on a cut with
     * duration 4000 and start 1000 seeks to 3000. Multiplying before dividing keeps the Long math
     * precise. Only drags by the user cause a seek.
     */
    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        if (fromUser) {
            mediaLoader?.seekTo(
                (progress.toLong() * cutInfo.duration / seekBar!!.max).toInt() + cutInfo.start
            )
        }
    }

    /**
     * Rebuilds the FilterEntry only if onPause cleared it. It is installed through GlTaskRunnable
     * on the GL thread, and then the GL view resumes.
     */
    public override fun onResume() {
        super.onResume()
        if (this.renderCallback == null) {
            val entry = FilterEntry(this.filterRenderer)
            this.renderCallback = entry
            this.glRenderer?.let {
                val applier = it as EffectApplierImpl
                applier.glView.queueEvent(GlTaskRunnable(applier, entry))
            }
        }
        this.mediaLoader?.effectApplier?.let { it.glView.onResume() }
    }

    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences, key: String) {
        super.onSharedPreferenceChanged(sharedPreferences, key)
        // Only the SubscribePro key matters, and work happens only when its value actually
        // changes.
        if (TextUtils.equals(key, "SubscribePro")) {
            val isSubscribed = getSharedPreferences("iab", MODE_PRIVATE)
                .getBoolean("SubscribePro", false)
            if (this.isSubscribed != isSubscribed) {
                this.isSubscribed = isSubscribed
                // Updates the badges and the adapter's pro markers when subscription status
                // changes.
                updateProButtons()
                filterAdapter?.apply {
                    val context = AppUtils.appContext
                    val preferences = if (context == null) {
                        MyApplication.appContext.getSharedPreferences("iab", Context.MODE_PRIVATE)
                    } else {
                        context.getSharedPreferences("iab", Context.MODE_PRIVATE)
                    }
                    // The adapter flag is read from the "iab" preferences again, with the same
                    // context fallback as the field's initial value.
                    this.showProBadge = preferences.getBoolean("SubscribePro", false)
                    notifyDataSetChanged()
                }
            }
        }
    }

    /**
     * The "failed" payload lets the adapter redraw the row whose download was cancelled.
     */
    override fun onTemplateDownloadCanceled(string: String, exception: Boolean) {
        if (string.startsWith("filter_")) {
            filterAdapter?.let { adapter ->
                adapter.notifyItemChanged(adapter.indexOfFilter(string.removePrefix("filter_")), "failed")
            }
        }
    }

    /**
     * Returns "VideoFilterPage".
     */
    override fun getPageName(): String {
        return pageName
    }

    /**
     * Back closes layers from the innermost outward: lock overlay, then strength panel, then
     * settings panel, and only then the activity.
     */
    override fun handleBackPress() {
        val lockLayout = findViewById<ConstraintLayout>(R.id.le)
        if (lockLayout?.isShown == true) {
            if (lockLayout.visibility != View.GONE) {
                lockLayout.visibility = View.GONE
            }
            return
        }

        if (layoutSeekBar.isShown) {
            this.hideStrengthLayout()
            return
        }

        val applyLayout = findViewById<ConstraintLayout>(R.id.ld)
        if (applyLayout?.isShown == true) {
            if (applyLayout.visibility != View.GONE) {
                applyLayout.visibility = View.GONE
            }
            return
        }

        this.finish()
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {}
    override fun onStopTrackingTouch(seekBar: SeekBar?) {}

    /**
     * Hides the settings panel and reloads the renderer from a clone of filterProperty. It then
     * sends the renderer's output size to onOutputSizeChanged again, on the drawing thread:
     * through runOnDraw before the next GPUImage render for images, or queued on the GL view for
     * video. Pro badges are refreshed last.
     */
    fun updateFilter() {
        Logger.debug("VideoFilterPage", "updateFilter")

        val applyLayout = findViewById<ConstraintLayout>(R.id.ld)
        if (applyLayout != null && applyLayout.visibility != View.GONE) {
            applyLayout.visibility = View.GONE
        }

        if (this.isImage) {
            this.filterRenderer.applyFilter(this, this.filterProperty.clone())
            this.filterRenderer.runOnDraw(FilterRunnable(0, this))
            findViewById<GPUImageView>(R.id.js).requestRender()
        } else {
            this.filterRenderer.applyFilter(this, this.filterProperty.clone())
            this.glRenderer?.let {
                (it as EffectApplierImpl).glView.queueEvent(FilterRunnable(1, this))
            }
        }

        this.updateProButtons()
    }

    /**
     * Shows the three pro badges when an unsubscribed user has a pro filter selected, and logs a
     * PV event on each such call. Otherwise the badges are hidden.
     */
    private fun updateProButtons() {
        val areaPro = mutableListOf(R.id.d6, R.id.d7, R.id.d8)

        if (!isSubscribed && filterProperty.isPro) {
            for (i in areaPro) {
                val proImage = findViewById<ImageView>(i)
                if (proImage != null && proImage.visibility != View.VISIBLE) {
                    proImage.visibility = View.VISIBLE
                }
            }
            val event = "PV_FilterProButton_ApplyOne"
            Logger.info("FbAnalyticsUtils", "PV/$event")
            if (!TextUtils.isEmpty(event)) {
                val instance = FirebaseAnalytics.getInstance(this)
                val bundle = Bundle().apply { putString("Content", event) }
                instance.logEvent("PV", bundle)
            }
        } else {
            for (i in areaPro) {
                val proImage = findViewById<ImageView>(i)
                if (proImage != null && proImage.visibility != View.GONE) {
                    proImage.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Flags the ad state for one clip or all clips, returns filterProperty and KEY_APPLY_ALL with
     * RESULT_OK (-1), and closes.
     */
    private fun applyFilter(applyAll: Boolean) {
        if (applyAll) {
            AdState.current?.filterAppliedToAll = true
        } else {
            AdState.current?.filterApplied = true
        }

        val intent = Intent().apply {
            putExtra("KEY_FILTER_PROPERTY", filterProperty)
            putExtra("KEY_APPLY_ALL", applyAll)
        }
        setResult(-1, intent)
        finish()
    }

    /**
     * Opens SubscribeProFragment over R.id.jh on the back stack. PRO_FROM records whether the
     * single-clip or the all-clips button was tapped.
     */
    fun showProFragment(applyAll: Boolean) {
        val bundle = Bundle().apply {
            putString("PRO_FROM", if (applyAll) "FilterAll" else "FilterOne")
        }
        val fragment = Fragment.instantiate(this, SubscribeProFragment::class.java.name).apply {
            arguments = bundle
        }
        supportFragmentManager.beginTransaction().run {
            setCustomAnimations(R.anim.ak, R.anim.aj)
            replace(R.id.jh, fragment, SubscribeProFragment::class.java.name)
            addToBackStack(null)

            try {
                // Committing allows state loss, and an IllegalStateException is caught and
                // printed, so a tap after the state is saved does not crash.
                commitAllowingStateLoss()
            } catch (ex: IllegalStateException) {
                ex.printStackTrace()
            }
        }
    }

    /**
     * Closing the strength panel also refreshes the pro badges for the current filter.
     */
    fun hideStrengthLayout() {
        if (layoutSeekBar.visibility != View.GONE) {
            layoutSeekBar.visibility = View.GONE
        }
        this.updateProButtons()
    }

    /**
     * Looks the view up again on each call; nothing is cached.
     */
    fun `_$_findCachedViewById`(id: Int): View? = findViewById(id)

    companion object {
        const val DEFAULT_FLAG = 0
    }

    /**
     * Runs on the drawing thread for updateFilter. Type 0 is used for images and type 1 for video,
     * and both pass the activity's filterRenderer its current output width and height. target must
     * be a VideoFilterActivity, otherwise the cast throws.
     */
    class FilterRunnable(
        private val type: Int,
        private val target: Any
    ) : Runnable {
        override fun run() {
            when (type) {
                0 -> run {
                    (target as VideoFilterActivity).filterRenderer.onOutputSizeChanged(
                        target.filterRenderer.outputWidth, target.filterRenderer.outputHeight
                    )
                }

                1 -> run {
                    (target as VideoFilterActivity).filterRenderer.onOutputSizeChanged(
                        target.filterRenderer.outputWidth, target.filterRenderer.outputHeight
                    )
                }
            }
        }
    }
}
