/*
 * Lets the user pick the background color of the EditActivity's player from a horizontal palette.
 * The player is fetched in onCreate, before onViewCreated reads it. On entry the fragment saves
 * the current color and the shared hasChanges flag. Palette taps paint the background at once, and
 * the item tagged Int.MAX_VALUE opens a custom color picker. The confirm and cancel buttons, and
 * back navigation, all end in applySelection. On cancel it restores the saved color and flag, then
 * asks the activity to remove the fragment.
 */
package unnamed

import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jalralin.collagemaker.activity.EditActivity
import com.jalralin.collagemaker.widget.ColorSelectionView
import com.google.firebase.analytics.FirebaseAnalytics
import videostory.template.animatedstorymaker.R

class BackgroundFragment : BaseFragment(), View.OnClickListener {

    /**
     * 图片后台编辑器实体
     */
    var backgroundEditor: Player? = null

    /**
     * 之前的颜色
     */
    var previousColor: Int? = null

    /**
     * 原始颜色
     */
    var originalColor: Int? = null

    /**
     * 进入页面时的自定义颜色状态
     */
    var wasEnabled = false

    /**
     * 线性布局
     */
    lateinit var layoutManager: LinearLayoutManager

    /**
     * 颜色适配器
     */
    val colorAdapter =
            ColorAdapter2(
                    colors = AppUtils.getPaletteColors(),
                    style = 100
            )

    /**
     * 侧边内边距
     */
    val sidePadding =
            AppUtils.getScreenWidth() / 2 - AppUtils.getDimensionPixelSize2(R.dimen.of)


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The player is set only when the host is an EditActivity; otherwise it is null, and every
        // later color change is skipped by the safe calls.
        backgroundEditor = if (activity is EditActivity) {
            (activity as EditActivity).playerOrNull
        } else {
            null
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val ctx = mContext
        if (ctx != null) {
            // A "PV" page-view event with Content "PV_BGPage" is logged to Firebase only when the
            // fragment's context is available.
            Logger.log("FbAnalyticsUtils", "PV/PV_BGPage")
            if (!TextUtils.isEmpty("PV_BGPage")) {
                val analytics = FirebaseAnalytics.getInstance(ctx)
                analytics.logEvent("PV", Bundle().apply { putString("Content", "PV_BGPage") })
            }
        }
        // After recreation the view is not set up; the fragment removes itself at once without
        // touching any color, since releaseColor is true.
        if (savedInstanceState != null) {
            applySelection(false, true)
            return
        }
        // applySelection compares against this value to report whether a confirmed choice changed
        // the color.
        originalColor = backgroundEditor?.backgroundColor
        // This snapshot is written back to hasChanges on cancel. The !! throws if templateState is
        // null.
        wasEnabled = AppState.templateState!!.hasChanges
        // A clickable root consumes touches, so they do not reach the views beneath it.
        view.isClickable = true
        view.findViewById<View>(R.id.dd).setOnClickListener(this)
        view.findViewById<View>(R.id.dm).setOnClickListener(this)
        layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        val mRecyclerView: RecyclerView? = view.findViewById<RecyclerView>(R.id.qf)?.apply {
            addItemDecoration(
                    SpacingItemDecoration2(AppUtils.getDimensionPixelSize2(R.dimen.q2), false, false, 4)
            )
            layoutManager = this@BackgroundFragment.layoutManager
            adapter = colorAdapter
        }
        // The palette entry closest to white is the default until the player's own color overrides
        // it below.
        colorAdapter.selectClosestColor(Color.WHITE)
        previousColor = backgroundEditor?.backgroundColor
        previousColor?.let {
            // When hasChanges is true, the current color counts as custom: slot 0 is selected and
            // shows that color. Otherwise the closest palette entry is selected, and the custom
            // slot is set to -20, the same value a palette tap sets.
            if (AppState.templateState?.hasChanges == true) {
                colorAdapter.setSelectedIndex(0)
                colorAdapter.setSelectedColor(it)
            } else {
                colorAdapter.selectClosestColor(it)
                colorAdapter.setSelectedColor(-20)
            }
            // The scroll waits until the fragment is started. The offset is half the screen width
            // minus a dimension: for example 1080/2 - 40 = 500 px from the left edge.
            lifecycleScope.launchWhenStarted {
                layoutManager.scrollToPositionWithOffset(colorAdapter.selectedIndex, sidePadding)
            }
        }
        // The !! throws if the layout has no R.id.qf RecyclerView.
        RecyclerClickListener.attach(mRecyclerView!!).onItemClickListener = object :
                RecyclerClickListener.ItemClickListener {
            override fun onItemClick(
                    parent: RecyclerView,
                    holder: RecyclerView.ViewHolder,
                    position: Int,
                    view: View
            ) {
                val tag = view.tag
                // The custom item opens a color picker through enterTextEdit with code 111. Each
                // picked color repaints the background, marks hasChanges, and moves the selection
                // to slot 0.
                if (tag == Int.MAX_VALUE) {
                    (activity as? EditActivity)?.enterTextEdit(
                        111,
                        object : ColorSelectionView.OnColorChangeListener {
                            override fun onColorChanged(value: Int, fromUser: Boolean) {
                                backgroundEditor?.let {
                                    it.backgroundView.setBackgroundColor(value)
                                    it.refreshBackground(null)
                                }
                                AppState.templateState?.hasChanges = true
                                colorAdapter.setSelectedIndex(0)
                                // Slot 0 is rebound only when its color actually differs, which
                                // avoids a redraw on every identical update.
                                if (colorAdapter.selectedColor != value) {
                                    colorAdapter.selectedColor = value
                                    colorAdapter.notifyItemChanged(0)
                                }
                            }
                        },
                        null
                    )
                } else if (tag is Int) {
                    // A palette pick clears the custom state. Both the old and the new positions
                    // are notified, so the old highlight disappears and the new one appears.
                    AppState.templateState?.hasChanges = false
                    colorAdapter.setSelectedColor(-20)
                    val oldIndex = colorAdapter.selectedIndex
                    colorAdapter.selectedIndex = position
                    colorAdapter.notifyItemChanged(oldIndex)
                    colorAdapter.notifyItemChanged(position)

                    // Each palette item's tag carries its color as an Int.
                    val color: Int = view.tag as Int
                    backgroundEditor?.let {
                        it.backgroundView.setBackgroundColor(color)
                        it.refreshBackground(null)
                    }
                }
            }
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.dd -> {
                applySelection(true, false)
            }
            R.id.dm -> {
                applySelection(false, false)
            }
        }
    }

