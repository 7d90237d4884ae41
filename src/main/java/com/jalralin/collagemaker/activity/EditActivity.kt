package com.jalralin.collagemaker.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.Point
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.RectF
import android.net.Uri
import android.graphics.Region
import android.os.Bundle
import android.os.Parcelable
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import android.widget.TextView
import androidx.activity.viewModels
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import com.jalralin.collagemaker.databinding.ActivityEditBinding
import com.jalralin.collagemaker.retrofit.DownloadManager
import com.jalralin.collagemaker.widget.ColorSelectionView
import com.torsavia.videocore.bean.CutInfo
import com.torsavia.videoglitch.edit.bean.VideoBean
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.math.hypot
import kotlinx.coroutines.launch
import org.renrerix.asset.LottieLayerModel
import org.renrerix.asset.LottieTemplateAsset
import org.renrerix.asset.LottieTemplateImageAsset
import org.renrerix.asset.LottieTemplateTextAsset
import org.renrerix.suit.LottieLayer
import org.renrerix.suit.LottieTemplate
import unnamed.ActionLayerModel
import unnamed.AdManager
import unnamed.AddTextLayerTask
import unnamed.AppState
import unnamed.AppUtils3
import unnamed.AssetMenuController
import unnamed.BackgroundFragment
import unnamed.CategoryFontInfo
import unnamed.DownloadPaths
import unnamed.EditPlayerListener
import unnamed.FileUtils
import unnamed.FilterProperty
import unnamed.FilterRepository
import unnamed.FontAnimManager
import unnamed.FontListAdapter
import unnamed.handleFragmentResult
import unnamed.LayerInfo
import unnamed.LayerTouchTask
import unnamed.Logger
import unnamed.MusicFragment
import unnamed.Orientation2
import unnamed.Player
import unnamed.PrefsHelper
import unnamed.StoryEditViewModel
import unnamed.SubscribeProFragment
import unnamed.TemplateState
import unnamed.TextFormatUtils
import unnamed.TextFragment
import unnamed.TimeRange
import unnamed.ValueHolder
import videostory.template.animatedstorymaker.R

/**
 * The editor: the template plays in the canvas (the player's GL view in glSurfaceviewContainer),
 * with its image slots listed under it and the time bar above the bottom buttons. Opened by the
 * main screen (a store template) and My Story (a saved story) with the template's bundle folder
 * as PATH_KEY; leaving it saves the story (StoryEditViewModel.refreshStory).
 */
