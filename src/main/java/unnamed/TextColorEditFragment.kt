/*
 * Edits the selected Lottie text layer: a row of colour swatches, all-caps, bold and italic
 * toggles, and a size slider. The caller must assign `layer` before the fragment is created. If it
 * has not, or the fragment is being restored, onCreate sets backPopped and onViewCreated removes
 * the fragment instead of building the UI. Otherwise onViewCreated wires the controls and observes
 * the EditActivity's selected-layer LiveData, which swaps `layer` and refreshes the buttons
 * through updateStyleButtons. Each edit changes the layer's text assets and then calls
 * finishColorEdit, which flags the first asset as modified and asks the EditActivity to rerun its
 * player and refresh the layer mask.
 */
package unnamed

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.jalralin.collagemaker.activity.EditActivity
import com.jalralin.collagemaker.databinding.FragmentTextColorEditBinding
import com.jalralin.collagemaker.fragment.baseFragment.BaseViewModel
import com.google.firebase.analytics.FirebaseAnalytics
import org.greenrobot.eventbus.EventBus
import org.renrerix.asset.LottieTemplateTextAsset
import org.renrerix.suit.LottieLayer
import videostory.template.animatedstorymaker.R
import kotlin.math.roundToInt

class TextColorEditFragment : BaseBindingFragment<FragmentTextColorEditBinding, BaseViewModel>() {
    /**
     * Assigned from outside before the fragment starts and replaced later by the selected-layer
     * observer; reading it before assignment throws UninitializedPropertyAccessException.
     */
    lateinit var layer: LottieLayer
    var editActivity: EditActivity? = null
    /**
     * Set in onCreate when the fragment cannot run; onViewCreated checks it to skip all setup and
     * remove itself.
     */
    var backPopped = false

    /**
     * Starts at -20, the same value written to the adapter's selectedColor after a preset swatch
     * is picked; a real colour is stored once updateStyleButtons or a swatch click runs.
     */
    var selectedColor = -20
    /**
     * Pixel offset passed to scrollToPositionWithOffset. For example, a 1080 px wide screen at
     * density 3 gives 540 minus 82 (82.5 truncated), which is 458.
     */
    val scrollOffset =
        AppUtils.getScreenWidth() / 2 - ColorUtils2.dpToPx(AppUtils.appContext, 27.5f).toInt()

    override fun getLayoutId(): Int {
        return R.layout.bw
    }

    override fun getFragmentTag(): String {
        return "TextColorEditFragment"
    }

