/*
 * Shows the device's photo and video albums in three swipeable grids (all media, photos, videos)
 * so the user can fill the image slots of the template held in AppState, either one slot at a time
 * or several at once. MediaLoader calls back into onImagesLoaded and onVideosLoaded, which refill
 * the album lists, merge them into the all-media list and hand the chosen album to the current
 * grid through loadFolder. Taps in the grids are checked against the count and video limits, then
 * written into the slot strip or straight into the asset with setOrgTempPath, and finishPicker
 * posts the "Edit" result and removes the fragment. currentTab and folderName are mirrored into
 * AppState.pickerTab and AppState.pickerFolder, so the next picker reopens on the same page and
 * album. onViewCreated must build the adapters and pages before onResume or onPermissionGranted
 * starts a load; the isInitialized checks let calls made earlier than that do nothing.
 */
package com.jalralin.collagemaker.activity

import android.content.Context
import android.content.SharedPreferences
import android.graphics.Rect
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Space
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.jalralin.collagemaker.MyApplication
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.renrerix.asset.LottieTemplateAsset
import org.renrerix.asset.LottieTemplateImageAsset
import unnamed.AVMediaType
import unnamed.AdManager
import unnamed.AlbumListAdapter
import unnamed.AllowStorageAccessFragment
import unnamed.AnalyticsLogger
import unnamed.AppState
import unnamed.AppUtils
import unnamed.AssetListAdapter
import unnamed.BaseFragment
import unnamed.ClickGuard
import unnamed.ConnectionChecker
import unnamed.EditPhase
import unnamed.FeatureFlags
import unnamed.FileItem
import unnamed.ItemList
import unnamed.Logger
import unnamed.MediaGridAdapter
import unnamed.MediaAssetSource
import unnamed.MediaLoader
import unnamed.PickerConfig
import unnamed.PrefsHelper
import unnamed.RecyclerClickListener
import unnamed.ScreenInfo2
import unnamed.SpacingItemDecoration
import unnamed.applyStatusBar
import unnamed.fileItemComparator
import unnamed.Assertions.getFileName
import unnamed.orgPath
import unnamed.isValidFile
import unnamed.setOnItemClickListener
import unnamed.AppUtils3.setOrgTempPath
import unnamed.setTitleCaseText
import unnamed.setViewVisible
import videostory.template.animatedstorymaker.R
import java.io.File
import java.util.Locale

/**
 * Receives album data from MediaLoader through LoadCallback and handles the folder row, back and
 * Next buttons through one onClick.
 */