    /**
     * Back navigation is treated exactly like the cancel button.
     */
    override fun removeSelfFromBackStack() {
        applySelection(false, false)
    }

    /**
     * 关闭当前页面
     * @param isConfirm 是否确认所选颜色
     * @param releaseColor 为 true 时直接移除，不处理颜色
     */
    fun applySelection(isConfirm: Boolean, releaseColor: Boolean) {
        // With releaseColor the fragment is removed and no color handling happens. Otherwise
        // cancel restores the previous color and flag, and confirm keeps what is shown.
        if (releaseColor) {
            (activity as? EditActivity)?.removeFragment(this@BackgroundFragment, false, true)
        } else {
            // The color is read before any restore. The "changed" argument is therefore true only
            // on confirm with a new color: for example, original red, chose blue, confirm gives
            // true. Cancel always passes false.
            val background = backgroundEditor?.backgroundColor
            if (!isConfirm) {
                AppState.templateState?.hasChanges = wasEnabled
                previousColor?.let {
                    backgroundEditor?.let { p ->
                        p.backgroundView.setBackgroundColor(it)
                        p.refreshBackground(null)
                    }
                }
            }
            (activity as? EditActivity)?.removeFragment(this@BackgroundFragment, isConfirm && background != originalColor, false)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun releaseResources() = Unit

    override fun getLayoutId(): Int {
        return R.layout.be
    }

    override fun getScreenName(): String {
        return "Background"
    }

}
