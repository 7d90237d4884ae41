/*
 * Shows a horizontal time ruler for the template's duration and, below it, one range row per text
 * layer, and keeps them scrolled together and tied to the host activity's player. Dragging or
 * flinging the ruler turns its pixel offset into a millisecond position, moves every row by the
 * same amount, and seeks or pauses the player. Rows scrolled by hand, or auto-scrolled by their
 * seek bar, drive the ruler the same way. collectLayers picks the text layers and addTextView
 * builds a row for each. itemGroups, seekBarRvList and adapters grow together, so one index names
 * the same row in all three. Row selection is mirrored into FontManager.selectedTextData.
 */
package unnamed

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jalralin.collagemaker.activity.EditActivity
import com.jalralin.collagemaker.databinding.FragmentTextTimeEditBinding
import com.jalralin.collagemaker.databinding.ItemStickerSeekbarBinding
import com.jalralin.collagemaker.model.textmodel.TextTimeEditModel
import com.jalralin.collagemaker.model.textmodel.saveOriginTextTime
import com.jalralin.collagemaker.textedit.CusRecyclerView
import com.google.firebase.analytics.FirebaseAnalytics
import org.greenrobot.eventbus.EventBus
import com.torsavia.videoglitch.edit.widget.TextRangeSeekBar
import org.renrerix.asset.LottieLayerModel
import org.renrerix.asset.LottieTemplateAsset
import org.renrerix.asset.LottieTemplateTextAsset
import org.renrerix.suit.LottieLayer
import videostory.template.animatedstorymaker.R
import kotlinx.coroutines.delay
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.roundToInt
import kotlin.math.roundToLong

class TextTimeEditFragment : BaseBindingFragment<FragmentTextTimeEditBinding, TextTimeEditModel>() {
    /**
     * Padding in pixels on each side of the track. contentWidth adds it twice, and each row's
     * decoration subtracts it from half the screen.
     */
    private val horizontalPadding by lazy { ScreenUtils.dpToPx(requireContext(), 18f) }
    /**
     * Null when the host is not an EditActivity, which makes every player and view-model call here
     * a no-op.
     */
    val editActivity: EditActivity? by lazy { activity as? EditActivity }
    private val tag = "TextTimeEditFragment"
    /**
     * Set in onCreate when the fragment is recreated or has no current layer. onViewCreated then
     * removes the fragment instead of building views, and onDestroyView skips clearing live data.
     */
    private var restoring = false

    private var itemDecoration: LayoutTimeItemDecoration? = null
    private var contentWidth = 0
    private var itemCount = 0
    /**
     * Ruler offset in pixels from the previous onScrolled call.
     */
    private var lastScrollX = 0

    /**
     * Milliseconds per pixel, since 1000 ms spans 50 dp. unitScaleWidth is its inverse, pixels per
     * millisecond.
     */
    private var scaleRate = 0f
    private var unitScaleWidth = 0f

    /**
     * Entry i of itemGroups, seekBarRvList and adapters all belong to the i-th row added by
     * addTextView.
     */
    val itemGroups = ArrayList<List<TextEffectBean>>()
    val seekBarRvList = ArrayList<CusRecyclerView>()
    val adapters = ArrayList<TextDataTimeAdapter>()
    /**
     * Set by any scroll state change. updatePlayback pauses a playing player once while it is set,
     * then clears it.
     */
    var isScrolling = false
    var repeatLayersMap: Map<Long, LottieLayer>? = null
    private val durationRvScrollListener = object : RecyclerView.OnScrollListener() {
        // Sum of every dx since the listener was created. Once it reaches half the screen width,
        // the total-time label is shown and the adapter's first item is disabled.
        var mDx = 0
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            isScrolling = true
        }

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            mDx += dx

            if (mDx >= screenWidth / 2) {
                val totalAdapter = recyclerView.adapter as? TextTimeTotalAdapter
                binding.dynamicTextTotalTime.text = totalAdapter?.let {
                    AppUtils.appContext.getString(R.string.j_) + ": " + it.totalTimeText + "s"
                }
                binding.dynamicTextTotalTime.visibility = View.VISIBLE
                (recyclerView.adapter as? TextTimeTotalAdapter)?.run {
                    enabled = false
                    notifyItemChanged(0, "update")
                }
            } else {
                binding.dynamicTextTotalTime.visibility = View.GONE
                (recyclerView.adapter as? TextTimeTotalAdapter)?.run {
                    enabled = true
                    notifyItemChanged(0, "update")
                }
            }