class PickerFragment : BaseFragment(), MediaLoader.LoadCallback,
    View.OnClickListener {
    override fun getScreenName(): String {
        return screenTag
    }

    private lateinit var photoRecyclerView: RecyclerView
    private lateinit var videoRecyclerView: RecyclerView
    private lateinit var allRecyclerView: RecyclerView
    private lateinit var photoAdapter: MediaGridAdapter
    private lateinit var videoAdapter: MediaGridAdapter
    private lateinit var allAdapter: MediaGridAdapter
    private lateinit var selectedAdapter: AssetListAdapter
    private lateinit var albumAdapter: AlbumListAdapter
    /**
     * True only when the template has more than one image asset and the arguments hold KEY_REPLACE
     * as false; with no arguments the comparison is null == false, so the picker runs in single
     * mode.
     */
    private var isMultiSelect = false
    /**
     * These three flags are set from the latest load callbacks and decide which branch the
     * all-media merge takes.
     */
    private var videoEmpty = false
    private var photoEmpty = false
    private var allEmpty = false
    /**
     * Becomes false when the template state disables it or when no video slot is left
     * (maxVideoCount <= 0); applyAssetPlaceholders then locks the pager on the photos page.
     */
    private var tabsEnabled = true // 是否启用标签切换
    /**
     * Set when the view is rebuilt from saved state; the picker then closes itself at once and
     * onResume does no loading.
     */
    private var isRestored = false
    /**
     * Screen-size cap on selected videos minus the template's masked video assets, worked out in
     * onViewCreated.
     */
    private var maxVideoCount = 0
    private var toast: Toast? = null
    /**
     * Set in onSaveInstanceState so that the onResume that follows does not start another load;
     * every onResume clears it again.
     */
    private var skipNextResume = false
    private var emptyView: View? = null
    private var emptyImage: ImageView? = null
    /**
     * Holds a pager position: 0 is all media, 1 is photos, 2 is videos. Starting from
     * AppState.pickerTab reopens the page used last time.
     */
    private var currentTab: Int = AppState.pickerTab
    /**
     * Label of the album shown in the grids; when empty, loadFolder falls back to the first album
     * of the current list.
     */
    private var folderName = ""
    /**
     * These values are also the ViewPager2 positions and view types, so a page position can be
     * compared with them directly.
     */
    private val photoTab = 1
    private val videoTab = 2

    private val photoItems = ArrayList<ItemList>()
    private val videoItems = ArrayList<ItemList>()
    private val allItems = ArrayList<ItemList>()

    /**
     * Filled once, in onVideosLoaded, with the original paths of the assets whose defaults were
     * replaced, and passed to each grid adapter.
     */
    private var defaultAssetPaths: MutableList<String> = ArrayList()
    /**
     * A single LiveData instance passed to all three grid adapters and seeded in onViewCreated
     * with the template's video asset count; single-select mode compares it with maxVideoCount.
     */
    private val selectedCount = MutableLiveData(0)
    private val screenTag = "Picker"

    override fun getLayoutId(): Int {
        return R.layout.bp
    }

    /**
     * Sets swiping, tab colours, the lock overlay and the page from the media types the given slot
     * accepts. With tabs disabled it always locks to photos; a slot taking both types unlocks
     * swiping and hides the overlay without changing page; a video-only or image-only slot locks
     * to that page; a slot taking neither changes nothing.
     */
    private fun applyAssetPlaceholders(asset: LottieTemplateImageAsset) {
        if (!tabsEnabled) {
            requireView().findViewById<ViewPager2>(R.id.wi)
                .isUserInputEnabled = false
            // The two colour arguments differ here, so the tab that cannot be reached is drawn
            // differently from the selected one; the unlocked case below passes the same colour
            // twice.
            requireView().findViewById<TabLayout>(R.id.tf)
                .setTabTextColors(0xFFCECECE.toInt(), 0xFF262223.toInt())
            requireView().findViewById<View?>(R.id.ti)?.apply {
                if (visibility != View.VISIBLE)
                    visibility = View.VISIBLE
            }
            // When called from onViewCreated this runs before the pages exist, so switchTab only
            // stores the tab and loadFolder returns at its isInitialized check; the pager is moved
            // to it later by setCurrentItem.
            switchTab(photoTab)
            return
        }
        if (asset.isPlaceholderVideoAsset() && asset.isPlaceholderImageAsset()) {
            requireView().findViewById<ViewPager2>(R.id.wi)
                .isUserInputEnabled = true
            requireView().findViewById<TabLayout>(R.id.tf)
                .setTabTextColors(0xFF262223.toInt(), 0xFF262223.toInt())

            requireView().findViewById<View?>(R.id.ti)?.apply {
                if (visibility != View.GONE)
                    visibility = View.GONE
            }
        } else if (asset.isPlaceholderVideoAsset()) {
            requireView().findViewById<ViewPager2>(R.id.wi)
                .isUserInputEnabled = false
            requireView().findViewById<TabLayout>(R.id.tf)
                .setTabTextColors(0xFFCECECE.toInt(), 0xFF262223.toInt())
            requireView().findViewById<View?>(R.id.ti)?.apply {
                if (visibility != View.VISIBLE)
                    visibility = View.VISIBLE
            }
            switchTab(videoTab)
        } else if (asset.isPlaceholderImageAsset()) {
            requireView().findViewById<ViewPager2>(R.id.wi)
                .isUserInputEnabled = false
            requireView().findViewById<TabLayout>(R.id.tf)
                .setTabTextColors(0xFFCECECE.toInt(), 0xFF262223.toInt())
            requireView().findViewById<View?>(R.id.ti)?.apply {
                if (visibility != View.VISIBLE)
                    visibility = View.VISIBLE
            }
            switchTab(photoTab)
        }
    }

    /**
     * Builds the whole screen from the template in AppState; every early return goes through
     * finishPicker(false), which leaves the adapters unset so onResume and onStop skip their work.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (savedInstanceState != null) {
            // A rebuilt picker has none of its adapters or template state, so it closes without a
            // result instead of restoring itself.
            isRestored = true
            finishPicker(false)
            return
        }
        AnalyticsLogger.logPageView(mContext, "PV_SelectPage")

        // A flow state of 0 logs the Select phase once per user flow, separately for the photo and
        // the video flow.
        if (PrefsHelper.getPhotoFlowState(mContext) == 0) {
            AnalyticsLogger.logUserFlowStory(mContext, EditPhase.Select)
        }
        if (PrefsHelper.getVideoFlowState(mContext) == 0) {
            AnalyticsLogger.logUserFlowStore(mContext, EditPhase.Select)
        }

        // The spacer takes the stored top inset as its height so the header sits below the status
        // bar.
        requireView().findViewById<Space>(R.id.sf)
            .apply {
                layoutParams.height = PrefsHelper.getTopInset(mContext)
            }

        requireView().findViewById<TextView>(R.id.vp)
            .apply {
                // Limits the album title's width to the screen width minus a dimension, so a long
                // album name cannot push the arrow icon off screen.
                maxWidth = AppUtils.getScreenWidth() - AppUtils.getDimensionPixelSize2(R.dimen.nu)
            }

        applyStatusBar(mContext)
        // 获取图片资源
        val template = AppState.templateState?.template
        if (template == null) {
            Logger.info(screenTag, "没有模板")
            finishPicker(false)
            return
        }
        // count, the number of image assets, becomes the selection limit of each grid and decides
        // whether multi-select is possible.
        val imageAssets = template.imageAssets()
        val count = imageAssets.size
        if (count == 0) {
            Logger.info(screenTag, "没有可选资源")
            finishPicker(false)
            return
        }
        tabsEnabled =
            AppState.templateState?.isEnabled ?: true // enableTab

        val videoAssetCount = template.imageAssetManager().maskVideoAssetCount()
        val screenInfo = ScreenInfo2.from(mContext)
        // The cap is 1 below 5, 3 above 5 up to 7, and 4 otherwise, including exactly 5. For
        // example, a value of 6 with one masked video asset gives 3 - 1 = 2.
        maxVideoCount = (when {
            screenInfo.dp < 5f -> 1
            screenInfo.dp > 5f && screenInfo.dp <= 7f -> 3
            else -> 4
        }) - videoAssetCount

        // Video slots that are not masked; with 3 video assets and 1 masked this seeds
        // selectedCount with 2.
        val videoCount2 =
            template.imageAssetManager().videoAssetCount() - videoAssetCount

        if (videoCount2 >= 0) {
            selectedCount.value = videoCount2
        } else {
            // When the subtraction is negative, the seed is instead the number of assets whose
            // type is Video.
            var selectedVideoCount = 0
            imageAssets.forEach {
                if (it.assetType() == LottieTemplateAsset.LottieTemplateAssetType.Video) {
                    selectedVideoCount++
                }
            }
            selectedCount.value = selectedVideoCount
        }
        if (maxVideoCount <= 0) tabsEnabled = false
        isMultiSelect = count > 1 && arguments?.getBoolean("KEY_REPLACE", false) == false

        // One spacing decoration object is shared by all three grids.
        val spacing = AppUtils.getDimensionPixelSize2(R.dimen.ns)
        val itemDecoration = SpacingItemDecoration(spacing)

        // The three adapters get the same limits and the same LiveData, so the video count follows
        // the user across pages.
        videoAdapter =
            MediaGridAdapter(
                mContext,
                count,
                maxVideoCount,
                selectedCount
            )
        photoAdapter =
            MediaGridAdapter(
                mContext,
                count,
                maxVideoCount,
                selectedCount
            )
        allAdapter =
            MediaGridAdapter(
                mContext,
                count,
                maxVideoCount,
                selectedCount
            )

        // ViewPager + TabLayout 初始化
        val viewPager = requireView().findViewById<ViewPager2>(R.id.wi)
        // Serves exactly three pages, each a RecyclerView grid that is stored in its field when
        // created; onBindViewHolder is empty because each grid's content comes from its own
        // MediaGridAdapter through loadFolder.
        viewPager.adapter =
            object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
                override fun onCreateViewHolder(
                    parent: ViewGroup,
                    viewType: Int
                ): RecyclerView.ViewHolder {
                    // Inflates the page layout, whose root must be a RecyclerView for this cast.
                    fun create(): RecyclerView {
                        return LayoutInflater.from(parent.context)
                            .inflate(R.layout.ef, parent, false) as RecyclerView
                    }
                    return when (viewType) {
                        1 -> {
                            val recyclerView = create().apply {
                                photoRecyclerView = this
                                layoutManager =
                                    object : GridLayoutManager(getAttachedActivity(), 4) {
                                        // Auto-measure is turned off so the grid takes its size
                                        // from the page rather than from its items;
                                        // setHasFixedSize below relies on that fixed size.
                                        override fun isAutoMeasureEnabled() = false
                                    }
                                addItemDecoration(itemDecoration)
                                // All three grids share itemClickListener, which finds the right
                                // adapter through recyclerView.adapter.
                                setOnItemClickListener(itemClickListener)
                                adapter = photoAdapter
                                setHasFixedSize(true)
                            }
                            object : RecyclerView.ViewHolder(recyclerView) {}
                        }
                        2 -> {
                            val recyclerView = create().apply {
                                videoRecyclerView = this
                                layoutManager =
                                    object : GridLayoutManager(getAttachedActivity(), 4) {
                                        override fun isAutoMeasureEnabled() = false
                                    }
                                addItemDecoration(itemDecoration)
                                setOnItemClickListener(itemClickListener)
                                adapter = videoAdapter
                                setHasFixedSize(true)
                            }
                            object : RecyclerView.ViewHolder(recyclerView) {}
                        }
                        else -> {
                            val recyclerView = create().apply {
                                allRecyclerView = this
                                layoutManager =
                                    object : GridLayoutManager(getAttachedActivity(), 4) {
                                        override fun isAutoMeasureEnabled() = false
                                    }
                                addItemDecoration(itemDecoration)
                                setOnItemClickListener(itemClickListener)
                                adapter = allAdapter
                                setHasFixedSize(true)
                            }
                            object : RecyclerView.ViewHolder(recyclerView) {}
                        }
                    }
                }

                override fun getItemCount() = 3

                // Using the position as view type gives each page its own holder type, so
                // onCreateViewHolder builds one grid per page and the position-to-field mapping
                // holds.
                override fun getItemViewType(position: Int): Int =
                    position

                override fun onBindViewHolder(
                    holder: RecyclerView.ViewHolder,
                    position: Int
                ) {
                }
            }

        requireView().findViewById<ViewPager2>(R.id.wi)
            .registerOnPageChangeCallback(object :
                ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    // Pager positions match the tab constants, so the page index can be passed
                    // straight through.
                    switchTab(position)
                }
            })
        // With all three pages kept alive, the grids and their fields stay valid while the user
        // swipes.
        requireView().findViewById<ViewPager2>(R.id.wi).offscreenPageLimit =
            3
        TabLayoutMediator(
            requireView().findViewById<TabLayout>(R.id.tf),
            requireView().findViewById<ViewPager2>(R.id.wi),
            true,
            true
        ) { tab, position ->
            val tabName = when (position) {
                photoTab -> getString(R.string.gi)
                videoTab -> getString(
                    R.string.jl
                )
                else -> getString(R.string.gk)
            }
            // Titles follow the same numbering: 1 photos, 2 videos, anything else (position 0) all
            // media.
            tab.text = tabName.capitalize()
        }.attach()

        // The folder row, back icon and Next button are all handled in onClick.
        requireView().findViewById<LinearLayout>(R.id.lk)
            .setOnClickListener(this)
        requireView().findViewById<AppCompatImageView>(R.id.dh)
            .setOnClickListener(this)

        requireView().findViewById<TextView>(R.id.e_)
            .setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.e_)
            .setTitleCaseText()
        // Multi-select shows a horizontal strip of the template's slots; deletePath runs when a
        // filled slot is cleared and applyAssetPlaceholders runs when a slot is chosen, so the
        // pages follow the chosen slot's media type.
        if (isMultiSelect) {
            val horizontalSpacing =
                AppUtils.getDimensionPixelSize2(R.dimen.pr)
            selectedAdapter =
                AssetListAdapter(
                    requireContext(),
                    imageAssets,
                    null,
                    this::deletePath,
                    {
                        applyAssetPlaceholders(it)
                    })
            requireView().findViewById<RecyclerView>(R.id.rr)
                .apply {
                    layoutManager = LinearLayoutManager(
                        requireContext(),
                        RecyclerView.HORIZONTAL,
                        false
                    )
                    addItemDecoration(
                        object :
                            RecyclerView.ItemDecoration() {
                            override fun getItemOffsets(
                                outRect: Rect,
                                view: View,
                                parent: RecyclerView,
                                state: RecyclerView.State
                            ) {
                                // Only the first strip item gets the left offset, giving the row a
                                // leading margin without gaps between items.
                                outRect.left =
                                    if (parent.getChildAdapterPosition(
                                            view
                                        ) == 0
                                    ) horizontalSpacing
                                    else 0
                            }
                        })
                    adapter = selectedAdapter
                }
            requireView().findViewById<ConstraintLayout>(R.id.rq)
                .setViewVisible(true)
        } else {
            // Index 0 exists because count was checked above; single mode has no strip, so the
            // pages follow the first slot.
            val firstAsset = imageAssets[0]
            applyAssetPlaceholders(firstAsset)
            requireView().findViewById<ConstraintLayout>(R.id.rq)
                .setViewVisible(false)
            requireView().findViewById<TextView>(R.id.e_)
                .setViewVisible(false)
        }

        // No animation; by now applyAssetPlaceholders may have moved currentTab to a locked page,
        // and onPageSelected then finds the tab unchanged and only stores it.
        requireView().findViewById<ViewPager2>(R.id.wi)
            .setCurrentItem(currentTab, false)

        requireView().findViewById<View?>(R.id.ti)
            ?.setOnClickListener {
                // The overlay appears only while swiping is locked, so tapping it explains why the
                // other pages cannot be reached.
                toast = AppUtils.showToastOnUiThread(
                    getAttachedActivity(),
                    getString(R.string.jj)
                )
            }

        folderName = AppState.pickerFolder

        // Without storage permission nothing is loaded here; the grant arrives through
        // permissionLauncher and onPermissionGranted starts the load.
        val hasNetwork = ConnectionChecker.hasStoragePermission(mContext)
        if (!hasNetwork) {
            // 没有存储权限：已拒绝过则弹出说明，否则直接申请
            if (storyPreferences().getBoolean("HasDeniedStorageAccess", false)) {
                val activity = getAttachedActivity()!!
                val dialog = Fragment.instantiate(
                    activity,
                    AllowStorageAccessFragment::class.java.name,
                    null
                ) as AllowStorageAccessFragment
                // The dialog gets the fragment's launcher so a request it starts reports back to
                // this picker.
                dialog.permissionLauncher = permissionLauncher
                dialog.show(activity.supportFragmentManager)
            } else
                ConnectionChecker.requestStoragePermission(
                    getAttachedActivity(),
                    permissionLauncher
                )
        }
        if (hasNetwork) {
            // Only reached when hasNetwork is true.
            val resolvedContext = mContext!!
            val pickerConfig = PickerConfig(
                FeatureFlags.getBoolean(
                    resolvedContext,
                    "enablePicker",
                    false
                ),
                FeatureFlags.getBoolean(
                    resolvedContext,
                    "enableResult",
                    true
                )
            )
            // The interstitial is shown only when the config built from the two remote flags
            // reports enabled.
            if (pickerConfig.enabled) {
                AdManager.showInterstitial(
                    5,
                    getAttachedActivity()
                )
            }
        }
    }

    /**
     * Logs the back action after the base class has removed the fragment.
     */
    override fun removeSelfFromBackStack() {
        super.removeSelfFromBackStack()
        AnalyticsLogger.logSelectContent(
            context,
            "SelectClick",
            "SelectClick_Back"
        )
    }

    // 处理标签切换
    private fun switchTab(tab: Int) {
        // Only a real change reloads the album and logs the page name, with position 0 logged as
        // AllTab; the store into AppState happens on every call, including the repeat call from
        // setCurrentItem.
        if (tab != currentTab) {
            currentTab = tab
            loadFolder(tab, false)
            AnalyticsLogger.logSelectContent(
                context,
                "SelectClick",
                "SelectClick_" + (if (tab == photoTab) "PhotoTab" else if (tab == videoTab) "VideoTab" else "AllTab")
            )
        }
        AppState.pickerTab = currentTab

    }

    /**
     * Shared by all three grids. In multi-select a tap adds the file to the selection and fills
     * the strip's chosen slot; in single mode it replaces one slot and closes the picker.
     */
    private val itemClickListener = object :
        RecyclerClickListener.ItemClickListener {
        override fun onItemClick(
            recyclerView: RecyclerView,
            itemHolder: RecyclerView.ViewHolder,
            position: Int,
            view: View
        ) {
            // Rapid repeat taps are dropped before any checks run.
            if (ClickGuard.isFastClick()) return

            val adapter = recyclerView.adapter
            if (adapter is MediaGridAdapter) {

                if (isMultiSelect) {
                    if (position == RecyclerView.NO_POSITION) return

                    var isAdd = false
                    val count = adapter.selectedCount()
                    // When the limit is reached, no tap adds anything and the toast shows the
                    // limit, for example "3" for three slots.
                    if (count >= adapter.maxCount) {
                        adapter.toast = AppUtils.showToast(
                            adapter.context.getString(R.string.cs, adapter.maxCount),
                            yOffset = AppUtils.getDimensionPixelSize2(R.dimen.ph) * 3
                        )
                    } else if (position < adapter.items.size) {
                        val item = adapter.items[position]
                        val filePath = item.filePath

                        // A path that fails isValidFile is not selected and shows the g5 toast.
                        if (!filePath.isValidFile()) {
                            adapter.toast = AppUtils.showToast(
                                adapter.context.getString(R.string.g5),
                                yOffset = AppUtils.getDimensionPixelSize2(R.dimen.ph) * 3
                            )
                        } else {
                            //如果是视频的情况，则检测视频时长是否过短等
                            if (item.isTypeTwo()) {
                                // Reads the duration only once per item, so the check that follows
                                // sees a cached value on later taps.
                                readVideoLength(item)
                                // A video with no video track keeps startOffset at 0, so it is
                                // rejected here like a clip shorter than 1000.
                                if (item.startOffset < 1000) {
                                    adapter.toast = AppUtils.showToast(
                                        adapter.context.getString(R.string.jm),
                                        yOffset = AppUtils.getDimensionPixelSize2(R.dimen.ph) * 3
                                    )
                                    return
                                }
                                // The video cap is checked only while template state is present;
                                // with maxVideoCount 2 and two videos already chosen, a third
                                // video is refused.
                                if (AppState.templateState != null && adapter.selectedVideoCount.value != null && adapter.selectedVideoCount.value!! >= adapter.maxVideoCount) {
                                    adapter.toast = AppUtils.showToast(
                                        adapter.context.getString(
                                            R.string.j9,
                                            adapter.maxVideoCount
                                        ),
                                        yOffset = AppUtils.getDimensionPixelSize2(R.dimen.ph) * 3
                                    )
                                    return
                                }
                                // A null count stays null after this step.
                                adapter.selectedVideoCount.value =
                                    adapter.selectedVideoCount.value?.plus(
                                        1
                                    )
                            }

                            adapter.selectedPaths.add(filePath)
                            isAdd = true
                            // With a limit of 3 and two already chosen, this tap fills the last
                            // slot: isFull is set and every cell is redrawn so the other cells
                            // show that the grid is full; otherwise only this cell is redrawn with
                            // the "count" payload.
                            if (count + 1 == adapter.maxCount) {
                                adapter.isFull = true
                                adapter.notifyDataSetChanged()
                            } else {
                                adapter.notifyItemChanged(position, "count")
                            }
                        }
                    }
                    // Writes the path into the strip slot that is currently selected; if
                    // selectedIndex is out of range the grid keeps the selection but the strip
                    // does not change.
                    if (isAdd) {
                        val listener = selectedAdapter
                        val item = adapter.items[position]
                        val editAssetPath = item.filePath
                        val assetsSize = listener.assets.size
                        val index = listener.selectedIndex
                        if (index >= 0 && assetsSize > index) {
                            listener.assetPaths[listener.assets[index]] = editAssetPath
                            val oIndex = listener.selectedIndex // 之前选中位置
                            // refreshSelection may move selectedIndex to another slot; the old row
                            // is always redrawn, and the new row gets the "select" payload only
                            // when it differs and is not -1.
                            listener.refreshSelection()
                            listener.notifyItemChanged(oIndex)
                            val nIndex = listener.selectedIndex // 现在选中位置
                            if (nIndex != -1 && nIndex != oIndex)
                                listener.notifyItemChanged(
                                    nIndex, "select"
                                )
                        }

                        updateSelectCount(adapter)
                    }

                } else {
                    // Single mode replaces the slot named by the "ID" argument, or the first image
                    // asset when no slot matches.
                    val imageAssetId =
                        arguments?.getString("ID")

                    val selected =
                        AppState.templateState?.template?.imageAssetOf(
                            imageAssetId
                        ) ?: AppState.templateState?.template?.imageAssets()
                            ?.get(0)

                    //TODO selected为null的话
                    if (selected != null) {
                        // The position check comes after the slot lookup, so an unknown position
                        // does nothing even when a slot exists.
                        if (position == RecyclerView.NO_POSITION) return
                        val item = (adapter as MediaGridAdapter).items[position]
                        //如果是视频的情况，则检测视频时长是否过短
                        if (item.isTypeTwo()) {
                            readVideoLength(item)
                            if (item.startOffset < 1000) {

                                AppUtils.showToast(
                                    getString(R.string.jm),
                                    yOffset = AppUtils.getDimensionPixelSize2(R.dimen.ph) * 3
                                )
                                return
                            }
                            // The video cap applies only when the slot holds an Image; swapping a
                            // video slot for another video leaves the video count unchanged.
                            if (selected.assetType() == LottieTemplateAsset.LottieTemplateAssetType.Image && selectedCount.value != null && selectedCount.value!! >= maxVideoCount
                            ) {
                                toast =
                                    AppUtils.showToast(
                                        getString(
                                            R.string.j9, maxVideoCount
                                        ),
                                        yOffset = AppUtils.getDimensionPixelSize2(R.dimen.ph) * 3
                                    )
                                return
                            }
                        }

                        val fileString = item.filePath
                        if (fileString.isValidFile()) {
                            // The path is stored for the slot before the picker closes with a
                            // result.
                            setOrgTempPath(selected, fileString)
                            finishPicker(true)
                        } else {
                            AppUtils.showToast(
                                getString(R.string.g5)
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Skips data that arrives after the fragment is detached; launchWhenStarted defers the work
     * until the view is started, and the update runs on the main thread because it touches
     * adapters.
     */
    override fun onImagesLoaded(
        photoData: List<ItemList>,
        selectedInfos: List<FileItem>
    ) {
        if (!isAdded) return
        lifecycleScope.launchWhenStarted {
            withContext(Dispatchers.Main) {
                photoItems.clear()
                photoItems.addAll(photoData)
                photoAdapter.updateDefaultPaths(
                    defaultAssetPaths
                )
                photoEmpty = photoData.isEmpty()

                // 合并视频和图片的相册
                allItems.clear()
                // With both lists empty, allItems stays cleared and the all-media grid is not
                // reloaded.
                if (photoEmpty && videoEmpty) {
                    Logger.info(
                        "Picker",
                        "mergeVideoPhotoData fail"
                    )
                } else {
                    if (!videoEmpty && photoEmpty) {
                        allItems.addAll(videoItems)
                    } else if (videoEmpty && !photoEmpty) {
                        allItems.addAll(photoItems)
                    } else {
                        // Merges by album label: video albums keep their order, a photo album with
                        // the same label is folded into it and sorted, and photo albums without a
                        // match are appended. Video [A, B] with photo [A, C] gives [A (merged), B,
                        // C].
                        val photoTmp = ArrayList(photoItems)
                        for (i in 0 until videoItems.size) {
                            val videoFolder = videoItems[i]
                            val iterator = photoTmp.iterator()
                            var merged: ItemList? = null
                            while (iterator.hasNext()) {
                                val photoFolder = iterator.next()
                                if (videoFolder.label == photoFolder.label) {
                                    merged = ItemList()
                                    merged.label = videoFolder.label
                                    merged.items.addAll(videoFolder.items)
                                    merged.items.addAll(photoFolder.items)
                                    if (merged.items.size >= 2) {
                                        merged.items.sortWith(fileItemComparator)
                                    }
                                    // Removing the matched photo album keeps it from also being
                                    // appended as a separate album.
                                    iterator.remove()
                                }
                            }
                            allItems.add(merged ?: videoFolder)
                        }
                        if (photoTmp.size > 0) {
                            allItems.addAll(photoTmp)
                        }
                    }
                    allAdapter.updateDefaultPaths(
                        defaultAssetPaths
                    )
                    allEmpty = allItems.isEmpty()
                    // Page 0 is reloaded here because only this callback rebuilds the all-media
                    // list.
                    if (currentTab == 0) {
                        loadFolder(0, true)
                        if (allEmpty) {
                            showEmptyView(true)
                        }
                    }
                }

                // The photos page reloads and scrolls to the top only when it is showing;
                // otherwise an existing grid is told to refresh, unless it is in the middle of a
                // layout pass.
                if (currentTab == photoTab) {
                    loadFolder(photoTab, true)
                    if (photoEmpty) {
                        showEmptyView(true)
                    }
                } else {
                    if (this@PickerFragment::photoRecyclerView.isInitialized && !photoRecyclerView.isComputingLayout) {
                        photoAdapter.notifyDataSetChanged()
                    }
                }
            }
        }
    }

    // 需要注意回调和内存泄漏问题
    override fun onVideosLoaded(
        videoData: List<ItemList>,
        selectedInfos: List<FileItem>
    ) {
        // Same deferral as onImagesLoaded; videos replace videoItems but do not rebuild allItems.
        if (!isAdded) return
        lifecycleScope.launchWhenStarted {
            withContext(Dispatchers.Main) {
                videoItems.clear()
                videoItems.addAll(videoData)
                // The list is filled only once, the first time in multi-select mode, from every
                // template asset whose default was replaced.
                if (isMultiSelect && defaultAssetPaths.isEmpty()) {
                    val template = AppState.templateState?.template
                    if (template != null) {
                        template
                            .imageAssets()
                            ?.forEach {
                                if (it.isReplacedDefaultAsset()) {
                                    defaultAssetPaths.add(
                                        it.orgPath
                                    )
                                }
                            }
                    }
                }
                videoAdapter.updateDefaultPaths(
                    defaultAssetPaths
                )
                videoEmpty = videoData.isEmpty()

                // As for photos, only the visible videos page reloads; a hidden grid is just
                // refreshed.
                if (currentTab == videoTab) {
                    loadFolder(videoTab, true)
                    if (videoEmpty) {
                        showEmptyView(true)
                    }
                } else {
                    if (this@PickerFragment::videoRecyclerView.isInitialized && !videoRecyclerView.isComputingLayout) {
                        videoAdapter.notifyDataSetChanged()
                    }
                }
            }
        }
    }

    override fun onClick(view: View) {
        // Ignores clicks after detach and any button click within 500 ms of the last one with the
        // same guard key.
        if (!isAdded || !ClickGuard.isAllowed("sclick:button-click", 500)) return

        when (view.id) {
            // Toggles the album list. The adapter is built on the first open with the current
            // page's albums, and later opens swap in the list of whichever page is active.
            R.id.lk -> {  // folderLay
                val albumList = requireView().findViewById<RecyclerView>(R.id.c3)
                if (albumList.isVisible) {
                    hideAlbumList(true)
                } else {
                    val folders = when (currentTab) {
                        photoTab -> photoItems
                        videoTab -> videoItems
                        else -> allItems
                    }
                    if (folders.isNotEmpty()) {
                        val recyclerView =
                            requireView().findViewById<RecyclerView>(
                                R.id.c3
                            )
                        if (recyclerView.adapter == null) {
                            requireView().findViewById<RecyclerView>(
                                R.id.c3
                            ).layoutManager =
                                LinearLayoutManager(
                                    requireContext(),
                                    RecyclerView.VERTICAL,
                                    false
                                )

                            requireView().findViewById<RecyclerView>(
                                R.id.c3
                            ).adapter =
                                AlbumListAdapter(
                                    requireContext(),
                                    folders
                                )
                                    .apply {
                                        albumAdapter = this
                                    }
                            // 补充点击事件绑定
                            requireView().findViewById<RecyclerView>(R.id.c3)
                                .setOnItemClickListener(
                                    albumClickListener
                                )
                        }
                        // The arrow icon changes while the list is open; hideAlbumList sets it
                        // back.
                        requireView().findViewById<AppCompatImageView>(R.id.kv)
                            .setImageResource(R.drawable.i9)
                        requireView().findViewById<RecyclerView>(R.id.c3).isVisible = true
                        // A failed animation is only logged, and the list stays visible.
                        try {
                            val anim = AnimationUtils.loadAnimation(
                                requireContext(),
                                R.anim.ai
                            )
                            requireView().findViewById<RecyclerView>(R.id.c3)
                                .startAnimation(anim)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        // The three album lists are fixed fields, so an identity check is enough
                        // to spot a page change since the last open.
                        if (albumAdapter.items !== folders) {
                            albumAdapter.items = folders
                            albumAdapter.notifyDataSetChanged()
                        }
                    }
                }
            }

            // Applies every slot-to-path entry gathered in the strip, then closes with a result;
            // this button is hidden in single mode.
            R.id.e_ -> {
                AnalyticsLogger.logSelectContent(
                    mContext,
                    "SelectClick",
                    "SelectClick_Next"
                )
                for (entry in selectedAdapter.assetPaths) {
                    setOrgTempPath(
                        entry.key,
                        entry.value
                    )
                }
                finishPicker(true)
            }

            // Closes without a result, so no "Edit" result is posted.
            R.id.dh -> {
                AnalyticsLogger.logSelectContent(
                    mContext,
                    "SelectClick",
                    "SelectClick_Back"
                )
                finishPicker(false)
            }
        }
    }

    private val albumClickListener =
        object : RecyclerClickListener.ItemClickListener {
            override fun onItemClick(
                recyclerView: RecyclerView,
                itemHolder: RecyclerView.ViewHolder,
                position: Int,
                view: View
            ) {

                // The tapped album (its row's tag) is shown in the current tab, scrolled to the top,
                // and the next picker opens on it. loadFolder also hides the album list.
                folderName = (view.tag as ItemList).label
                AppState.pickerFolder = folderName
                loadFolder(currentTab, true)
            }
        }

    /**
     * The album list comes from currentTab while the grid comes from tab; each call in this class
     * passes the current tab, so both refer to the same page.
     */
    private fun loadFolder(tab: Int, scrollToTop: Boolean) {
        // Until the pager has created its pages there is no grid to fill, so early calls such as
        // the one from applyAssetPlaceholders return here.
        if (!this::allRecyclerView.isInitialized) return
        val folders = when (currentTab) {
            photoTab -> photoItems
            videoTab -> videoItems
            else -> allItems
        }
        // Choosing or reloading an album always closes the list, without animation.
        hideAlbumList(false)
        // With no albums the grid keeps its old items and the empty view is left unchanged.
        if (folders.isEmpty()) return

        val target =
            if (!TextUtils.isEmpty(folderName)) {
                var tempFolder: ItemList? = null
                for (temp in folders) {
                    if (temp.label == folderName) {
                        tempFolder = temp
                        break
                    }
                }
                tempFolder ?: ItemList().apply {
                    label = folderName
                }
            } else {
                if (folders.isEmpty()) ItemList() else folders[0]
            }
        val recyclerView = when (tab) {
            photoTab -> photoRecyclerView
            videoTab -> videoRecyclerView
            else -> allRecyclerView
        }
        val adapter = recyclerView.adapter as? MediaGridAdapter ?: return
        if (tab == currentTab) {
            // The header shows the album title only for the page that is showing.
            requireView().findViewById<TextView>(R.id.vp).text =
                getFileName(target.label)
        }
        adapter.items.clear()
        adapter.items.addAll(target.items)
        // isFull is recomputed from this adapter's own selection, for example 3 of 3 gives true.
        adapter.isFull = adapter.selectedPaths.size >= adapter.maxCount
        recyclerView.apply {
            // RecyclerView throws if it is notified during a layout pass, so the refresh is
            // skipped then; scrolling still happens.
            if (!isComputingLayout) {
                adapter.notifyDataSetChanged()
            }
            if (scrollToTop)
                scrollToPosition(0)
        }
        showEmptyView(target.items.isEmpty())
        updateSelectCount(adapter)
    }

    /**
     * Lookups use view?, so when the view is gone the steps before the animation do nothing.
     */
    private fun hideAlbumList(animation: Boolean) {
        view?.findViewById<RecyclerView?>(R.id.c3)?.isGone =
            true
        view?.findViewById<AppCompatImageView?>(R.id.kv)
            ?.setImageResource(R.drawable.i1)
        if (animation) {
            try {
                val anim = AnimationUtils.loadAnimation(
                    requireContext(),
                    R.anim.al
                )
                requireView().findViewById<RecyclerView>(R.id.c3)
                    .startAnimation(anim)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * The stub is inflated once; emptyView is then pointed at its child, so it is never null
     * again, and only emptyImage is shown or hidden.
     */
    private fun showEmptyView(visible: Boolean) {
        if (emptyView == null) {
            val viewStub = requireView().findViewById<ViewStub>(
                R.id.lj
            )
            emptyView = viewStub.inflate()
            emptyView?.let {
                this.emptyView = it.findViewById(R.id.pb)
                this.emptyImage = it.findViewById(R.id.pa)
            }
        }
        when (currentTab) {
            // Photos and all media share one empty image; videos have their own.
            photoTab -> emptyImage?.setImageResource(R.drawable.ez)
            videoTab -> emptyImage?.setImageResource(R.drawable.f0)
            else -> emptyImage?.setImageResource(R.drawable.ez)
        }
        emptyImage?.visibility =
            if (visible) View.VISIBLE else View.GONE
    }

    /**
     * Next is shown only while this adapter has at least one selection; the counter reads as the
     * label followed by, for example, 2/4.
     */
    private fun updateSelectCount(adapter: MediaGridAdapter) {
        val select = adapter.selectedCount() > 0
        val appButton = view?.findViewById<TextView?>(R.id.e_)
        val buttonVisibility = if (select) View.VISIBLE else View.GONE
        if (appButton != null && appButton.visibility != buttonVisibility) {
            appButton.visibility = buttonVisibility
        }

        val selectText =
            requireView().findViewById<TextView>(R.id.rm)
        // Locale.ENGLISH keeps the digits in ASCII whatever the device language.
        selectText.text = String.format(
            Locale.ENGLISH,
            "%s %d/%d",
            getString(R.string.i9),
            adapter.selectedCount(), adapter.maxCount
        )
    }

    /**
     * Called by the strip when a slot's file is cleared; it works on the current page's adapter,
     * so a path chosen on another page is logged as missing and only the counter is refreshed.
     */
    private fun deletePath(path: String) {
        val adapter = when (currentTab) {
            photoTab -> photoAdapter
            videoTab -> videoAdapter
            else -> allAdapter
        }
        if (!adapter.selectedPaths.contains(path)) {
            Logger.info(
                "PickerAdapter",
                "发生错误: 删除的文件不在选中列表里"
            )
        } else {
            adapter.selectedPaths.remove(path)
            // selectedIndices maps the path to its grid position, which is used both to identify
            // the item and to redraw its cell.
            val itemAdapterPosition =
                adapter.selectedIndices.remove(path)
            var isTypeTwo = false
            val vsize = adapter.selectedVideoCount.value
            if (vsize != null) {
                // When that position is still in the grid, the item tells whether it was a video;
                // otherwise the file is probed, and any track at all counts it as a video.
                if (itemAdapterPosition != null && itemAdapterPosition >= 0 && adapter.items.size > itemAdapterPosition) {
                    val item = adapter.items[itemAdapterPosition]
                    isTypeTwo = item.isTypeTwo()
                } else {
                    // decode mp4 detect video
                    val file = File(path)
                    val source = MediaAssetSource(file)
                    val tracks =
                        source.getTracks()

                    isTypeTwo = tracks.isNotEmpty()
                }
                if (isTypeTwo) {
                    adapter.selectedVideoCount.value =
                        vsize - 1
                }
            }
            // Removing from a full grid clears isFull and redraws every cell so they become
            // selectable again; otherwise only the removed cell is redrawn.
            if (adapter.isFull) {
                adapter.isFull = false
                adapter.notifyDataSetChanged()
            } else if (itemAdapterPosition != null) {
                adapter.notifyItemChanged(
                    itemAdapterPosition,
                    "count"
                )
            }
        }
        // 更新计数等
        updateSelectCount(adapter)
    }

    /**
     * Falls back to the application context when the fragment has no context.
     */
    private fun storyPreferences(): SharedPreferences {
        return mContext?.getSharedPreferences("story", Context.MODE_PRIVATE)
            ?: MyApplication.appContext.getSharedPreferences("story", Context.MODE_PRIVATE)
    }

    private fun finishPicker(hasResult: Boolean) {
        // Edit-phase events are logged only for flows whose stored state is 1, and the "Edit"
        // result tells the listener that the picker made changes.
        if (hasResult) {
            if (storyPreferences().getInt("UserFlowStoryState", -1) == 1) {
                AnalyticsLogger.logUserFlowStory(
                    mContext,
                    EditPhase.Edit
                )
            }
            if (storyPreferences().getInt("UserFlowStoreState", -1) == 1) {
                AnalyticsLogger.logUserFlowStore(
                    mContext,
                    EditPhase.Edit
                )
            }
            setFragmentResult(
                "Edit", bundleOf(
                    "Type" to "Picker"
                )
            )
        }
        val activity = getAttachedActivity()
        if (activity != null) {
            val fragmentManager = activity.supportFragmentManager
            // Removal works only when the fragment was added with its class name as tag; otherwise
            // nothing is removed.
            val fragment = fragmentManager.findFragmentByTag(PickerFragment::class.java.name)
            if (fragment != null) {
                val transaction = fragmentManager.beginTransaction().remove(fragment)
                try {
                    // popBackStack may throw when state is already saved; the removal is still
                    // committed in finally, allowing state loss.
                    fragmentManager.popBackStack()
                } catch (e: IllegalStateException) {
                    e.printStackTrace()
                } finally {
                    transaction.commitAllowingStateLoss()
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the loader's listener so that it no longer holds this fragment.
        MediaLoader.listener = null
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Returns when the fragment was restored or left onViewCreated early, since no adapters
        // exist then.
        if (isRestored || !this::allAdapter.isInitialized) return
        if (ConnectionChecker.hasStoragePermission(getAttachedActivity())) {
            if (!skipNextResume)
                // Passes true when the all-media grid is still empty, and skips the load when it
                // follows onSaveInstanceState.
                MediaLoader.INSTANCE.load(mContext, this, allAdapter.itemCount == 0)
        }
        skipNextResume = false
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Makes the next onResume skip one load.
        skipNextResume = true
    }

    override fun onStop() {
        super.onStop()
        // All three adapters are created together, so checking one shows whether the others exist.
        if (this::allAdapter.isInitialized) {
            photoAdapter.release()
            videoAdapter.release()
            allAdapter.release()
        }
        if (null != toast) {
            toast!!.cancel()
        }
    }

    /**
     * A startOffset of 0 means the video's length has not been read yet. The video track's
     * duration / 1000 is cached in startOffset, so the file is read once per item. For example, a
     * duration of 2,500,000 stores 2500, which passes the 1000 ms minimum.
     */
    private fun readVideoLength(item: FileItem) {
        // A non-zero value is treated as already read; with several video tracks, the last one's
        // duration is kept.
        if (item.startOffset == 0L) {
            val source = MediaAssetSource(File(item.filePath))
            for (track in source.getTracks()) {
                if (track.mediaType == AVMediaType.AVMediaTypeVideo) {
                    item.startOffset = track.duration / 1000
                }
            }
        }
    }

    override fun onPermissionGranted() {
        // A fresh grant always loads with the flag set to true, since nothing was loaded before
        // the permission.
        MediaLoader.INSTANCE.load(mContext, this, true)
    }
}
