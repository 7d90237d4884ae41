/*
 * Shows the controls for a text layer's background: a horizontal colour list plus alpha and
 * corner-radius sliders, all bound to a LottieLayer. onCreate and onViewCreated remove the
 * fragment when its layer was never assigned or its state is being restored, because the layer is
 * only held in memory. Once the view exists, refreshControls mirrors the first text asset into the
 * widgets, and the activity's selected-layer LiveData replaces the layer and triggers it again.
 * Slider moves and colour clicks write to every text asset of the layer and then ask EditActivity
 * to redraw, with colour picks also persisted through saveAndRefresh.
 */
package unnamed

import android.content.Context
import com.jalralin.collagemaker.MyApplication
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.SeekBar
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.ColorUtils
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.jalralin.collagemaker.activity.EditActivity
import com.jalralin.collagemaker.databinding.FragmentTextBgEditBinding
import com.jalralin.collagemaker.fragment.baseFragment.BaseViewModel
import org.greenrobot.eventbus.EventBus
import org.renrerix.suit.LottieLayer
import videostory.template.animatedstorymaker.R
import kotlin.math.roundToInt

class TextColorFragment : BaseBindingFragment<FragmentTextBgEditBinding, BaseViewModel>() {

    override fun getFragmentTag(): String {
        return fragmentTag
    }

    override fun getLayoutId(): Int {
        return R.layout.bv
    }

    /**
     * Backing out posts ShowFontEvent rather than popping the fragment here, so whoever listens on
     * the EventBus decides what comes next.
     */
    override fun handleBack() {
        EventBus.getDefault().post(ShowFontEvent())
    }

    override fun releaseResources() {
        //Nothing
    }

    private lateinit var editActivity: EditActivity
    /**
     * getFragmentTag returns this value; it differs from the class-name tag that onCreate and
     * onViewCreated use to find the fragment.
     */
    private val fragmentTag = "TextBgEditFragment"

    /**
     * Set in onCreate when the fragment cannot work; onViewCreated then skips all binding and
     * removes the fragment again.
     */
    private var restoring: Boolean = false
    /**
     * Last alpha slider value in percent (0–100); refreshControls treats 0 as unset and resets it
     * to 100 whenever the background is visible.
     */
    private var alphaProgress = 100
    /**
     * Holds the current background colour with alpha forced to 255 for the palette lookup in
     * onViewCreated; DEFAULT_FLAG means no colour has been read yet.
     */
    private var backgroundColor = DEFAULT_FLAG

    /**
     * Scroll offset that places a selected item near the screen centre: half the screen width
     * minus 27.5dp, e.g. 1080px wide at density 3 gives 540 − 82 = 458px.
     */
    private val centerOffset =
        AppUtils.getScreenWidth() / 2 - ColorUtils2.dpToPx(
            AppUtils.appContext,
            27.5f
        ).toInt()

    companion object {
        // Marker passed to ColorAdapter.setSelectedColor to clear the custom colour shown by the
        // adapter.
        const val DEFAULT_FLAG = -20

        // Static accessors used from outside the class; getBinding throws if the view binding is
        // null, so it only works while the view exists.
        @JvmStatic
        fun getBinding(fragment: TextColorFragment) = fragment.binding!!

        @JvmStatic
        fun getLayer(fragment: TextColorFragment) = fragment.layer

        @JvmStatic
        fun updatePreview(fragment: TextColorFragment) = fragment.saveAndRefresh(fragment)
    }