            // Assumes equal item widths. With item width 200 and first visible item 2 whose left
            // edge is at -30, x = 200 × 2 + 30 = 430.
            val llm = binding.dynamicTextDurationRv.layoutManager as LinearLayoutManager
            val first = llm.findFirstVisibleItemPosition()
            val firstVisibleChildView = llm.findViewByPosition(first)
            val itemWidth = firstVisibleChildView?.width ?: 0
            val firstItemLeft = firstVisibleChildView?.left!!
            val x = itemWidth * first - firstItemLeft

            val diffX = abs(lastScrollX - x)
            if (diffX < 0) return

            // Only a drag or fling is passed on to the rows. scrollBy on an idle list leaves its
            // state idle, so rows and ruler do not echo each other's scrolls.
            if (recyclerView.scrollState != RecyclerView.SCROLL_STATE_IDLE) {
                seekBarRvList.forEach { it.scrollBy(dx, dy) }
            }
            // 起始位置
            if (x == -screenWidth / 2) {
                // The initial offset of minus half the screen maps straight to 0 ms.
                scrollPosition = 0L
            } else {
                // The playhead sits at mid-screen, so half the width is added before converting
                // pixels to ms. With width 720, x = -210 and 6.67 ms/px, the result is (360 - 210)
                // × 6.67 ≈ 1000 ms. Values past the end are clamped to durationMs.
                scrollPosition = ((screenWidth * 1.0f / 2 + x) * scaleRate).roundToLong()
                if (scrollPosition > durationMs) scrollPosition = durationMs
            }
            Logger.debug("hhh", "scrollPos = ${scrollPosition}, dx = $dx mDx = $mDx")
            binding.dynamicTextCurTime.text = TextFormatUtils.formatDuration(scrollPosition, true)

