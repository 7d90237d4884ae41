/*
 * Shows a three-column grid of font families for the selected Lottie text layer and applies the
 * tapped font to every text asset of that layer. onViewCreated builds the adapter, registers with
 * the download manager, and observes the subscription status and the edit activity's selected
 * layer. A tap opens the subscription screen, starts a download, or applies the font at once.
 * Download callbacks refresh the matching cell by package name, and a finished download of the
 * selected font applies it. The layer must be set before creation; a fragment restored without one
 * removes itself, and isRecreated makes the later callbacks skip their normal work.
 */
package unnamed

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jalralin.collagemaker.activity.EditActivity
import com.jalralin.collagemaker.MyApplication
import com.jalralin.collagemaker.databinding.FragmentTextStyleEditBinding
import com.jalralin.collagemaker.retrofit.DownloadManager
import org.greenrobot.eventbus.EventBus
import com.jalralin.collagemaker.fragment.baseFragment.BaseViewModel
import org.renrerix.asset.LottieTemplateFontAsset
import org.renrerix.suit.LottieLayer
import videostory.template.animatedstorymaker.R

class TextStyleEditFragment :
    BaseBindingFragment<FragmentTextStyleEditBinding, BaseViewModel>(), ProgressListener {

    /**
     * Created once in onViewCreated when the list has no adapter; it stays null in a recreated
     * fragment, so the download callbacks then do nothing.
     */
    var fontAdapter: TemplateAdapter? = null
    /**
     * Layer whose text assets receive the font; it must be assigned before onCreate, and the
     * selected-layer LiveData may replace it later.
     */
    lateinit var layer: LottieLayer
    /**
     * Set in onCreate when the fragment comes back without a layer; it makes onViewCreated remove
     * the fragment and onDestroyView skip removeListener, because addListener was never called.
     */
    var isRecreated = false

    @JvmField
    val tagName = "TextStyleEditFragment"

    override fun getFragmentTag(): String {
        return tagName
    }

    override fun getLayoutId(): Int {
        return R.layout.bz
    }

    /**
     * Back only posts a ShowFontEvent; closing the fragment is left to whatever receives that
     * event.
     */
    override fun handleBack() {
        EventBus.getDefault().post(ShowFontEvent())
    }

    /**
     * Shared by the start, progress and cancel callbacks: only packages prefixed "font_" belong to
     * this grid, and the "progress" payload asks the adapter for a partial rebind of that one
     * cell.
     */
    private fun notifyFontProgress(packageName: String?) {
        if (packageName == null || !packageName.startsWith("font_")) {
            return
        }
        fontAdapter?.let {
            val index = it.indexOfPackage(packageName)
            if (index != -1) {
                it.notifyItemChanged(index, "progress")
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A fresh creation with a layer proceeds normally; any restore from saved state, or a
        // creation with no layer, falls through to removal.
        if (savedInstanceState == null && this::layer.isInitialized) {
            return
        }
        // Restored without a layer to edit: remove this fragment
        isRecreated = true
        val removeMask = 0b0100
        attachedActivity?.let { activity ->
            val fragmentManager = activity.supportFragmentManager
            // The lookup uses the class name as tag, so it only finds the fragment if it was added
            // under that tag; otherwise nothing is removed here.
            val fragment = fragmentManager.findFragmentByTag(TextStyleEditFragment::
                class.java.name) ?: return@let
            val ft = fragmentManager.beginTransaction().remove(fragment)
            if (removeMask and 0b0100 != 0) {
                try {
                    // Pops the back stack entry too, printing the IllegalStateException the
                    // manager can throw rather than letting it propagate.
                    fragmentManager.popBackStack()
                } catch (e: IllegalStateException) {
                    e.printStackTrace()
                }
            }
            // State loss is allowed because this can run while the activity is restoring, after
            // its state was saved.
            ft.commitAllowingStateLoss()
        }
    }

    override fun onDestroyView() {
        if (isRecreated) {
            super.onDestroyView()
            return
        }
        // Matches the addListener in onViewCreated, so a dead view gets no more download
        // callbacks.
        DownloadManager.getInstance().removeListener(this)
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Repeats the removal from onCreate, in case the activity was not attached then or the
        // fragment could not be found yet.
        if (isRecreated) {
            val removeMask = 0b0100
            attachedActivity?.let { activity ->
                val fragmentManager = activity.supportFragmentManager
                val fragment = fragmentManager.findFragmentByTag(TextStyleEditFragment::
                    class.java.name) ?: return@let
                val ft = fragmentManager.beginTransaction().remove(fragment)
                if (removeMask and 0b0100 != 0) {
                    try {
                        fragmentManager.popBackStack()
                    } catch (e: IllegalStateException) {
                        e.printStackTrace()
                    }
                }
                ft.commitAllowingStateLoss()
            }
            return
        }
        DownloadManager.getInstance().addListener(this)
        // Setup runs only while the list has no adapter, so a rebuilt view that still holds one
        // keeps its adapter and click listener.
        if (binding.fontRecyclerView.adapter == null) {
            binding.fontRecyclerView.layoutManager = GridLayoutManager(activity, 3)
            fontAdapter = TemplateAdapter(this, attachedActivity, FontManager.fontFamilies)
            binding.fontRecyclerView.adapter = fontAdapter
            AppUtils3.setOnItemClickListener(binding.fontRecyclerView, object : RecyclerClickListener.ItemClickListener {
                override fun onItemClick(
                    recyclerView: RecyclerView,
                    holder: RecyclerView.ViewHolder,
                    position: Int,
                    v: View
                ) {
                    if (v.tag is FontFamily) {
                        val font = v.tag as FontFamily
                        // Font types 2 and 1 require a subscription
                        if (font.type == 2 || font.type == 1) {
                            // Falls back to the application context when the fragment has none;
                            // "SubscribePro" in the "iab" preferences defaults to false, so a
                            // missing value counts as not subscribed.
                            val context = mContext
                            val preferences: SharedPreferences = if (context == null) {
                                MyApplication.appContext.getSharedPreferences("iab",
                                    Context.MODE_PRIVATE)
                            } else {
                                context.getSharedPreferences("iab", Context.MODE_PRIVATE)
                            }
                            val isPurchase = preferences.getBoolean("SubscribePro", false)

                            // Non-subscribers get the subscription screen pushed onto the back
                            // stack with "PRO_FROM" set to "ProFont", and the tapped font is
                            // neither selected nor applied.
                            if (!isPurchase) {
                                val activity = attachedActivity
                                val bundle = Bundle()
                                bundle.putString("PRO_FROM", "ProFont")
                                val fragment = Fragment.instantiate(activity, SubscribeProFragment::class.java.getName());
                                fragment.arguments = bundle
                                val fragmentManager =
                                    activity.supportFragmentManager
                                val transaction = fragmentManager.beginTransaction()
                                transaction.setCustomAnimations(R.anim.ak, R.anim.aj)
                                transaction.replace(
                                    R.id.jh, fragment,
                                    SubscribeProFragment::class.java.getName()
                                );
                                transaction.addToBackStack(null);
                                try {
                                    transaction.commitAllowingStateLoss()
                                } catch (e: IllegalStateException) {
                                    e.printStackTrace()
                                }
                                return
                            }
                        }
                        // Moves the highlight and redraws both cells, e.g. a move from 2 to 5
                        // rebinds positions 2 and 5.
                        fontAdapter?.let {
                            val oPos = it.selectedIndex
                            it.selectedIndex = position
                            it.notifyItemChanged(oPos)
                            it.notifyItemChanged(position)
                        }
                        // A family without a fontItem counts as downloaded and is applied at once;
                        // otherwise the download starts and onTemplateDownloaded applies the font
                        // when it finishes, if the cell is still selected.
                        val isDownloaded = font.fontItem?.hasDownloaded() ?: true
                        if (isDownloaded) {
                            applyFontStyle(font)
                        } else {
                            DownloadManager.getInstance().startDownload(font.fontItem!!)
                        }
                    }
                }
            })
        }
        updateSelectedFont()
        // On every pro status change, isSubscribed is re-read from the same preference and the
        // whole grid is redrawn.
        FontManager.proStatus.observe(viewLifecycleOwner, {
            (binding.fontRecyclerView.adapter as? TemplateAdapter)?.apply {
                val context = AppUtils.appContext
                val preferences: SharedPreferences = if (context == null) {
                    MyApplication.appContext.getSharedPreferences("iab", Context.MODE_PRIVATE)
                } else {
                    context.getSharedPreferences("iab", Context.MODE_PRIVATE)
                }
                isSubscribed = preferences.getBoolean("SubscribePro", false)
                notifyDataSetChanged()
            }
        })
        (activity as? EditActivity)?.viewModel?.selectedLayerLiveData?.observe(
            viewLifecycleOwner, {
                // A null layer keeps the previous one, but the selection is still refreshed.
                if (it != null) {
                    layer = it
                }
                updateSelectedFont()
            })
    }

    /**
     * Highlights the cell for the first text asset's font: the font name becomes a path through
     * FontFileUtils, then the first item whose matches() accepts that path is selected. With no
     * path or no match, the previous selection stays, and the list still scrolls to it when it is
     * not negative.
     */
    private fun updateSelectedFont() {
        if (layer.textAssets().isEmpty()) {
            return
        }
        // This cast assumes the adapter set in onViewCreated is already in place.
        val adapter = binding.fontRecyclerView.adapter as TemplateAdapter
        val fontName = layer.textAssets().get(0).fontName()
        val fontPath = FontFileUtils.getFontPath(fontName)
        fontPath?.let {
            for (ii in adapter.items.indices) {
                if (adapter.items[ii].matches(fontPath)) {
                    val oPos = adapter.selectedIndex
                    adapter.selectedIndex = ii
                    adapter.notifyItemChanged(oPos)
                    adapter.notifyItemChanged(ii)
                    break
                }
            }
        }
        val index = adapter.selectedIndex
        if (index >= 0) {
            binding.fontRecyclerView.scrollToPosition(index)
        }
    }

    private fun applyFontStyle(fontFamily: FontFamily) {
        // Boldness is judged from the first text asset only, and the chosen file is then applied
        // to all of them.
        val isBoldText = layer.textAssets().isNotEmpty() && AppUtils3.isBold(layer.textAssets().get(0))
        // A bold first asset uses the family's bold file when one exists; otherwise the branch
        // below uses the regular file.
        val fontPath = if(isBoldText) fontFamily.boldAssetPath else null
        if(fontPath != null) {
            val fontName =  FontFileUtils.getFontName(fontPath)
            for (textAsset in layer.textAssets()) {
                val fontAssetManager = textAsset.template().fontAssetManager()
                // The font is registered with each asset's template only when the manager returns
                // nothing for the name, so repeated applies do not add duplicate assets.
                val loadedFont = fontAssetManager.loadFont(fontName)
                if (loadedFont == null || loadedFont.isEmpty()) {
                    val fontAsset = LottieTemplateFontAsset(textAsset.template())
                    fontAsset.setName(fontName)
                    fontAsset.setAssetPath(fontPath)
                    fontAssetManager.addAsset(fontAsset)
                }
                textAsset.setFontName(fontName)
            }
        } else {
            val fontName =  FontFileUtils.getFontName(fontFamily.fontPath)
            for (textAsset in layer.textAssets()) {
                val fontAssetManager = textAsset.template().fontAssetManager()
                val loadedFont = fontAssetManager.loadFont(fontName)
                if (loadedFont == null || loadedFont.isEmpty()) {
                    val fontAsset = LottieTemplateFontAsset(textAsset.template())
                    fontAsset.setName(fontName)
                    fontAsset.setAssetPath(fontFamily.fontPath)
                    fontAssetManager.addAsset(fontAsset)
                }
                textAsset.setFontName(fontName)
            }
            // fontLiveData is updated only on the regular-file path, not when the bold file was
            // used.
            FontManager.fontLiveData.value = fontFamily
        }
        // Flags the first text asset as having a modified style, then asks the edit activity to
        // rerun the player and refresh the layer mask so the new font shows.
        if(layer.textAssets().size > 0 ) {
            layer.textAssets().get(0).putExtData("isModifyTextStyle", true)
        }
        (activity as? EditActivity)?.runPlayerAction(null)
        (activity  as? EditActivity)?.updateLayerMask(null)
    }


    override fun onTemplateDownloadCanceled(packageName: String, isAdd: Boolean) {
        notifyFontProgress(packageName)
    }

    override fun onTemplateDownloadProgress(packageName: String, progress: Int) {
        notifyFontProgress(packageName)
    }

    override fun onTemplateDownloadStarted(packageName: String) {
        notifyFontProgress(packageName)
    }

    /**
     * Unlike the other callbacks, a finished download also applies the font when its cell is still
     * the selected one, completing the tap that started the download.
     */
    override fun onTemplateDownloaded(packageName: String, path: String) {
        if (packageName == null || !packageName.startsWith("font_")) {
            return
        }
        fontAdapter?.let {
            val index = it.indexOfPackage(packageName)
            if (index != -1) {
                it.notifyItemChanged(index, "progress")
                if (index == it.selectedIndex) {
                    applyFontStyle(it.items.get(index))
                }
            }
        }
    }

    fun onNothing() {
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