    /**
     * Must be assigned before the view is created, because onViewCreated reads it right away
     * through refreshControls and the colour-list setup.
     */
    lateinit var layer: LottieLayer
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A fresh creation with a layer already set is the only case that proceeds normally; a
        // recreation from saved state, or a fresh one without a layer, is torn down below.
        if (savedInstanceState == null && ::layer.isInitialized) {
            return
        }
        restoring = true
        attachedActivity?.let {
            val fragmentManager = it.supportFragmentManager
            // If no fragment with the class-name tag is registered, nothing is removed, but
            // restoring stays true, so onViewCreated still skips setup.
            val findFragmentByTag =
                fragmentManager.findFragmentByTag(TextColorFragment::class.java.name)
                    ?: return
            val beginTransaction = fragmentManager.beginTransaction()
            beginTransaction.remove(findFragmentByTag)
            // popBackStack can throw IllegalStateException after state is saved; the finally block
            // commits the removal whether or not the pop succeeded.
            try {
                fragmentManager.popBackStack()
            } catch (e: java.lang.IllegalStateException) {
                e.printStackTrace()
            } finally {
                beginTransaction.commitAllowingStateLoss()
            }
        }
    }

    override fun onDestroyView() {
        if (restoring) {
            super.onDestroyView()
            return
        }
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Same teardown as in onCreate, repeated once the view exists so a fragment that is still
        // attached gets removed; the return keeps the code below from reading the unset layer.
        if (restoring) {
            attachedActivity?.let {
                val fragmentManager = it.supportFragmentManager
                val findFragmentByTag =
                    fragmentManager.findFragmentByTag(TextColorFragment::class.java.name)
                        ?: return
                val beginTransaction = fragmentManager.beginTransaction()
                beginTransaction.remove(findFragmentByTag)
                try {
                    fragmentManager.popBackStack()
                } catch (e: java.lang.IllegalStateException) {
                    e.printStackTrace()
                } finally {
                    beginTransaction.commitAllowingStateLoss()
                }
            }
            return
        }
        editActivity = attachedActivity as EditActivity
        refreshControls(true)
        // Each new selected layer replaces the current one and forces a full control refresh; a
        // null emission keeps the old layer but still refreshes.
        editActivity.viewModel.selectedLayerLiveData.observe(
            viewLifecycleOwner,
            Observer<LottieLayer> {
                if (it != null)
                    layer = it
                refreshControls(true)
            }
        )
        binding.seekBarAlpha.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(
                seekBar: SeekBar?,
                progress: Int,
                fromUser: Boolean
            ) {
                // Only user drags are applied, so the programmatic progress writes in
                // refreshControls do not feed back into the layer.
                if (!fromUser) {
                    return
                }
                alphaProgress = progress
                binding.progressAlpha.text = progress.toString()
                // Progress is a percent mapped to a 0–1 alpha for every text asset, e.g. 40
                // becomes 0.4f; runPlayerAction(null) then redraws without calling saveAndRefresh.
                layer.textAssets().forEach {
                    it.setBackgroundAlpha(progress / 100f)
                }
                editActivity.runPlayerAction(null)
            }

            override fun onStartTrackingTouch(p0: SeekBar?) {


            }

            override fun onStopTrackingTouch(p0: SeekBar?) {


            }
        })

        binding.seekBarCorner.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(
                seekBar: SeekBar?,
                progress: Int,
                fromUser: Boolean
            ) {
                if (!fromUser) {
                    return
                }
                binding.progressCorner.text = progress.toString()
                layer.textAssets().forEach {
                    // Corner value is likewise a percent turned into a 0–1 multiplier, e.g. 25
                    // becomes 0.25f.
                    it.setBackgroundCornersMultiplier(progress / 100f)
                }
                editActivity.runPlayerAction(null)
            }

            override fun onStartTrackingTouch(p0: SeekBar?) {


            }

            override fun onStopTrackingTouch(p0: SeekBar?) {


            }
        })

        binding.run {
            // The adapter and click listener are created only once; on later view creations the
            // existing adapter is kept and only the selection below is recomputed.
            if (textBgRecyclerView.adapter == null) {
                textBgRecyclerView.layoutManager =
                    LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                // the palette's colours, then the palette button (tagged Int.MIN_VALUE)
                val b = ColorAdapter((AppUtils.getPaletteColors() + Int.MIN_VALUE).toMutableList())
                b.hasHeader = true
                textBgRecyclerView.adapter = b
                (textBgRecyclerView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations =
                    false
                AppUtils3.setOnItemClickListener(
                    textBgRecyclerView,
                    object : RecyclerClickListener.ItemClickListener {
                        override fun onItemClick(
                            parent: RecyclerView,
                            viewHolder: RecyclerView.ViewHolder,
                            position: Int,
                            v: View
                        ) {
                            // Each item's view tag tells its role: Int.MIN_VALUE opens the palette
                            // screen, Int.MAX_VALUE opens text editing, and any other value is
                            // used directly as a colour.
                            val type = v.tag
                            when (type) {
                                Int.MIN_VALUE -> {
                                    val attachedActivity = attachedActivity!!
                                    val fragment = Fragment.instantiate(
                                        attachedActivity,
                                        PaletteFragment::class.java.name
                                    )
                                    // The palette fragment replaces the container R.id.je and is
                                    // added to the back stack; commitAllowingStateLoss lets the
                                    // switch go through even after state has been saved.
                                    fragment.arguments = null
                                    val transaction =
                                        attachedActivity.supportFragmentManager.beginTransaction()
                                    transaction.setCustomAnimations(R.anim.ak, R.anim.aj)
                                    transaction.replace(
                                        R.id.je,
                                        fragment,
                                        PaletteFragment::class.java.name
                                    )
                                    transaction.addToBackStack(null)
                                    try {
                                        transaction.commitAllowingStateLoss()
                                    } catch (e: java.lang.IllegalStateException) {
                                        e.printStackTrace()
                                    }
                                }
                                Int.MAX_VALUE -> {
                                    // The selection moves before enterTextEdit is called, and both
                                    // old and new rows are rebound so only one item shows as
                                    // selected.
                                    val oldPosition = b.selectedPosition
                                    b.selectedPosition = position
                                    b.notifyItemChanged(oldPosition)
                                    b.notifyItemChanged(position)
                                    // TextColorChangeListener gets this fragment and only the
                                    // first text asset is handed over, unlike the colour branch,
                                    // which updates every asset.
                                    editActivity.enterTextEdit(
                                        110,
                                        TextColorChangeListener(this@TextColorFragment),
                                        layer.textAssets().get(0)
                                    )
                                }
                                else -> {
                                    val oldPosition2 = b.selectedPosition
                                    // Clicking the colour that is already selected does nothing,
                                    // so no save or redraw happens.
                                    if (position == oldPosition2) {
                                        return
                                    }
                                    b.selectedPosition = position
                                    b.notifyItemChanged(oldPosition2)
                                    b.notifyItemChanged(position)
                                    // Choosing a palette colour clears the custom colour shown by
                                    // the adapter.
                                    b.setSelectedColor(DEFAULT_FLAG)
                                    val color = v.tag as Int
                                    // The colour goes to the precomp only when the layer's
                                    // supported styles are exactly one entry, kBackgroundColor;
                                    // otherwise each text asset stores it itself.
                                    val isBgPreCom = (layer.preComSupportedStyles()?.size ?: 0) == 1 &&
                                        layer.preComSupportedStyles()
                                            ?.contains(LottieLayer.LayerStyle.kBackgroundColor) == true
                                    layer.textAssets().forEach {
                                        AppUtils3.setCustomBgColor(it, false)
                                        // Transparent is recorded as "no background", which
                                        // refreshControls reads to disable and grey out the
                                        // sliders.
                                        AppUtils3.setNoBg(it, color == Color.TRANSPARENT)
                                        if (isBgPreCom) {
                                            layer.setPreComBackgroundColor(color)
                                        } else {
                                            it.setBackgroundColor(color)
                                        }
                                        // Padding is rebuilt from each asset's per-side factor
                                        // times its font size, e.g. factor 0.2 at font size 50
                                        // gives 10.
                                        it.setBackgroundLeftPadding(it.lPaddingFactorByFontSize() * it.fontSize())
                                        it.setBackgroundRightPadding(it.rPaddingFactorByFontSize() * it.fontSize())
                                        it.setBackgroundTopPadding(it.tPaddingFactorByFontSize() * it.fontSize())
                                        it.setBackgroundBottomPadding(it.bPaddingFactorByFontSize() * it.fontSize())
                                        // Runs inside the loop, so controls refresh once per
                                        // asset; with force false, only alpha changes if the
                                        // enabled state already matches.
                                        refreshControls(false)
                                        // Transparent forces alpha 0; any other colour takes the
                                        // slider's current percent, e.g. 80 becomes 0.8f.
                                        if (color == Color.TRANSPARENT) {
                                            it.setBackgroundAlpha(0f)
                                        } else {
                                            it.setBackgroundAlpha(seekBarAlpha.progress / 100f)
                                        }
                                    }
                                    saveAndRefresh(this@TextColorFragment)
                                }
                            }
                        }
                    })
            }
            // Everything from here runs on every view creation and picks which list item shows as
            // selected, based on the first text asset or the precomp colour.
            val isBgPreCom = (layer.preComSupportedStyles()?.size ?: 0) == 1 &&
                layer.preComSupportedStyles()?.contains(LottieLayer.LayerStyle.kBackgroundColor) == true
            val colorAdapter = textBgRecyclerView.adapter as ColorAdapter
            val tPaddingFactorByFontSize = layer.textAssets()[0]
            if (AppUtils3.isNoBg(tPaddingFactorByFontSize)) {
                // Position 0 is selected for a "no background" asset, and the custom colour shown
                // by the adapter is cleared.
                colorAdapter.setSelectedPosition(0)
                colorAdapter.setSelectedColor(DEFAULT_FLAG)
            } else {
                val asset = layer.textAssets().get(0)
                if (AppUtils3.isCustomBgColor(asset)) {
                    // A custom background selects position 1 and shows its colour at full opacity,
                    // taken from the precomp or the first asset.
                    colorAdapter.setSelectedPosition(1)
                    if (isBgPreCom) {
                        colorAdapter.setSelectedColor(
                            ColorUtils.setAlphaComponent(
                                layer.preComBackgroundColor(), 255
                            )
                        );
                    } else {
                        colorAdapter.setSelectedColor(
                            ColorUtils.setAlphaComponent(
                                layer.textAssets().get(0).inBackgroundColor(),
                                255
                            )
                        )
                    }
                } else {
                    backgroundColor = if (isBgPreCom) {
                        ColorUtils.setAlphaComponent(layer.preComBackgroundColor(), 255)
                    } else {
                        ColorUtils.setAlphaComponent(
                            layer.textAssets().get(0).inBackgroundColor(), 255
                        )
                    }
                    val storedBgColor = if (isBgPreCom) layer.preComBackgroundColor() else layer.textAssets().get(0).inBackgroundColor()
                    // A stored transparent colour with a header selects position 0, the same item
                    // the no-background case uses.
                    if (storedBgColor == Color.TRANSPARENT && colorAdapter.hasHeader) {
                        colorAdapter.setSelectedPosition(0)
                    } else {
                        // Matching uses the opaque colour, so a stored background with partial
                        // alpha still matches its palette entry.
                        var colorIndex = colorAdapter.colors.indexOf(backgroundColor)
                        if (colorIndex == -1) {
                            // Fall back to the palette color closest to the current background
                            var distance = 100000.0
                            try {
                                colorAdapter.colors.forEachIndexed { index, color ->
                                    val currentDistance =
                                        ColorUtils2.colorDistance(
                                            color,
                                            backgroundColor
                                        )
                                    if (currentDistance < distance) {
                                        distance = currentDistance
                                        colorIndex = index
                                    }
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                        if (colorIndex != -1) {
                            // Palette indices are offset by the leading list items: 2 when
                            // hasHeader is set, otherwise 1, e.g. palette index 3 with a header
                            // becomes position 5.
                            if (colorAdapter.hasHeader) {
                                colorIndex += 2
                            } else {
                                colorIndex += 1
                            }
                            colorAdapter.setSelectedPosition(colorIndex)
                        }
                    }
                    // Positions up to 6 are left unscrolled; later ones are scrolled so the
                    // selection sits centerOffset pixels from the left edge.
                    if (colorAdapter.selectedPosition > 6) {
                        val layoutManager =
                            textBgRecyclerView.layoutManager as LinearLayoutManager
                        layoutManager.scrollToPositionWithOffset(
                            colorAdapter.selectedPosition,
                            centerOffset
                        )
                    }
                }
            }

        }
    }

    private fun saveAndRefresh(fragment: TextColorFragment) {
        // A layer without text assets skips the flag and preference writes but still triggers the
        // redraw and mask update below.
        if (fragment.layer.textAssets().size > 0) {
            val layerAsset = fragment.layer.textAssets()[0]
            layerAsset.putExtData(
                "isModifyTextBgColor",
                true
            )
            val appContext = AppUtils.appContext
            val file = AppState.currentProject
            // The key joins the project's creation time and the layer id; with no current project
            // the safe-call chain gives null, whose toString is "null", so the key starts with
            // "null".
            val layerId = file?.storyEntity?.createTime.toString() + fragment.layer.layerId()
            // Falls back to MyApplication's context when AppUtils has none, so the preference
            // write still happens.
            val preferences = if (appContext == null) {
                MyApplication.appContext.getSharedPreferences("iab", Context.MODE_PRIVATE)
            } else {
                appContext.getSharedPreferences("iab", Context.MODE_PRIVATE)
            }
            preferences.edit()
                .putBoolean("fixTextBgColor_" + layerId,
                    true).apply()
        }
        // Redraw and mask update run after the data writes, so they see the new background.
        fragment.editActivity.runPlayerAction()
        fragment.editActivity.updateLayerMask()
    }

    /**
     * force true reloads alpha from the first asset; false keeps alphaProgress and may only
     * refresh the number when the enabled state hasn't changed.
     */
    fun refreshControls(force: Boolean) {
        if (layer.textAssets().isEmpty()) {
            return
        }
        val isNoBg = AppUtils3.isNoBg(layer.textAssets()[0])
        // Precomp-backed backgrounds also get a different progress drawable and have both sliders
        // disabled, just like "no background".
        val isBgPreCom = (layer.preComSupportedStyles()?.size ?: 0) == 1 &&
            layer.preComSupportedStyles()?.contains(LottieLayer.LayerStyle.kBackgroundColor) == true
        activity?.apply {
            binding.seekBarAlpha.progressDrawable =
                ContextCompat.getDrawable(
                    this, if (isBgPreCom)
                        R.drawable.mh
                    else R.drawable.mg
                )
        }
        // Background state unchanged: only the alpha value is refreshed
        if (!force && binding.seekBarAlpha.isEnabled == !isNoBg) {
            // The alpha shown is the stored percent when there is a background or a precomp, and 0
            // when there is neither, without touching alphaProgress.
            val alpha = if (!isNoBg || isBgPreCom) {
                if (alphaProgress == 0) {
                    alphaProgress = 100;
                }
                alphaProgress
            } else {
                0
            }
            binding.progressAlpha.text = alpha.toString()
            binding.seekBarAlpha.progress = alpha
            return
        }

        // Icons, text colours and thumbs switch between two looks based on the same test as the
        // isEnabled flags at the end, so the sliders look disabled whenever they are.
        binding.ivAlpha.setImageResource(if (!isNoBg && !isBgPreCom) R.drawable.k0 else R.drawable.k1)
        binding.ivCorner.setImageResource(if (!isNoBg && !isBgPreCom) R.drawable.hd else R.drawable.he)

        binding.progressAlpha.setTextColor(
            if (!isNoBg && !isBgPreCom) Color.parseColor(
                "#262223"
            ) else Color.parseColor("#929091")
        )
        binding.progressCorner.setTextColor(
            if (!isNoBg && !isBgPreCom) Color.parseColor(
                "#262223"
            ) else Color.parseColor("#929091")
        )
        binding.seekBarAlpha.thumb =
            if (!isNoBg && !isBgPreCom) ResourcesCompat.getDrawable(
                resources,
                R.drawable.gr,
                null
            ) else ResourcesCompat.getDrawable(resources, R.drawable.gu, null)

        binding.seekBarCorner.thumb =
            if (!isNoBg && !isBgPreCom) ResourcesCompat.getDrawable(
                resources,
                R.drawable.gr,
                null
            ) else ResourcesCompat.getDrawable(resources, R.drawable.gu, null)

        // A forced refresh reads the asset's alpha, e.g. 0.73 becomes 73; otherwise a stored 0 is
        // bumped to 100 so a new visible background doesn't start invisible.
        val alpha = if (isNoBg && !isBgPreCom) {
            0
        } else {
            if (force) {
                alphaProgress =
                    (layer.textAssets()[0].inBackgroundAlpha() * 100f).roundToInt()
            } else {
                if (alphaProgress == 0) {
                    alphaProgress = 100;
                }
            }
            alphaProgress
        }
        binding.progressAlpha.text = alpha.toString()
        binding.seekBarAlpha.progress = alpha

        // Corner value is the asset's corner multiplier as a percent, e.g. 0.25 becomes 25, and 0
        // while the slider is disabled.
        val corner = if (!isNoBg && !isBgPreCom) {
            (layer.textAssets().get(0).backgroundCorners() * 100f).roundToInt()
        } else {
            0
        }
        binding.progressCorner.text = corner.toString()
        binding.seekBarCorner.progress = corner

        // Enabled state is set last; the early-return check at the top compares against it on the
        // next unforced call.
        binding.seekBarAlpha.isEnabled = !isNoBg && !isBgPreCom
        binding.seekBarCorner.isEnabled = !isNoBg && !isBgPreCom
    }
}
