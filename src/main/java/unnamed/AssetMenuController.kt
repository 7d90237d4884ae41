/*
 * Shows the placeholder assets of a template in a horizontal list and opens an action menu over a
 * mask view for one of them. Tapping an item asks the listener to replace it outright, unless it
 * is an already replaced default asset. In that case showMenu positions the menu over the tapped
 * view, shows crop or trim according to the asset type and records the asset as currentAsset. The
 * menu buttons and the mask share one onClick, which passes the chosen action for currentAsset to
 * the listener and then calls hideMenu. The adapter's selectedPosition follows the open menu and
 * goes back to -1 when it closes.
 */
package unnamed

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jalralin.collagemaker.activity.EditActivity
import org.renrerix.asset.LottieTemplateAsset
import org.renrerix.asset.LottieTemplateImageAsset
import videostory.template.animatedstorymaker.R

class AssetMenuController(
    private val activity: EditActivity,
    assets: List<LottieTemplateImageAsset>,
    private val listener: AssetActionListener
) : View.OnClickListener {

    /**
     * The controller only reports actions through these callbacks and never changes assets itself.
     * This class always passes false for removeAll.
     */
    interface AssetActionListener {
        fun onRemove(asset: LottieTemplateImageAsset, removeAll: Boolean)
        fun onReplace(asset: LottieTemplateImageAsset)
        fun onTrim(asset: LottieTemplateImageAsset)
        fun onCrop(asset: LottieTemplateImageAsset)
    }

    private val maskView: View = activity.findViewById(R.id.ht)
    private val menuView: View = activity.findViewById(R.id.hu)

    private val cropButton: View = menuView.findViewById(R.id.d4)
    private val trimButton: View = menuView.findViewById(R.id.d_)

    /**
     * Only placeholder assets are listed, and setAssets applies the same filter, so adapter
     * positions always index this filtered list. The controller is passed as the item click
     * listener, so item taps reach onClick with their asset in the view tag.
     */
    private val adapter = MediaListAdapter(
        activity,
        assets.filter { it.isPlaceholderAsset },
        this
    )

    /**
     * Asset the menu is open for. It is null while the menu is closed, so a button click then does
     * nothing.
     */
    private var currentAsset: LottieTemplateImageAsset? = null

    init {
        cropButton.setOnClickListener(this)
        trimButton.setOnClickListener(this)
        activity.findViewById<View>(R.id.d9).setOnClickListener(this)
        activity.findViewById<View>(R.id.d5).setOnClickListener(this)

        activity.findViewById<RecyclerView>(R.id.qf).apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            adapter = this@AssetMenuController.adapter
        }
    }

    /**
     * Any highlighted row is cleared first with the "select" payload, so only that row rebinds.
     * Then currentAsset is dropped, the mask is given a 300 ms fade-out and both views are hidden.
     */
    fun hideMenu() {
        adapter.selectedPosition.takeIf { it != -1 }?.let { prevPosition ->
            adapter.selectedPosition = -1
            adapter.notifyItemChanged(prevPosition, "select")
        }
        currentAsset = null

        val fade = AlphaAnimation(1f, 0f).apply {
            duration = 300
        }
        maskView.animation = fade
        maskView.visibility = View.GONE
        menuView.visibility = View.GONE
    }

    /**
     * Swaps the whole list and rebinds every row. selectedPosition is left as it was.
     */
    fun setAssets(assets: List<LottieTemplateImageAsset>) {
        adapter.assets = assets.filter { it.isPlaceholderAsset }
        adapter.notifyDataSetChanged()
    }

    /**
     * Finds the row by equality. An asset that is not in the filtered list gives index -1 and is
     * ignored.
     */
    fun notifyAssetChanged(asset: LottieTemplateImageAsset) {
        adapter.assets.indexOf(asset).takeIf { it != -1 }
            ?.let { adapter.notifyItemChanged(it) }
    }

    override fun onClick(v: View) {
        activity.hideBorderView()
        activity.hideMask()

        val tag = v.tag
        // Item views carry their asset in the tag, while the buttons and the mask do not, so those
        // fall through to the menu actions below. The return keeps an item tap from also running a
        // menu action.
        if (tag is LottieTemplateAsset) {
            val asset = tag as LottieTemplateImageAsset
            if (asset.isReplacedDefaultAsset) {
                showMenu(v, asset)
            } else {
                listener.onReplace(asset)
            }
            return
        }

        // The mask's id matches no branch, so tapping it only closes the menu.
        currentAsset?.let { asset ->
            when (v.id) {
                R.id.d4 -> listener.onCrop(asset)
                R.id.d_ -> listener.onTrim(asset)
                R.id.d9 -> listener.onReplace(asset)
                R.id.d5 -> listener.onRemove(asset, false)
            }
            hideMenu()
        }
    }

    private fun showMenu(anchor: View, asset: LottieTemplateImageAsset) {
        val anchorRect = Rect().also { anchor.getGlobalVisibleRect(it) }
        // The mask gets its listener when a menu opens, so a tap outside the menu comes back
        // through onClick.
        maskView.setOnClickListener(this)

        currentAsset = asset

        // For any other type nothing is shown, but currentAsset still stays set.
        var visible = true
        // Asset type ordinal 3 offers cropping, ordinal 4 offers trimming
        when (asset.assetType()?.ordinal) {
            4 -> {
                cropButton.visibility = View.GONE
                trimButton.visibility = View.VISIBLE
            }
            3 -> {
                cropButton.visibility = View.VISIBLE
                trimButton.visibility = View.GONE
            }
            else -> visible = false
        }

        if (visible) {
            maskView.animation = AlphaAnimation(0f, 1f).apply {
                duration = 300
            }
            maskView.visibility = View.VISIBLE

            // The menu is placed from its layout width, so it needs a fixed pixel width rather
            // than a wrap or match constant.
            val menuWidth = menuView.layoutParams.width
            val screenWidth = menuView.display.width

            // Calculate the center position of the anchor
            val anchorCenterX = anchorRect.left + anchorRect.width() / 2

            // Calculate the desired position (centered on the anchor)
            var menuX = anchorCenterX - menuWidth / 2

            // Ensure menu stays within screen bounds with some padding
            val padding = activity.dpToPx(15f)

            // Example with screen 1080, menu 400 and padding 45: an anchor centred at 100 gives
            // -100, which is pinned to 45. An anchor centred at 1000 gives 800, and 800+400
            // exceeds 1080, so the result is 1080-400-45=635.
            menuX = when {
                menuX < 0 -> padding.toInt()  // Too far left, pin to left edge
                menuX + menuWidth > screenWidth -> (screenWidth - menuWidth - padding).toInt()  // Too far right
                else -> menuX  // Normal position
            }

            (menuView.layoutParams as ViewGroup.MarginLayoutParams).leftMargin = menuX
            menuView.visibility = View.VISIBLE

            // The old row is rebound before the new one. If the same asset is tapped again, both
            // calls hit the same row.
            val currentPosition = adapter.assets.indexOf(asset)
            val prevPosition = adapter.selectedPosition
            adapter.selectedPosition = currentPosition
            if (prevPosition != -1) {
                adapter.notifyItemChanged(prevPosition, "select")
            }

            currentPosition.takeIf { it != -1 }?.let {
                adapter.notifyItemChanged(it, "select")
            }
        }
    }

    companion object {
    }
}