    /**
     * Syncs the swatch selection and the three style buttons with the first text asset. A custom
     * colour selects index 0 and rebinds the whole list; otherwise the adapter picks the closest
     * palette colour.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun updateStyleButtons() {
        if (layer.textAssets().isEmpty()) {
            return
        }

        val adapter =
            binding!!.colorRecyclerView.adapter as ColorAdapter2
        if (AppUtils3.isCustomColor(layer.textAssets()[0])) {
            adapter.selectedIndex = 0
            adapter.selectedColor = layer.textAssets()[0].textColor()
            adapter.notifyDataSetChanged()
        } else {
            selectedColor = layer.textAssets()[0].textColor()
            adapter.selectClosestColor(selectedColor)
            val si = adapter.selectedIndex
            // Indices up to 6 keep the current scroll position; later ones are scrolled so the
            // item starts scrollOffset pixels from the left edge.
            if (si > 6) {
                val manager =
                    binding!!.colorRecyclerView.layoutManager as LinearLayoutManager?
                manager!!.scrollToPositionWithOffset(si, scrollOffset)
            }
        }

        // Background ck marks a toggle as on and ci as off, here and in every other toggle update
        // below.
        if (layer.textAssets()[0].isAllCaps) {
            binding!!.btnCapital.setBackgroundResource(R.drawable.ck)
        } else {
            binding!!.btnCapital.setBackgroundResource(R.drawable.ci)
        }

        if (AppUtils3.isBold(layer.textAssets()[0])) {
            binding!!.btnBold.setBackgroundResource(R.drawable.ck)
        } else {
            binding!!.btnBold.setBackgroundResource(R.drawable.ci)
        }

        if (AppUtils3.isItalic(layer.textAssets()[0])) {
            binding!!.btnItalic.setBackgroundResource(R.drawable.ck)
        } else {
            binding!!.btnItalic.setBackgroundResource(R.drawable.ci)
        }
    }

    /**
     * Enables the bold button only when the font family has a bold asset. The button's layout must
     * have an ImageView at child 0 and a TextView at child 1, or the casts throw. The background
     * is always reset to ci or cj, so bold state must be reapplied afterwards.
     */
    fun updateFontButton(targetFont: FontFamily) {
        if (targetFont.boldAssetPath != null) {
            binding!!.btnBold.isEnabled = true

            val img = binding!!.btnBold.getChildAt(0) as ImageView
            img.setImageResource(R.drawable.je)
            val tv = binding!!.btnBold.getChildAt(1) as TextView
            tv.setTextColor(ResourcesCompat.getColor(resources, R.color.cc, null))
            binding!!.btnBold.setBackgroundResource(R.drawable.ci)
        } else {
            binding!!.btnBold.isEnabled = false

            val img = binding!!.btnBold.getChildAt(0) as ImageView
            img.setImageResource(R.drawable.jf)
            val tv = binding!!.btnBold.getChildAt(1) as TextView
            tv.setTextColor(ResourcesCompat.getColor(resources, R.color.cq, null))
            binding!!.btnBold.setBackgroundResource(R.drawable.cj)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A non-null bundle means the system is recreating the fragment. In that case, and when no
        // layer was assigned, the fragment tears itself down.
        if (savedInstanceState != null || !this::layer.isInitialized) {
            // finish itself directly
            backPopped = true

            val activity = attachedActivity ?: return
            // flag 4: also pop the back stack
            val flag = 4

            val fm = activity.supportFragmentManager
            // The fragment is looked up by its class name as tag, so it is removed only if it was
            // added under that tag.
            val currentFrag = fm.findFragmentByTag(TextColorEditFragment::class.java.name) ?: return
            val ft = fm.beginTransaction()
            ft.remove(currentFrag)
            // The finally block commits the removal even if popping the back stack throws.
            try {
                if ((flag and 4) != 0) {
                    try {
                        fm.popBackStack()
                    } catch (th: IllegalStateException) {
                        th.printStackTrace()
                    }
                }
            } finally {
                // Allowing state loss lets the commit succeed even after the activity has saved
                // its state.
                ft.commitAllowingStateLoss()
            }
        }
    }

    override fun onDestroyView() {
        if (backPopped) {
            super.onDestroyView()
            return
        }

        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (backPopped) {
            // the fragment could not be restored, remove it and pop the back stack
            val activity = attachedActivity ?: return

            val fm = activity.supportFragmentManager
            val currentFrag = fm.findFragmentByTag(TextColorEditFragment::class.java.name) ?: return
            val ft = fm.beginTransaction()
            ft.remove(currentFrag)
            try {
                fm.popBackStack()
            } catch (th: IllegalStateException) {
                th.printStackTrace()
            } finally {
                ft.commitAllowingStateLoss()
            }
            return
        }

        // Logs a "PV" analytics event with the page name on each view creation, but only when a
        // context is available.
        val appContext = mContext
        if (appContext != null) {
            Logger.d("FbAnalyticsUtils", "PV/PV_TextPage_NewColor")
            if (!TextUtils.isEmpty("PV_TextPage_NewColor")) {
                val analytics = FirebaseAnalytics.getInstance(appContext)
                val params = Bundle()
                params.putString("Content", "PV_TextPage_NewColor")
                analytics.logEvent("PV", params)
            }
        }
        // This is null when the host is not an EditActivity; the bold and italic clicks and the
        // slider then do nothing.
        editActivity = attachedActivity as? EditActivity

        // Toggles caps on the first text asset only, then re-renders and refreshes every button
        // through updateStyleButtons.
        binding!!.btnCapital.setOnClickListener(object : BaseFragment.SafeClickListener() {
            override fun click(v: View?) {
                if (layer.textAssets().size > 0) {
                    layer.textAssets()[0].also {
                        it.isAllCaps = !it.isAllCaps
                    }
                    finishColorEdit(this@TextColorEditFragment)
                    updateStyleButtons()
                }
            }
        })

        // Unlike the caps toggle, this updates only the bold button's background rather than
        // refreshing all buttons.
        binding!!.btnBold.setOnClickListener(object : BaseFragment.SafeClickListener() {
            override fun click(v: View?) {
                val activity = editActivity ?: return
                if (layer.textAssets().isNotEmpty()) {
                    AppUtils3.setBold(layer.textAssets()[0], !AppUtils3.isBold(layer.textAssets()[0]))
                    if (AppUtils3.isBold(layer.textAssets()[0])) {
                        binding!!.btnBold.setBackgroundResource(R.drawable.ck)
                    } else {
                        binding!!.btnBold.setBackgroundResource(R.drawable.ci)
                    }

                    finishColorEdit(this@TextColorEditFragment)
                }
            }
        })

        binding!!.btnItalic.setOnClickListener(object : BaseFragment.SafeClickListener() {
            override fun click(v: View?) {
                val activity = editActivity ?: return
                if (layer.textAssets().isNotEmpty()) {
                    AppUtils3.setItalic(layer.textAssets()[0], !AppUtils3.isItalic(layer.textAssets()[0]))
                    if (AppUtils3.isItalic(layer.textAssets()[0])) {
                        binding!!.btnItalic.setBackgroundResource(R.drawable.ck)
                    } else {
                        binding!!.btnItalic.setBackgroundResource(R.drawable.ci)
                    }

                    finishColorEdit(this@TextColorEditFragment)
                }
            }
        })

        // Bound to viewLifecycleOwner, so the observer is dropped when the view is destroyed.
        FontManager.fontLiveData.observe(viewLifecycleOwner, StateObserver<FontFamily>(this))

        // A null layer keeps the previous one, but the buttons are still refreshed.
        editActivity?.viewModel?.selectedLayerLiveData?.observe(viewLifecycleOwner, object : Observer<LottieLayer?> {
            override fun onChanged(t: LottieLayer?) {
                t?.let {
                    layer = it
                }
                updateStyleButtons()
            }
        })

        // The adapter and click listener are created only when none is attached, so they are never
        // installed twice.
        if (binding!!.colorRecyclerView.adapter == null) {
            val manager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            binding!!.colorRecyclerView.layoutManager = manager
            // the palette's colours, then the palette button (tagged Int.MIN_VALUE)
            val colorAdapter = ColorAdapter2(AppUtils.getPaletteColors() + Int.MIN_VALUE, 101)
            binding!!.colorRecyclerView.adapter = colorAdapter
            (binding!!.colorRecyclerView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false

            // The click dispatches on the view's tag. Int.MAX_VALUE opens the custom colour
            // picker, Int.MIN_VALUE opens the palette screen, and any other tag is the colour int
            // to apply.
            AppUtils3.setOnItemClickListener(binding!!.colorRecyclerView, object : RecyclerClickListener.ItemClickListener {
                override fun onItemClick(recyclerView: RecyclerView, holder: RecyclerView.ViewHolder, position: Int, v: View) {
                    when (v.tag) {
                        Int.MAX_VALUE -> {
                            val prev = colorAdapter.selectedIndex
                            colorAdapter.selectedIndex = position
                            colorAdapter.notifyItemChanged(prev)
                            colorAdapter.notifyItemChanged(position)
                            editActivity?.hideMask()
                            // Requires at least one text asset, and the first must be a
                            // LottieTemplateTextAsset, or the index or the cast throws.
                            editActivity?.enterTextEdit(110, ColorSelectionListener(this@TextColorEditFragment),
                                layer.textAssets()[0] as LottieTemplateTextAsset)
                        }
                        Int.MIN_VALUE -> {
                            val activity = attachedActivity!!
                            val fragment = Fragment.instantiate(activity, PaletteFragment::class.java.name)
                            fragment.arguments = null
                            val transaction = activity.supportFragmentManager.beginTransaction()
                            transaction.setCustomAnimations(R.anim.ak, R.anim.aj)
                            // Replaces container R.id.je and adds the change to the back stack, so
                            // Back returns to this screen.
                            transaction.replace(R.id.je, fragment, PaletteFragment::class.java.name)
                            transaction.addToBackStack(null)
                            try {
                                transaction.commitAllowingStateLoss()
                            } catch (e: IllegalStateException) {
                                e.printStackTrace()
                            }
                        }
                        else -> {
                            val prev = colorAdapter.selectedIndex
                            colorAdapter.selectedIndex = position
                            colorAdapter.notifyItemChanged(prev)
                            colorAdapter.notifyItemChanged(position)

                            // A preset colour goes to every text asset and clears each one's
                            // custom flag, while the style toggles change only the first asset.
                            for (textAsset in layer.textAssets()) {
                                AppUtils3.setCustomColor(textAsset as LottieTemplateTextAsset, false)
                                textAsset.setTextColor(v.tag as Int)
                            }

                            finishColorEdit(this@TextColorEditFragment)
                            selectedColor = v.tag as Int

                            colorAdapter.selectedColor = -20
                        }
                    }
                }
            })
        }

        updateStyleButtons()

        AppUtils.getDimensionPixelSize2(R.dimen.o6)
        // Maps a scale in 0.3..3.0 to a progress of 0..100. For example, scale 1.0 gives 100 × 0.7
        // / 2.7 = 25.9, which rounds to 26.
        binding!!.seekBarSize.progress = ((100 * (layer.scale() - 0.3f)) / 2.7f).roundToInt()

        binding!!.seekBarSize.setOnSeekBarChangeListener(object : SeekBarListener() {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                super.onProgressChanged(seekBar, progress, fromUser)
                // Ignores programmatic changes such as the initial progress set above, so opening
                // the screen never rescales the layer.
                if (!fromUser || editActivity == null) {
                    return
                }

                // This is the inverse of the mapping above: progress 26 gives 0.3 + 0.26 × 2.7 =
                // 1.002.
                val factor = progress / 100.0f
                val scaleFactor = 0.3f + factor * 2.7f
                layer.setScale(scaleFactor)

                // With a custom colour the layer is only re-rendered. Otherwise the first asset
                // with a valid "stickerDefaultTextColor" gets that colour, then re-renders, and
                // the loop stops there.
                if (AppUtils3.isCustomColor(layer.textAssets()[0])) {
                    editActivity!!.runPlayerAction(null)
                    editActivity!!.updateLayerMask(null)
                } else {
                    for (index in layer.textAssets().indices) {
                        val textAsset = layer.textAssets()[index] as LottieTemplateTextAsset
                        val color = textAsset.getExtData<Any?>("stickerDefaultTextColor")
                        if (AppUtils3.isValidColor(color)) {
                            textAsset.setTextColor(Color.parseColor(color as String?))
                            editActivity!!.runPlayerAction(null)
                            editActivity!!.updateLayerMask(null)
                            finishColorEdit(this@TextColorEditFragment)
                            break
                        }
                    }
                }
            }
        })

        // Matches the first asset's font path against every known family; if several match, the
        // last match sets the bold button.
        val fontToSet = layer.textAssets()[0] as LottieTemplateTextAsset
        val fontName = fontToSet.fontName()

        val fontPath = FontFileUtils.getFontPath(fontName)
        for (font in FontManager.fontFamilies) {
            if (font!!.matches(fontPath)) {
                updateFontButton(font)
            }
        }
        // These checks run after updateFontButton, which resets the bold background, so the real
        // bold, caps and italic states are restored here.
        if (layer.textAssets()[0].isAllCaps) {
            binding!!.btnCapital.setBackgroundResource(R.drawable.ck)
        } else {
            binding!!.btnCapital.setBackgroundResource(R.drawable.ci)
        }
        if (AppUtils3.isBold(layer.textAssets()[0])) {
            binding!!.btnBold.setBackgroundResource(R.drawable.ck)
        } else {
            binding!!.btnBold.setBackgroundResource(R.drawable.ci)
        }
        if (AppUtils3.isItalic(layer.textAssets()[0])) {
            binding!!.btnItalic.setBackgroundResource(R.drawable.ck)
        } else {
            binding!!.btnItalic.setBackgroundResource(R.drawable.ci)
        }

        // Registered last, after the slider already reflects the layer's current scale.
        FontManager.scaleState.observe(viewLifecycleOwner, SeekBarSizeObserver<Float>(this))
    }

    override fun releaseResources() {
    }

    /**
     * Back does not pop this fragment itself; it posts ShowFontEvent on the default EventBus.
     */
    override fun handleBack() {
        EventBus.getDefault().post(ShowFontEvent())
    }

    companion object {
        @JvmStatic
        fun finishColorEdit(fragment: TextColorEditFragment) {
            if (fragment.layer.textAssets().isNotEmpty()) {
                val textAsset = fragment.layer.textAssets()[0]
                textAsset.putExtData("isModifyTextColor", true)
            }
            fragment.editActivity?.runPlayerAction(null)
            fragment.editActivity?.updateLayerMask(null)
        }

        @JvmStatic
        fun getLayer(fragment: TextColorEditFragment): LottieLayer {
            return fragment.layer
        }

        @JvmStatic
        fun getBinding(fragment: TextColorEditFragment) =
            fragment.binding!!
    }
}