class EditActivity : BaseActivity(), AssetMenuController.AssetActionListener, View.OnClickListener,
    Player.Listener {

    /** What the music cut panel hears from the editor while it is open. */
    interface TimelineCallback

    companion object {
        @JvmStatic
        fun accessLottieTemplate(activity: EditActivity): LottieTemplate = activity.lottieTemplate

        @JvmStatic
        fun getLottieTemplate(activity: EditActivity): LottieTemplate = activity.lottieTemplate

        @JvmStatic
        fun `getPlayer$p`(activity: EditActivity): Player = activity.player

        @JvmStatic
        fun getClipPath(activity: EditActivity): Path = activity.clipPath

        @JvmStatic
        fun getClipRegion(activity: EditActivity): Region = activity.clipRegion

        /** The distance between two points of the canvas, in pixels. */
        @JvmStatic
        fun computeDistance(activity: EditActivity, a: Point, b: Point): Double =
            hypot((a.x - b.x).toDouble(), (a.y - b.y).toDouble())
    }

    lateinit var binding: ActivityEditBinding
    val viewModel: StoryEditViewModel by viewModels()
    lateinit var lottieTemplate: LottieTemplate
    lateinit var player: Player
    val playerOrNull: Player?
        get() = if (::player.isInitialized) player else null

    /** The canvas: the card that holds the player's view. */
    val playerContainer: CardView
        get() = binding.glSurfaceviewContainer

    /** The layer selected on the canvas. */
    @JvmField
    var lottieLayer: LottieLayer? = null

    /** The canvas rectangle layer outlines are converted into. */
    @JvmField
    val tempRect = Rect()
    private val clipPath = Path()
    private val clipRegion = Region()

    /** The canvas area of the selected layer. */
    @JvmField
    val selectedRegion = MutableLiveData(Region())

    /** When the canvas was last tapped (two taps within 200 ms open the text editor). */
    @JvmField
    var lastTime = 0L

    @JvmField
    var timelineCallback: TimelineCallback? = null

    /** Set by the music panel: playback starts over when the panel closes. */
    @JvmField
    var shouldReplay = false

    /** How far the text panel shrank the canvas (0 while it has not), and its size before. */
    var scaleRatio = 0f
    var containerHeight = 0
    var containerWidth = 0
    var maskTranslationY = 0f

    var hintText: TextView? = null
    var floatingView: View? = null
    var currentTimeText: TextView? = null
    var durationText: TextView? = null

    // what the opener said about the template (MainActivity.startEditActivity, StoryFragment)
    var musicName = ""
    var musicPath = ""
    var templateName = ""
    var isPro = false
    var recommendFilter = FilterProperty()
    var templateRatio = ""
    var isVideoTemplate = false
    var templatePackageId = ""

    /** The watermark is on the story unless a Pro member switched it off (in Settings or with f7). */
    var showWatermark = true

    var assetEditor: AssetMenuController? = null
    var editingAsset: LottieTemplateImageAsset? = null
    var editingAssetIndex = -1
    var pendingResult: Runnable? = null
    val actionManager: FontAnimManager = FontAnimManager.instance()
    var pendingIndex = 0

    /** The edit mode before a colour was picked from the canvas (enterTextEdit). */
    private var modeBeforePick = 120
    private var touchDown: PointF? = null
    private var touchPose: List<Any>? = null
    private var seeking = false
    private var previewing = false
    private var leaving = false
    private var saved = false
    private var exporting = false

    override fun getPageName(): String {
        return "EditActivity"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityEditBinding.inflate(layoutInflater)
        setContentView(binding.root)
        intent.run {
            musicName = getStringExtra("MUSIC_NAME") ?: ""
            musicPath = getStringExtra("MUSIC_PATH") ?: ""
            templateName = getStringExtra("TEMPLATE_NAME") ?: ""
            isPro = getBooleanExtra("TEMPLATE_PRO", false)
            templateRatio = getStringExtra("TEMPLATE_RATIO") ?: ""
            isVideoTemplate = getBooleanExtra("TEMPLATE_VIDEO", false)
            templatePackageId = getStringExtra("TEMPLATE_PACKAGEID") ?: ""
            getStringExtra("TEMPLATE_FILTER")?.takeIf { it.isNotEmpty() }?.let {
                recommendFilter.leftFilterName = it
                // the list's filter of that name, set as the filter screen sets a pick; its
                // look-up table is downloaded when missing, as the filter screen does
                FilterRepository.getFilters(this@EditActivity).find { item -> item.name == it }?.let { item ->
                    recommendFilter.lookupPath = item.filterProperty.lookupPath
                    recommendFilter.filterType = item.filterProperty.filterType
                    recommendFilter.filterGroup = item.filterProperty.filterGroup
                    recommendFilter.isPro = item.filterProperty.isPro
                    if (!FileUtils.exists(item.filterProperty.lookupPath)) {
                        DownloadManager.getInstance().download(item.appInfo, item.fileName)
                    }
                }
            }
        }
        showWatermark = watermarkOn()
        currentTimeText = binding.currentTime
        durationText = binding.totalTime

        // A story from My Story is restored (EditPlayerListener loads AppState.editingStory) and
        // saved again as itself; a template starts a new story.
        if (intent.getStringExtra("FROM") == "MyStory") {
            AppState.autoSaveState = AppState.editingStory
        } else {
            AppState.editingStory = null
        }
        lottieTemplate = LottieTemplate(intent.getStringExtra("PATH_KEY") ?: "", null)
        AppState.templateState = TemplateState(lottieTemplate).apply { title = templateName }
        player = Player(this)
        viewModel.player = player
        player.listener = this
        player.callback = EditPlayerListener(this)
        // hidden until EditPlayerListener has sized it to the template
        playerContainer.alpha = 0f
        playerContainer.addView(player.glView, 0, ViewGroup.LayoutParams(-1, -1))
        playerContainer.setOnTouchListener { _, event -> onCanvasTouch(event) }

        for (button in listOf(binding.btnBack, binding.btnBackground, binding.btnPlay, binding.btnPreview,
            binding.btnPreviewClose, binding.btnUndo, binding.btnRedo, binding.btnText, binding.btnTextDelete,
            binding.btnTextEdit, binding.btnSave, binding.btnWatermark)) {
            button.setOnClickListener(this)
        }
        binding.btnMusic.setOnClickListener(this)
        binding.seekBar.max = 1000
        binding.seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                if (fromUser) {
                    player.seekTo(lottieTemplate.durationTimeNs() / 1000 * progress)
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
                seeking = true
                player.pause()
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                seeking = false
            }
        })
        viewModel.selectedLayerLiveData.observe(this) { layer ->
            lottieLayer = layer
            viewModel.editingLayer = layer
            updateLayerMask(layer)
        }
        viewModel.updateUiLiveData.observe(this) { event ->
            when (event.type) {
                viewModel.stateUpdate -> {
                    runPlayerAction()
                    updateLayerMask()
                }
                viewModel.stateBusy -> {
                    saved = true
                    setLoadingVisible(true, false)
                }
                viewModel.stateDone -> {
                    hideLoading()
                    AppState.saving = false
                    if (leaving) {
                        // the main screen shows My Story, where the story now is
                        AppState.setNeedShowMyStory(saved)
                        finish()
                    }
                }
            }
        }
        // the picker's media go into the slots; the text panel hides the bottom buttons while it is open,
        // and once it closed a tap selects texts again (mode 120)
        supportFragmentManager.setFragmentResultListener("Edit", this) { _, result ->
            when (result.getString("Type")) {
                "Picker" -> handleFragmentResult(this)
                "Text" -> {
                    binding.layoutBottom.visibility = if (result.getBoolean("Open")) View.INVISIBLE else View.VISIBLE
                    if (!result.getBoolean("Open")) viewModel.editMode = 120
                    // closed, the canvas the time tab pinned to the top and shrank goes back under the title bar
                    if (!result.getBoolean("Open") && scaleRatio > 0f) {
                        scaleRatio = 0f
                        playerContainer.scaleX = 1f
                        playerContainer.scaleY = 1f
                        val params = binding.layoutContainer.layoutParams as ConstraintLayout.LayoutParams
                        params.topToTop = ConstraintLayout.LayoutParams.UNSET
                        params.topToBottom = R.id.sf
                        params.bottomToTop = R.id.pf
                        params.height = 0
                        binding.layoutContainer.layoutParams = params
                    }
                }
            }
        }
        // the Pro page closed: a purchase there switched the watermark off
        supportFragmentManager.setFragmentResultListener("Result", this) { _, result ->
            if (result.getBoolean("Play")) updateWatermark()
        }
        refreshUndoRedo()
        // loaded once the canvas is laid out: EditPlayerListener sizes the player by it
        playerContainer.post { player.prepare(lottieTemplate) }
    }

    /** Loads interstitial slot 1, which the result screen (the next page) shows. */
    override fun onResume() {
        super.onResume()
        AdManager.loadInterstitial(1)
    }

    override fun onPause() {
        super.onPause()
        playerOrNull?.pause()
    }

    override fun onDestroy() {
        super.onDestroy()
        playerOrNull?.release()
    }

    /** Back saves the story, then closes the editor once it is stored. */
    override fun handleBackPress() {
        val fragment = supportFragmentManager.findFragmentById(R.id.ja)
        if (fragment is BackgroundFragment) {
            fragment.removeSelfFromBackStack()
            return
        }
        if (fragment != null) {
            removeFragment(fragment, false, true)
            return
        }
        if (previewing) {
            closePreview()
            return
        }
        leaving = true
        player.pause()
        viewModel.refreshStory(player, lottieTemplate, false)
    }

    override fun onClick(v: View) {
        when (v) {
            binding.btnBack -> handleBackPress()
            binding.btnPlay -> togglePlayState()
            binding.btnPreview -> openPreview()
            binding.btnPreviewClose -> closePreview()
            binding.btnUndo -> {
                actionManager.undo(this, null)
                refreshUndoRedo()
            }
            binding.btnRedo -> {
                actionManager.redo(this, null)
                refreshUndoRedo()
            }
            binding.btnBackground -> {
                player.pause()
                showFragment(BackgroundFragment())
            }
            binding.btnText -> addText()
            binding.btnTextEdit -> showTextEditor(null, 0)
            binding.btnTextDelete -> deleteSelectedText()
            binding.btnSave -> saveVideo()
            // the watermark box's button: a Pro member switches the watermark off, others get the Pro page
            binding.btnWatermark -> if (getSharedPreferences("iab", Context.MODE_PRIVATE).getBoolean("SubscribePro", false)) {
                getSharedPreferences("story", Context.MODE_PRIVATE).edit().putBoolean("EnableWatermark", false).apply()
                updateWatermark()
            } else {
                player.pause()
                showProPage("EditWatermark")
            }
            binding.btnMusic -> {
                player.pause()
                showFragment(MusicFragment())
            }
        }
    }

    // ---- saving the story as a video --------------------------------------------------------

    /**
     * Save: a Pro template asks for Pro first while Pro is off. Otherwise the player writes the
     * story as an MP4 into the save folder (Settings), watermarked unless a Pro member switched
     * the watermark off, and the result screen opens on it; each saved video counts in
     * story.SavedCount.
     */
    private fun saveVideo() {
        if (exporting) {
            return
        }
        player.pause()
        if (isPro && !getSharedPreferences("iab", Context.MODE_PRIVATE).getBoolean("SubscribePro", false)) {
            showProPage("ProTemplate")
            return
        }
        exporting = true
        setLoadingVisible(true, false)
        val folder = File(PrefsHelper.getSavePath())
        folder.mkdirs()
        val file = File(folder, "VidStory_" + SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(Date()) + ".mp4")
        player.save(file, if (showWatermark) watermarkBitmap() else null) { saved -> onVideoSaved(saved) }
    }

    /** The Pro page over the editor; from names what opened it. */
    private fun showProPage(from: String) {
        val fragment = Fragment.instantiate(this, SubscribeProFragment::class.java.name)
        fragment.arguments = Bundle().apply { putString("PRO_FROM", from) }
        supportFragmentManager.beginTransaction()
            .setCustomAnimations(R.anim.ak, R.anim.aj)
            .replace(R.id.jh, fragment, SubscribeProFragment::class.java.name)
            .addToBackStack(null)
            .commitAllowingStateLoss()
    }

    private fun watermarkOn(): Boolean =
        !getSharedPreferences("iab", Context.MODE_PRIVATE).getBoolean("SubscribePro", false)
                || getSharedPreferences("story", Context.MODE_PRIVATE).getBoolean("EnableWatermark", true)

    /** The watermark is read again and the canvas's box follows it. */
    private fun updateWatermark() {
        showWatermark = watermarkOn()
        binding.layoutWatermark.visibility = if (showWatermark) View.VISIBLE else View.GONE
    }

    /** The watermark the video gets: what the canvas shows in its watermark box. */
    private fun watermarkBitmap(): Bitmap {
        val box = binding.layoutWatermark
        val density = resources.displayMetrics.density
        val bitmap = Bitmap.createBitmap(if (box.width > 0) box.width else (60 * density).toInt(),
            if (box.height > 0) box.height else (20 * density).toInt(), Bitmap.Config.ARGB_8888)
        box.background?.let {
            it.setBounds(0, 0, bitmap.width, bitmap.height)
            it.draw(Canvas(bitmap))
        }
        return bitmap
    }

    private fun onVideoSaved(file: File?) {
        exporting = false
        hideLoading()
        if (file == null) {
            return
        }
        val prefs = getSharedPreferences("story", Context.MODE_PRIVATE)
        prefs.edit().putInt("SavedCount", prefs.getInt("SavedCount", 0) + 1).apply()
        StoryEditViewModel.recordSaveEvents(viewModel, this, player, lottieTemplate, recommendFilter)
        val size = lottieTemplate.scalingSize()
        val intent = Intent(this, ResultActivity::class.java)
            .putExtra("FILE_PATH", file.absolutePath)
            .putExtra("KEY_RATIO", size.width.toFloat() / size.height)
            .putExtra("SHOW_AD", true)
        startActivityForResult(intent, 4)
    }

    // ---- the player -------------------------------------------------------------------------

    override fun onStateChanged(state: Player.PlayerState) {
        viewModel.playing = state == Player.PlayerState.Playing
        viewModel.playStateLiveData.value = state
        binding.btnPlay.isSelected = state == Player.PlayerState.Playing
        if (state == Player.PlayerState.Playing) {
            hideBorderView()
            hideMask()
        } else if (state == Player.PlayerState.Completed && previewing) {
            closePreview()
        }
    }

    override fun onProgress(positionNs: Long, durationNs: Long) {
        val positionMs = positionNs / 1_000_000
        currentTimeText?.text = TextFormatUtils.formatDuration(positionMs, false)
        val progress = if (durationNs > 0) (positionNs * 1000 / durationNs).toInt() else 0
        if (!seeking) {
            binding.seekBar.progress = progress
        }
        binding.progressBarPreview.progress = progress
        viewModel.progressLiveData.value = progress
    }

    fun togglePlayState() {
        if (player.state == Player.PlayerState.Playing) {
            player.pause()
        } else {
            player.start()
        }
    }

    /** Plays the story from its start. */
    fun rePlay() {
        player.seekTo(0)
        player.start()
    }

    /** Redraws the current frame after an edit. */
    fun refreshPlayer() {
        player.refresh()
    }

    /** Redraws the current frame, then runs action on the main thread. */
    @JvmOverloads
    fun runPlayerAction(action: Runnable? = null) {
        player.refresh()
        player.onFinish { runOnUiThread { action?.run() } }
    }

    /** Plays the selected layer's animation (a text just added). */
    fun playLayer() {
        lottieLayer?.play(player)
    }

    /** The status of EditTask's check: the handles follow the selected layer. */
    fun checkPlayerComplete(flag: Boolean) {
        player.execute(DrawEditDelRunnable(this, mutableListOf(), flag), Long.MAX_VALUE)
    }

    private fun openPreview() {
        previewing = true
        viewModel.previewImage = true
        binding.layoutBottom.visibility = View.INVISIBLE
        binding.layoutPreview.visibility = View.VISIBLE
        hideBorderView()
        hideMask()
        viewModel.animateGroupVisibility(true, playerContainer, binding.titleBarGroup, true, binding.root)
        rePlay()
    }

    private fun closePreview() {
        previewing = false
        viewModel.previewImage = false
        player.pause()
        binding.layoutPreview.visibility = View.GONE
        binding.layoutBottom.visibility = View.VISIBLE
        viewModel.animateGroupVisibility(false, playerContainer, binding.titleBarGroup, true, binding.root)
    }

    // ---- the canvas: selecting, moving and deleting texts -----------------------------------

    private fun onCanvasTouch(event: MotionEvent): Boolean {
        viewModel.outCanvasRectF.set(0, 0, playerContainer.width, playerContainer.height)
        viewModel.inBoundsRectF.set(0f, 0f, playerContainer.width.toFloat(), playerContainer.height.toFloat())
        // the touches move the selected text, none when a tap has found none
        viewModel.editingLayer = lottieLayer
        viewModel.onTouchEvent(event)
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                touchDown = PointF(event.x, event.y)
                touchPose = lottieLayer?.let { pose(it) }
            }
            MotionEvent.ACTION_UP -> {
                val down = touchDown ?: return true
                if (hypot(event.x - down.x, event.y - down.y) < resources.displayMetrics.density * 8) {
                    // a tap: the layer under the finger is selected
                    player.execute(LayerTouchTask(this, Point(event.x.toInt(), event.y.toInt()),
                        ValueHolder<LottieLayer>(),
                        ValueHolder<Rect>().apply { value = Rect(Int.MAX_VALUE / 2, Int.MAX_VALUE / 2, 0, 0) },
                        true), Long.MAX_VALUE)
                } else {
                    // a drag, turn or pinch that moved the selected text is one step to undo
                    lottieLayer?.takeIf { pose(it) != touchPose }?.let { pushLayerAction(it) }
                }
                touchDown = null
            }
        }
        return true
    }

    /** Draws the outline of layer (or the selected one) and moves the edit and delete handles to it. */
    @JvmOverloads
    fun updateLayerMask(layer: LottieLayer? = null) {
        val target = layer ?: lottieLayer ?: return
        val corners = if (target.preComId() > 0) target.preComRectPoints() else target.boxPoints()
        if (corners.size != 4 || !target.isEnable) {
            hideBorderView()
            hideMask()
            return
        }
        tempRect.set(0, 0, playerContainer.width, playerContainer.height)
        val points = corners.map { PointF(target.convertPercentPoint2CanvasPoint(it, tempRect)) }
        clipPath.reset()
        clipPath.moveTo(points[0].x, points[0].y)
        for (i in 1 until 4) {
            clipPath.lineTo(points[i].x, points[i].y)
        }
        clipPath.close()
        binding.templateMaskView.setBorderPath(Path(clipPath))
        checkPlayerComplete(false)
    }

    fun hideBorderView() {
        binding.templateMaskView.setBorderPath(null)
    }

    fun hideMask() {
        binding.textSelection.visibility = View.GONE
    }

    private fun pose(layer: LottieLayer): List<Any> = listOf(layer.translate(), layer.rotation(), layer.scale())

    private fun pushLayerAction(layer: LottieLayer) {
        actionManager.push(ActionLayerModel(layer))
        refreshUndoRedo()
    }

    /** Adds a text with no animation where the story is now, and opens the text editor on it. */
    private fun addText() {
        player.pause()
        val noneAnimation = DownloadPaths.getFontAnimDir() + File.separator + "None" + File.separator + "none"
        player.execute(AddTextLayerTask(this, LayerInfo(noneAnimation, "None", "None", 10000L),
            player.currentPosition()), Long.MAX_VALUE)
    }

    /** The delete handle: the selected text goes off the story (undo brings it back). */
    private fun deleteSelectedText() {
        val layer = lottieLayer ?: return
        if (layer.preComId() > 0 || layer.layerType() == LottieLayerModel.LottieLayerType.kTEXT) {
            layer.setEnable(false)
            pushLayerAction(layer)
        }
        lottieLayer = null
        viewModel.editingLayer = null
        hideBorderView()
        hideMask()
        runPlayerAction()
    }

    // ---- panels -----------------------------------------------------------------------------

    private fun showFragment(fragment: Fragment) {
        binding.layoutBottom.visibility = View.INVISIBLE
        supportFragmentManager.beginTransaction()
            .replace(R.id.ja, fragment, fragment.javaClass.name)
            .commitAllowingStateLoss()
    }

    /**
     * Closes a panel. changed: the panel changed the story (one step to undo); release: it is
     * removed without taking its changes back.
     */
    fun removeFragment(fragment: Fragment, changed: Boolean, release: Boolean) {
        supportFragmentManager.beginTransaction().remove(fragment).commitAllowingStateLoss()
        binding.layoutBottom.visibility = View.VISIBLE
        if (changed) {
            actionManager.push(player)
            refreshUndoRedo()
        }
        viewModel.editMode = 120
    }

    /**
     * Opens the text panel on the selected text (or the text added with id); mode 100 is a text
     * just added.
     */
    fun showTextEditor(id: String?, mode: Int) {
        player.pause()
        val layer = lottieLayer ?: return
        val fragment = TextFragment().apply {
            this.layer = layer
            initialId = mode
            textAssets.addAll(layer.textAssets())
        }
        showFragment(fragment)
    }

    /**
     * The text animation at position of category goes on the selected text (AddPreCompTask), in
     * place of its own; the half-height list (spanCount 3) marks it as the text's.
     */
    fun applyFontItem(category: CategoryFontInfo, position: Int, spanCount: Int, adapter: FontListAdapter?) {
        val item = category.items[position]
        val path = DownloadPaths.getFontAnimDir() + File.separator + item.dirName + File.separator + item.name
        player.execute(AddPreCompTask(this, path, player.currentPosition(), item, category), Long.MAX_VALUE)
        if (spanCount == 3) {
            category.items.forEach { it.isDownloaded = it === item }
            adapter?.notifyDataSetChanged()
        }
    }

    /**
     * A panel of another screen, made by its class name; null (the editor stays as it is) where
     * that panel is not part of the app.
     */
    private fun panel(className: String): Fragment? = try {
        Fragment.instantiate(this, className)
    } catch (e: Fragment.InstantiationException) {
        Logger.logError(logTag, "no panel $className")
        null
    }

    /**
     * Picks a colour from the canvas (mode 110 a text's, 111 the background's) with the colour
     * selector; listener hears each colour.
     */
    fun enterTextEdit(mode: Int, listener: ColorSelectionView.OnColorChangeListener, asset: LottieTemplateTextAsset?) {
        modeBeforePick = viewModel.editMode
        viewModel.editMode = mode
        player.pause()
        ShowColorSelectorRunnable(this, asset, listener, mode).run()
    }

    /** After a colour was picked: the selector goes and the edit mode is back. */
    fun restoreTextLayout(asset: LottieTemplateTextAsset?) {
        binding.colorSelector.visibility = View.GONE
        viewModel.editMode = modeBeforePick
        runPlayerAction()
    }

    fun isLoadingShown(): Boolean = binding.loadingView.visibility == View.VISIBLE

    fun hideLoading() {
        binding.loadingView.hide()
    }

    fun setLoadingVisible(visible: Boolean, cancelable: Boolean) {
        if (visible) binding.loadingView.show() else binding.loadingView.hide()
    }

    fun refreshUndoRedo() {
        binding.btnUndo.isEnabled = actionManager.canUndo
        binding.btnRedo.isEnabled = actionManager.canRedo
        binding.btnUndo.alpha = if (actionManager.canUndo) 1f else 0.4f
        binding.btnRedo.alpha = if (actionManager.canRedo) 1f else 0.4f
    }

    /** The music button shows the name of the story's music, if it has any. */
    fun updateMusicButton() {
        val external = lottieTemplate.audioAssetManager()?.assets()?.firstOrNull { AppUtils3.isExternal(it) }
        binding.tvMusic.text = (external?.getExtData("name") as String?)?.takeIf { it.isNotEmpty() }
            ?: getString(R.string.fn)
    }

    /** Gives an image slot a filter and redraws (from any thread: handleFragmentResult works off it). */
    fun updateAssetFilter(property: FilterProperty, asset: LottieTemplateImageAsset) {
        AppUtils3.setFilterProperty(asset, property)
        runOnUiThread { assetEditor?.notifyAssetChanged(asset) }
        runPlayerAction()
    }

    /** The picked media are in their slots: the list and the canvas show them. */
    fun onAssetsPrepared() {
        assetEditor?.setAssets(lottieTemplate.imageAssets())
        runPlayerAction()
    }

    /** Shrinks the canvas by scaleRatio (the text panel's time tab needs the room). */
    fun resizePlayer() {
        playerContainer.pivotY = 0f
        playerContainer.scaleX = scaleRatio
        playerContainer.scaleY = scaleRatio
    }

    fun `_$_findCachedViewById`(id: Int): View? = findViewById(id)

    // ---- the image slots (AssetMenuController) ----------------------------------------------

    /**
     * The picker: for a slot that has media, replacing it alone; for an empty one, filling the
     * template's slots (several media at once).
     */
    override fun onReplace(asset: LottieTemplateImageAsset) {
        player.pause()
        editingAsset = asset
        editingAssetIndex = lottieTemplate.imageAssets().indexOf(asset)
        val fragment = PickerFragment()
        fragment.arguments = Bundle().apply {
            putString("ID", asset.fid())
            putBoolean("KEY_REPLACE", asset.isReplacedDefaultAsset)
        }
        supportFragmentManager.beginTransaction()
            .replace(R.id.jb, fragment, PickerFragment::class.java.name)
            .addToBackStack(null)
            .commitAllowingStateLoss()
    }

    override fun onCrop(asset: LottieTemplateImageAsset) {
        player.pause()
        editingAsset = asset
        val size = asset.imageSize()
        val intent = Intent().setClassName(this, "com.jalralin.collagemaker.activity.ImageCropActivity")
            .putExtra("FILE_PATH", asset.assetPath())
            .putExtra("KEY_WIDTH", size.width)
            .putExtra("KEY_HEIGHT", size.height)
            .putExtra("KEY_RECT", asset.outputCropRect()?.let { RectF(it) } as Parcelable?)
            // the picture is filtered on the crop screen only when the slot has a filter
            .putExtra("KEY_FILTER_PROPERTY", AppUtils3.getFilterProperty(asset).takeUnless { it.isOriginal })
        startActivityForResult(intent, 1)
    }

    override fun onTrim(asset: LottieTemplateImageAsset) {
        player.pause()
        editingAsset = asset
        val intent = Intent().setClassName(this, "com.jalralin.collagemaker.activity.VideoTrimActivity")
            .setData(Uri.fromFile(File(asset.assetPath())))
            .putExtra("videoBean", videoBeanOf(asset))
            .putExtra("cropRectF", asset.outputCropRect()?.let { RectF(it) } as Parcelable?)
            .putExtra("maxDuration", asset.durationTimeNs() / 1_000_000)
            .putExtra("KEY_FILTER_PROPERTY", AppUtils3.getFilterProperty(asset))
        startActivityForResult(intent, 2)
    }

    /**
     * A video slot as the video screens keep it (ms): its cut (the slot's length from the start
     * when it has none), speed (pitch) and turn (width), and the slot's shape (rotation, the
     * width-to-height ratio the clip is framed to).
     */
    private fun videoBeanOf(asset: LottieTemplateImageAsset): VideoBean = VideoBean().apply {
        val slotMs = asset.durationTimeNs() / 1_000_000
        val range = asset.cutTimeRange()
        cutInfo = if (range != null) {
            CutInfo((range.startUs / 1000).toInt(), range.durationUs / 1000, range.end() / 1000)
        } else {
            CutInfo(0, slotMs, slotMs)
        }
        pitch = asset.speed()
        width = asset.outputOrientation()?.degree ?: 0
        val size = asset.imageSize()
        rotation = size.width / size.height.toFloat()
    }

    /**
     * The crop (1), trim (2) and filter (3) screens' results go to the slot they were opened for,
     * as one step to undo. Done on the result screen (4: it cancels and sets
     * AppState.exitEditing) leaves the editor, saving the story.
     */
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 4 && resultCode == Activity.RESULT_CANCELED && AppState.exitEditing) {
            AppState.exitEditing = false
            leaving = true
            viewModel.refreshStory(player, lottieTemplate, false)
        }
        val asset = editingAsset
        if (resultCode != RESULT_OK || data == null || asset == null) {
            return
        }
        when (requestCode) {
            3 -> {
                // filter: this slot's, or every filled slot's (KEY_APPLY_ALL)
                val property = data.getSerializableExtra("KEY_FILTER_PROPERTY") as? FilterProperty ?: return
                val slots = if (data.getBooleanExtra("KEY_APPLY_ALL", false)) {
                    lottieTemplate.imageAssets().filter { it.isReplacedDefaultAsset }
                } else {
                    listOf(asset)
                }
                slots.forEach { updateAssetFilter(property.clone(), it) }
                actionManager.push(if (slots.size == 1) slots[0] else slots)
                refreshUndoRedo()
                return
            }
            2 -> {
                // trim: the kept part (ms in the screen, us in the slot), speed, turn and framing
                val bean = data.getParcelableExtra<VideoBean>("YP7SrxvM") ?: return
                asset.setCutTimeRange(TimeRange.createWithDurationAndStartUs(bean.cutInfo.start * 1000L,
                    bean.cutInfo.duration * 1000))
                asset.setSpeed(bean.pitch)
                asset.setOutputOrientation(Orientation2.of(bean.width, false))
                asset.setOutputCropRect(data.getParcelableExtra("cropRectF"))
            }
            1 -> {
                asset.setOutputOrientation(Orientation2.of(data.getIntExtra("KEY_DEGREE", 0),
                    data.getBooleanExtra("KEY_MIRROR", false)))
                asset.setOutputCropRect(data.getParcelableExtra("KEY_RECT"))
            }
            else -> return
        }
        actionManager.push(asset)
        refreshUndoRedo()
        assetEditor?.notifyAssetChanged(asset)
        runPlayerAction()
    }

    /** Filter (the menu's d5): the filter screen opens on the slot, as selectImageAsset does. */
    override fun onRemove(asset: LottieTemplateImageAsset, removeAll: Boolean) {
        selectImageAsset(asset, removeAll)
    }

    /**
     * Selects a slot for editing (the auto-filter tip's Modify): the filter screen opens on it,
     * with the auto-filter settings shown when show is set.
     */
    fun selectImageAsset(asset: LottieTemplateImageAsset, show: Boolean) {
        editingAsset = asset
        editingAssetIndex = lottieTemplate.imageAssets().indexOf(asset)
        player.pause()
        val orientation = asset.outputOrientation()
        val intent = Intent().setClassName(this, "com.jalralin.collagemaker.activity.VideoFilterActivity")
            .setData(Uri.fromFile(File(asset.assetPath())))
            .putExtra("videoBean", videoBeanOf(asset))
            .putExtra("cropRectF", asset.outputCropRect()?.let { RectF(it) } as Parcelable?)
            .putExtra("KEY_IMAGE", asset.assetType() != LottieTemplateAsset.LottieTemplateAssetType.Video)
            .putExtra("KEY_RECT", asset.outputCropRect()?.let { RectF(it) } as Parcelable?)
            .putExtra("KEY_MIRROR", orientation?.isMirrored ?: false)
            .putExtra("KEY_DEGREE", orientation?.degree ?: 0)
            .putExtra("KEY_FILTER_PROPERTY", AppUtils3.getFilterProperty(asset))
            .putExtra("SHOW_SETTINGS", show)
        startActivityForResult(intent, 3)
    }
}