            //item对应srollX
            lastScrollX = x
            // Called with isPreview false, so the player only follows the ruler while it is
            // dragged or flung.
            updatePlayback(recyclerView, false)
        }
    }

    private val seekBarCallback = object : TextRangeSeekBar.AutoScrollListener {
        // Rows always follow a seek bar's auto-scroll, but the ruler follows only when it is not
        // already scrolling. Playback is updated as a preview either way.
        override fun onAutoScroll(bar: TextRangeSeekBar?, dx: Int, dy: Int) {
            seekBarRvList.forEach {
                it.scrollBy(dx, 0)
            }
            if (binding.dynamicTextDurationRv.scrollState == RecyclerView.SCROLL_STATE_IDLE) {
                binding.dynamicTextDurationRv.scrollBy(dx, dy)
            }
            updatePlayback(binding.dynamicTextDurationRv, true)
        }

        // Brings an edge of the swiped range into view. Type 2 scrolls the ruler by the end's
        // offset and type 1 by the start's. Nothing happens while the ruler is moving or for other
        // types.
        override fun onEffectSwiped(textData: TextEffectBean?, type: Int) {
            if (textData == null) return
            val start = textData.start
            val end = textData.end

            val toLeft = ((start * scaleRate - scrollPosition) * unitScaleWidth).toInt()
            val toRight = ((end * scaleRate - scrollPosition) * unitScaleWidth).toInt()

            if (binding.dynamicTextDurationRv.scrollState == RecyclerView.SCROLL_STATE_IDLE) {
                if (type == 2) {
                    binding.dynamicTextDurationRv.smoothScrollBy(toRight, 0)
                } else if (type == 1) {
                    binding.dynamicTextDurationRv.smoothScrollBy(toLeft, 0)
                }
            }
        }
    }

    /**
     * Playhead position in milliseconds, derived from the ruler offset and kept within
     * 0..durationMs.
     */
    private var scrollPosition = 0L
    lateinit var layer: LottieLayer
    /**
     * Template length in ms, set in onViewCreated. It is 0 when no template is loaded.
     */
    private var durationMs = 0L

    companion object {
        /**
         * Shared by every instance and overwritten with the real screen width in onViewCreated.
         */
        @JvmField
        var screenWidth = 720
    }

    /**
     * Pushes scrollPosition to the player only while the given list is moving or when isPreview is
     * set. An idle list without preview is ignored.
     */
    fun updatePlayback(recyclerView: RecyclerView, isPreview: Boolean) {
        val position = scrollPosition.msToNs
        if (recyclerView.scrollState != RecyclerView.SCROLL_STATE_IDLE || isPreview) {
            val state = editActivity?.playerOrNull?.playState
            if (state == Player.PlayerState.Playing && isScrolling) {
                editActivity?.togglePlayState()
                isScrolling = false
            }
            // Within 100 ms of the end the player is rewound to 0 instead. For example, durationMs
            // 10000 and scrollPosition 9950 seek to 0. The track live data still receives the
            // unrewound position.
            if (abs(scrollPosition - durationMs) < 100) {
                editActivity?.playerOrNull?.seekTo(0L)
            } else {
                editActivity?.playerOrNull?.seekTo(position)
            }
            editActivity?.viewModel?.run {
                trackLiveData?.value = PlayTimeState(position, FontManager.selectedTextData?.lottieLayer)
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.c0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Whether recreated from saved state or created without a layer, the fragment finds itself
        // by class-name tag and pops the back stack. It then commits its own removal even if state
        // was already saved. onCreate returns early when no fragment carries that tag.
        if (savedInstanceState != null || !::layer.isInitialized) {
            restoring = true
            getHostActivity()?.let { activity ->
                val fm = activity.supportFragmentManager
                val tx = fm.findFragmentByTag(TextTimeEditFragment::class.java.name)
                    ?.let { fragmentToBeRemoved -> fm.beginTransaction().remove(fragmentToBeRemoved) }
                    ?: return
                try {
                    fm.popBackStack()
                } catch (e: IllegalStateException) {
                    e.printStackTrace()
                } finally {
                    tx.commitAllowingStateLoss()
                }
            }
        }
    }

    override fun onDestroyView() {
        // A fragment that removed itself leaves the shared layer-change live data untouched.
        if (restoring) {
            return super.onDestroyView()
        }
        editActivity?.viewModel?.run {
            layerChangeLiveData?.value = null
        }
        super.onDestroyView()
    }

    /**
     * When hidden, clears the pending layer change and pauses playback. When shown, re-collects
     * the text layers and re-syncs row text and selection if the activity's current layer is a
     * different object.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        /*与fragment的onResume,onPause类似 */
        if (hidden) {
            /*相当于Fragment的onPause*/
            editActivity?.viewModel?.run {
                layerChangeLiveData?.value = null
            }
            if (editActivity?.playerOrNull?.playState == Player.PlayerState.Playing) {
                editActivity?.togglePlayState()
            }
        } else {
            /*相当于Fragment的onResume*/
            repeatLayersMap = collectLayers()
            val tLayer = editActivity?.lottieLayer ?: return
            if (layer != tLayer) updateTextLayers(tLayer)
        }
    }

    override fun releaseResources() {}

    override fun getFragmentTag(): String {
        return tag
    }

    override fun handleBack() {
        // Back navigation is handed off as an event on the default EventBus.
        EventBus.getDefault().post(ShowFontEvent())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Repeats the self-removal from onCreate and builds no views.
        if (restoring) {
            getHostActivity()?.let { activity ->
                val fm = activity.supportFragmentManager
                val tx = fm.findFragmentByTag(TextTimeEditFragment::class.java.name)
                    ?.let { fragmentToBeRemoved -> fm.beginTransaction().remove(fragmentToBeRemoved) }
                    ?: return
                try {
                    fm.popBackStack()
                } catch (e: IllegalStateException) {
                    e.printStackTrace()
                } finally {
                    tx.commitAllowingStateLoss()
                }
            }
            return
        }

        mContext?.run {
            Logger.debug("FbAnalyticsUtils", "PV/PV_TextPage_Duration")
            FirebaseAnalytics.getInstance(this).logEvent("PV", Bundle().apply {
                putString("Content", "PV_TextPage_Duration")
            })
        }

        screenWidth = ColorUtils2.getScreenWidth(requireContext())
        // Template duration arrives in nanoseconds and is kept in ms.
        durationMs = (AppState.templateState?.template?.durationTimeNs() ?: 0L).nsToMs
        // About one ruler item per two seconds: 6000 ms gives 3, 1500 ms gives max(1, 0) = 1, and
        // 20000 ms gives (20000 / 8000 × 8) / 2 = 10.
        itemCount =
            if (durationMs <= 8000L) max(1L, durationMs / 1000 / 2).toInt()
            else (durationMs * 1.0f / 8000f * 8).toInt() / 2

        scaleRate = 1000f / AppUtils.dpToPx(50f)
        unitScaleWidth = AppUtils.dpToPx(50f) / 1000f
        // Track width in pixels plus padding on both sides. If 50 dp is 150 px, then 10000 ms
        // gives 1500 px + 2 × padding.
        contentWidth = (durationMs * unitScaleWidth).toInt() + horizontalPadding * 2

        // Drops a decoration left from an earlier view so decorations do not stack.
        itemDecoration?.let {
            binding.dynamicTextDurationRv.removeItemDecoration(it)
            itemDecoration = null
        }
        itemDecoration = LayoutTimeItemDecoration(screenWidth / 2, itemCount)
        //时间轴
        binding.dynamicTextDurationRv.run {
            addOnScrollListener(durationRvScrollListener)
            layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
            // The ruler gets at least three items and the track width without padding.
            adapter = TextTimeTotalAdapter(max(3, itemCount), contentWidth - horizontalPadding * 2)
            addItemDecoration(itemDecoration!!)
            // Scrolling to the player's current position is posted to the view's queue instead of
            // running during setup.
            editActivity?.playerOrNull?.let { player ->
                post(ScrollToPositionTask(player.position(), this, this@TextTimeEditFragment))
            }
        }

        binding.textEditContainer.recyclerView = binding.dynamicTextDurationRv
        binding.textEditContainer.nestedRecyclerViews = seekBarRvList

        // Rows are added in the order collectLayers returns, and the same map is kept in
        // repeatLayersMap.
        collectLayers().also { repeatLayersMap = it }.forEach { entry ->
            addTextView(entry.value)
        }

        // Needs the rows in place, since only the first shown row gets a top margin.
        updateBarMargins()
        editActivity?.viewModel?.progressLiveData?.observe(viewLifecycleOwner, EditLiveDataObserver(0, this))
        editActivity?.viewModel?.layerChangeLiveData?.observe(viewLifecycleOwner, EditLiveDataObserver(1, this))
        editActivity?.viewModel?.playStateLiveData?.observe(viewLifecycleOwner, PlayEndObserver(this))
        // 记录上一次的播放状态
        val lastState = ValueHolder<Player.PlayerState>().apply {
            value = Player.PlayerState.Unknown
        }
        editActivity?.viewModel?.playStateLiveData?.observe(viewLifecycleOwner, PlayerStateObserver(this, lastState))
        editActivity?.viewModel?.playStateLiveData?.observe(viewLifecycleOwner, PlayProgressObserver(this))

        // Covers every row, since addTextView has already run for each collected layer.
        adapters.forEach { adapter ->
            adapter.onSeekEndCallback = SeekEndCallback(this)
        }
    }

    /**
     * Moves the ruler and every row by the millisecond difference converted to pixels. For
     * example, going from 1000 to 3000 ms at 0.15 px/ms is 300 px. The move is skipped while the
     * ruler is scrolling. The ruler's listener then recomputes scrollPosition, and because the
     * list stays idle it neither forwards the scroll nor seeks.
     */
    fun syncScrollTo(scrollPosition: Long) {
        if (binding.dynamicTextDurationRv.scrollState == RecyclerView.SCROLL_STATE_IDLE) {
            val toRight = ((scrollPosition - this.scrollPosition) * unitScaleWidth)
            binding.dynamicTextDurationRv.scrollBy(toRight.roundToInt(), 0)
            seekBarRvList.forEach { seekBar ->
                seekBar.scrollBy(toRight.roundToInt(), 0)
            }
        }
    }

    //选中文本
    fun selectText(textData: TextEffectBean, adapter: TextDataTimeAdapter) {
        // Only the given adapter's item becomes selected. Every other adapter has its index reset
        // and all of its beans unflagged.
        adapters.forEach { current ->
            if (current == adapter) {
                adapter.changeSelectedIndex(adapter.textDataList.indexOf(textData))
                textData.isSelected = true
                FontManager.selectedTextData = textData
            } else {
                current.changeSelectedIndex(-1)
                current.textDataList.forEach { it.isSelected = false }
            }

        }
    }

    //adapter:: 取消选中文本
    fun deselect(adapter: TextDataTimeAdapter) {
        // Resets only the index. The beans' isSelected flags and FontManager.selectedTextData stay
        // as they are.
        adapter.changeSelectedIndex(-1)
    }

    /**
     * Keeps enabled layers that have non-blank text and are either attachment layers inside a
     * precomp (preComId > 0) or text layers outside one. Before sorting, the current layer's index
     * is replaced by the activity's pendingIndex, or 0 if there is none. Original text times are
     * saved through the view model. The result is sorted with the reversed LayerIndexComparator,
     * and toMap keeps that order.
     */
    fun collectLayers(): Map<Long, LottieLayer> {
        val orderedLayerMap: HashMap<Long, LottieLayer> = AppState.templateState?.template?.layers()?.run {
            mapNotNull { layer ->
                val text = layer.textAssets().map {
                    it.presentText().trim()
                }.firstOrNull {
                    it.isNotEmpty()
                }
                val commonText = layer.preComId() > 0L &&
                        layer.layerType() == LottieLayerModel.LottieLayerType.kAttachment &&
                        !text.isNullOrEmpty()

                val preComText = layer.preComId() <= 0L &&
                        layer.layerType() == LottieLayerModel.LottieLayerType.kTEXT &&
                        !text.isNullOrEmpty()

                if ((commonText || preComText) && layer.isEnable()) {
                    Logger.info(
                        "reRepeatSortInitLayer",
                        "layerIndex = ${layer.layerIndex()}， layerId = ${layer.layerId()}"
                    )
                    if (layer.layerId() == this@TextTimeEditFragment.layer.layerId()) {
                        layer.setLayerIndex(editActivity?.pendingIndex ?: 0)
                    }
                    layer.layerId() to layer
                } else {
                    null
                }
            }.toMap(HashMap())
        } ?: hashMapOf()
        viewModel!!.saveOriginTextTime(orderedLayerMap)
        return orderedLayerMap.toList().sortedWith(compareBy(LayerIndexComparator<LottieLayer>().reversed()) { it.second }).toMap()

    }

    /**
     * A row is updated if its layer has the new layer's id, or if its layer is disabled while the
     * new layer is enabled and inside a precomp. Such rows get the new text and are selected, and
     * every other row is deselected.
     */
    fun updateTextLayers(layer: LottieLayer) {
        this.layer = layer

        itemGroups.forEach { list ->
            val bool = list.isNotEmpty() && list[0].lottieLayer.layerId() == layer.layerId()
            val inEnableRange = !list[0].lottieLayer.isEnable() && layer.preComId() > 0L && layer.isEnable()
            var args = " "
            layer.assets().forEach {
                if (it.assetType() == LottieTemplateAsset.LottieTemplateAssetType.Text) {
                    val textAsset = it as LottieTemplateTextAsset
                    if (!TextUtils.isEmpty(textAsset.presentText())) args += "${textAsset.presentText()} "
                }
            }
            // Texts are joined after a leading space, then the final character is dropped. Texts A
            // and B give " A B " and then " A B", while no texts give "".
            args = args.substring(0, args.length - 1)
            // A row's position in itemGroups is also its position in adapters.
            val index = itemGroups.indexOf(list)

            if (!bool && !inEnableRange) {
                deselect(adapters[index])
                return@forEach
            }
            list[0].text = args
            // Only a newly enabled row swaps in the new layer, in both its group list and the
            // adapter's own list.
            if (inEnableRange) {
                list[0].updateLayer(layer)
                adapters[index].textDataList[0].updateLayer(layer)
            }
            selectText(list[0], adapters[index])
        }
    }

    /**
     * Sets an 11 dp top margin on the first shown row only.
     */
    fun updateBarMargins() {
        //更新Margin
        val container = binding.llBarGroup
        val shownViews = mutableListOf<View>()
        for (i in 0 until container.childCount) {
            val childView = binding.llBarGroup.getChildAt(i)
            if (childView.isShown) {
                shownViews.add(childView)
            }
        }
        if (shownViews.isNotEmpty()) {
            with(shownViews[0].layoutParams as LinearLayout.LayoutParams) {
                this.topMargin = AppUtils.dpToPx(11f)
            }
        }
    }

    /**
     * Builds one row for a layer: a bean spanning the layer's precomp in and out points in ms, an
     * inflated row appended to llBarGroup, and a horizontal list. The row's group, list and
     * adapter are appended at the same index in their lists.
     */
    fun addTextView(f: LottieLayer) {
        val fromTime = f.preComInFrameNs().nsToMs
        val endTime = f.preComOutFrameNs().nsToMs
        val textData =
            TextEffectBean(f, fromTime, endTime, contentWidth - horizontalPadding * 2, unitScaleWidth, durationMs)
        itemGroups.add(mutableListOf<TextEffectBean>().apply {
            add(textData)
        })
        val rootView = View.inflate(activity, R.layout.ch, null)

        val stickerGroup = ItemStickerSeekbarBinding.bind(rootView)
        binding.llBarGroup.addView(rootView)
        // 以最后一个文字资源是否为空为准
        var hasText = false
        f.assets().forEach { asset ->
            if (asset.assetType() == LottieTemplateAsset.LottieTemplateAssetType.Text) {
                hasText = !TextUtils.isEmpty((asset as LottieTemplateTextAsset).presentText().trim())
            }
        }
        // A hidden row is still added, so the three lists stay aligned.
        val isEnable = f.isEnable() && hasText
        rootView.visibility =
            if (isEnable) View.VISIBLE else View.GONE

        val rv = stickerGroup.stickerBarContainer
        seekBarRvList.add(rv)
        rv.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
        val item = itemGroups[itemGroups.size - 1]
        val adapter = TextDataTimeAdapter(item, seekBarCallback).apply {
            // The three callbacks share StickerClickAction and differ only in its type code.
            onItemClickCallback = StickerClickAction(0, this@TextTimeEditFragment)
            onItemLongPressCallback = StickerClickAction(1, this@TextTimeEditFragment)
            onItemSelectedCallback = StickerClickAction(2, this@TextTimeEditFragment)
        }
        rv.adapter = adapter
        val itemDecoration =
            StickerItemDecoration(screenWidth / 2 - horizontalPadding, item)
        rv.addItemDecoration(itemDecoration)
        adapters.add(adapter)

        //设置区间长度
        adapter.textRangeSeekBar?.setControlWidth(contentWidth)

        rv.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                isScrolling = true
            }

            // A hand-scrolled row drags the ruler and every other row with it, skipping itself.
            // Playback follows as a preview only while this row is moving.
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                if (recyclerView.scrollState != RecyclerView.SCROLL_STATE_IDLE) {
                    binding.dynamicTextDurationRv.scrollBy(dx, dy)
                    seekBarRvList.forEach {
                        if (it != recyclerView) it.scrollBy(dx, dy)
                    }
                }
                updatePlayback(recyclerView, recyclerView.scrollState != RecyclerView.SCROLL_STATE_IDLE)
            }
        })
        // Once resumed, waits 20 ms, then selects the row if its layer is the current one and
        // deselects it otherwise.
        lifecycleScope.launchWhenResumed {
            delay(20)
            if (f.layerId() == layer.layerId()) {
                // 选中当前文字
                FontManager.selectedTextData = textData
                selectText(textData, adapter)
            } else {
                deselect(adapter)
            }
        }
    }
}
