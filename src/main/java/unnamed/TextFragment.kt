/*
 * Edits one text layer of a template: the text typed into the EditText is spread over the layer's
 * text assets, while the area under it switches between the soft keyboard and child panels for
 * dynamic effects, timing, font and color. panelType records the open panel; onClick sets it,
 * refreshTextInput or showChildFragment shows that panel, and slideViewUp, run after a short
 * delay, lifts the editor's preview container above it. Keyboard height and visibility reach
 * onStateChanged from a decor-view layout listener that onViewCreated registers. When the view is
 * destroyed, onDestroyView either cancels through the presenter or, if applyPending was set,
 * compares each layer with the values held in the presenter's layerStates bundles and pushes undo
 * actions for the layers that changed. A fragment recreated from saved state, or created without a
 * layer, is flagged restored and closes itself instead of building its view.
 */
package unnamed

import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.graphics.Point
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import cn.dreamtobe.kpswitch.util.KPSwitchConflictUtil
import cn.dreamtobe.kpswitch.util.KeyboardUtil
import cn.dreamtobe.kpswitch.widget.KPSwitchFSPanelFrameLayout
import com.jalralin.collagemaker.MyApplication
import com.jalralin.collagemaker.activity.EditActivity
import com.jalralin.collagemaker.databinding.FragmentTextTimeEditBinding
import com.jalralin.collagemaker.model.textmodel.TextTimeEditModel
import com.jalralin.collagemaker.model.textmodel.resetRepeatLayers
import com.jalralin.collagemaker.widget.TemplateMaskView
import com.google.firebase.analytics.FirebaseAnalytics
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.renrerix.asset.LottieTemplateAsset
import org.renrerix.asset.LottieTemplateTextAsset
import org.renrerix.suit.LottieLayer
import videostory.template.animatedstorymaker.R
import kotlin.math.max

/**
 * Implements its own click, shared-preference and keyboard-state callbacks, so the preference
 * listeners registered in onViewCreated point back at this instance and are unregistered in
 * onDestroyView.
 */
class TextFragment : BaseMvpFragment<TextEditView, ImageTextPresenter>(), TextEditView,
    SharedPreferences.OnSharedPreferenceChangeListener, GlobalLayoutHolder.OnStateChangedListener,
    View.OnClickListener {
  companion object {
    /**
     * Panel ids stored in panelType; the same number, turned into a string, is the tag of that
     * panel's child fragment, which is how STATE_TIME.toString() finds the time panel elsewhere.
     */
    private const val STATE_KEYBOARD = 0
    private const val STATE_DYNAMIC = 1
    private const val STATE_TIME = 2
    private const val STATE_FONT = 3
    private const val STATE_COLOR = 4


    /**
     * Static accessor for the private editText; reading it before onViewCreated has assigned the
     * lateinit field throws.
     */
    @JvmStatic
    fun editTextOf(fragment: TextFragment): EditText = fragment.editText

    // Moves the preview container up so the edited text stays visible above the open panel
    @JvmStatic
    fun slideViewUp(fragment: TextFragment) {
      // The time panel returns here; its click handler shrinks the player instead of lifting it.
      val type = fragment.panelType
      if (type != STATE_KEYBOARD && type != STATE_DYNAMIC && type != STATE_FONT && type != STATE_COLOR) {
        return
      }

      val view = fragment.view ?: return
      // Int.MAX_VALUE is keyboardHeight's starting value and marks it as not yet known; adding
      // panelOffset to it would wrap around.
      if (fragment.keyboardHeight == Int.MAX_VALUE) {
        return
      }
      // A view that has not been laid out yet has height 0, which would give a meaningless target.
      if (view.height <= 0) {
        return
      }
      // The bottom edge to clear is the keyboard height, plus panelOffset, plus the p6 dimension.
      val offset = fragment.panelOffset + fragment.keyboardHeight
      val bottom = AppUtils.getDimensionPixelSize2(R.dimen.p6) + offset
      // The first asset's "isNewAddText" ext data marks freshly added text; an empty asset list,
      // or a missing or null value, counts as false.
      val isNewText = fragment.layer.assets().run {
        if (size > 0) {
          (get(0) as LottieTemplateAsset).getExtData("isNewAddText") as Boolean? ?: false
        } else {
          false
        }
      }
      // New text that has not been edited yet (updateText sets FontManager.isTextEditing) only
      // rises by half of panelOffset minus p6; e.g. panelOffset 400 and p6 40 give translationY
      // -160.
      val animator = if (isNewText && !FontManager.isTextEditing) {
        fragment.animatedView?.let {
          ObjectAnimator.ofFloat(
              it,
              "translationY",
              it.translationY, -(((fragment.panelOffset / 2) - AppUtils.getDimensionPixelSize2(R.dimen.p6)))
              .toFloat())
        }
      } else {
        // Otherwise the container rises by its view height minus bottom; e.g. height 1500,
        // keyboardHeight 700, panelOffset 0 and p6 40 give bottom 740 and translationY -760, and
        // max with 0 stops it from moving down when the panel is taller than the view.
        fragment.animatedView?.let {
          ObjectAnimator.ofFloat(
              it,
              "translationY",
              it.translationY, -max(view.height - bottom, 0).toFloat())
        }
      }
      // Each animation starts from the current translationY, so repeated calls continue from where
      // the last one stopped; with no animatedView the animator is null and nothing runs.
      animator?.duration = 150
      animator?.start()
    }
  }

  /**
   * One of the STATE_ constants; slideViewUp and onStateChanged read it to decide whether the
   * preview moves.
   */
  private var panelType = 0
  /**
   * Lines of the last string given to updateText, split on '\n'.
   */
  private var textLines: List<String>? = null
  /**
   * Passed to the presenter by createPresenter unless the fragment is restored.
   */
  var initialId = 0
  @JvmField
  var textChanged = false
  /**
   * Last keyboard state handled by onStateChanged; repeated reports of the same state are dropped.
   */
  private var keyboardOpen = false
  /**
   * Must be assigned before a fresh fragment is created: onCreate treats an unset layer as a
   * reason to close, and createPresenter, onViewCreated and onDestroyView all use it.
   */
  lateinit var layer: LottieLayer
  private lateinit var editText: EditText
  /**
   * Indicator views for the keyboard, font, color, time and dynamic tools, in that order;
   * showSelectionView shows at most one of them.
   */
  private lateinit var selectionViews: List<View?>
  /**
   * Listener returned by KeyboardUtil.attach; onDestroyView removes it from the content view.
   */
  private var layoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null
  /**
   * Set by the dg and dd clicks before closing; onDestroyView then commits the edits as undo steps
   * instead of cancelling them.
   */
  private var applyPending = false
  /**
   * When true the fragment closes itself in onCreate or onViewCreated, gets a presenter without a
   * layer, and onDestroyView skips all cleanup.
   */
  private var restored = false
  /**
   * Added to keyboardHeight by slideViewUp; starts at 0.
   */
  private var panelOffset = 0
  /**
   * The editor's R.id.lh container, moved through translationY and set back to 0 in onDestroyView.
   */
  private var animatedView: View? = null
  /**
   * The child panel now shown in R.id.lm; showChildFragment hides it before showing another.
   */
  private var currentFragment: Fragment? = null
  /**
   * Its value is posted to FontManager.proStatus and then incremented, so each SubscribePro change
   * gives observers a new number: 0, then 1, and so on.
   */
  private var subscribeCount = 0
  @JvmField
  val textAssets = ArrayList<LottieTemplateTextAsset>()
  private val keyboardHelper = GlobalLayoutHolder()
  @JvmField
  var keyboardHeight = Int.MAX_VALUE
  /**
   * Height that showChildFragment gives the panel area; each tool click replaces it with a dp
   * value (193 or 273) before showing its panel.
   */
  private var minPanelHeight = AppUtils.getDimensionPixelSize2(R.dimen.dg)
  private var contentMargin = AppUtils.getDimensionPixelSize2(R.dimen.oy)
  private var paddingBottom = AppUtils.getDimensionPixelSize2(R.dimen.p5)
  private var panelHeightPx = minPanelHeight
  private val presentTexts = ArrayList<String>()
  /**
   * Text the EditText is loaded from: built from the assets with '\r' between them, then replaced
   * on each edit; afterTextChanged compares against it to skip updates that change nothing.
   */
  private var currentText: String? = ""

  private val logTag = "Text"

  /**
   * Dg shows only when visible is false, dd and dm only when it is true; em, ed and el are hidden
   * either way, and only the time-panel click shows them.
   */
  private fun setToolIconsVisible(visible: Boolean) {
    ViewUtils.setVisible(requireView().findViewById<AppCompatImageView>(R.id.em), false)
    ViewUtils.setVisible(requireView().findViewById<AppCompatImageView>(R.id.ed), false)
    ViewUtils.setVisible(requireView().findViewById<AppCompatImageView>(R.id.el), false)
    ViewUtils.setVisible(requireView().findViewById<AppCompatImageView>(R.id.dg), !visible)
    ViewUtils.setVisible(requireView().findViewById<AppCompatImageView>(R.id.dd), visible)
    ViewUtils.setVisible(requireView().findViewById<AppCompatImageView>(R.id.dm), visible)
  }

  /**
   * Shows the given indicator and hides every other entry; the comparison is by identity, so
   * passing null hides them all, and visibility is only written when it differs.
   */
  private fun showSelectionView(
      view: View?) {
    for (selectionView in selectionViews) {
      val selected = selectionView == view
      if (selectionView != null) {
        // 0 and 8 are View.VISIBLE and View.GONE.
        val visibility = if (selected) {
          0
        } else {
          8
        }
        if (selectionView.visibility != visibility) {
          selectionView.visibility = visibility
        }
      }
    }
  }

  /**
   * Waits 150 ms so the newly shown panel can lay out before the preview is lifted and the layer
   * mask refreshed; launchWhenResumed holds the work while the fragment is not resumed.
   */
  private fun delayCheckHeight() {
    lifecycleScope.launchWhenResumed {
      delay(150)
      slideViewUp(this@TextFragment)
      editActivity.updateLayerMask()
    }
  }

  /**
   * Switches the bottom area back to text entry: it logs a page view, shows the keyboard panel ll
   * and the input row li, hides the child-panel area lm, reloads the EditText from currentText and
   * opens the soft keyboard.
   */
  private fun refreshTextInput() {
    appContext?.let {
      Logger.d("FbAnalyticsUtils", "PV/" + "PV_TextPage_Keyboard")
      if (!TextUtils.isEmpty("PV_TextPage_Keyboard")) {
        val instance = FirebaseAnalytics.getInstance(it)
        val bundle = Bundle()
        bundle.putString("Content", "PV_TextPage_Keyboard")
        instance.logEvent("PV", bundle)
      }
    }
    setToolIconsVisible(false)
    val selectionKeyboard = requireView().findViewById<View>(R.id.rw)
    showSelectionView(selectionKeyboard)
    val keyboardLayout = requireView().findViewById<KPSwitchFSPanelFrameLayout>(R.id.ll)
    if (keyboardLayout != null && keyboardLayout.visibility != 0) {
      keyboardLayout.visibility = 0
    }
    val inputLayout = requireView().findViewById<ConstraintLayout>(R.id.li)
    if (inputLayout != null && inputLayout.visibility != 0) {
      inputLayout.visibility = 0
    }
    val line = requireView().findViewById<View>(R.id.m2)
    (line.layoutParams as ViewGroup.MarginLayoutParams).bottomMargin = AppUtils.getDimensionPixelSize2(R.dimen.pr)
    val middleLayout = requireView().findViewById<FrameLayout>(R.id.lm)
    if (middleLayout != null && middleLayout.visibility != 8) {
      middleLayout.visibility = 8
    }
    // buildTextFromAssets joins assets with '\r', but the EditText needs real line breaks, so both
    // "/r" and '\r' become '\n'; e.g. "Hi\rYou" shows as two lines.
    var value: String = currentText ?: ""
    if (value.contains("/r")) {
      value = value.replace("/r", "\n")
    }
    if (value.contains("\r")) {
      value = value.replace("\r", "\n")
    }
    editText.setText(value)
    // Joins the assets' text() the same way, but unlike buildTextFromAssets it keeps empty assets,
    // so the two strings can differ.
    var assetText = ""
    for (i in textAssets.indices) {
      assetText = StringBuilder(assetText).append(
          if (i < textAssets.size - 1) {
            "${textAssets[i].text()}\r"
          } else {
            textAssets[i].text()
          }).toString()
    }
    // Posted so it runs after setText has been handled: if the field still holds the assets' own
    // text, everything is selected so typing replaces it; otherwise the cursor goes to the end.
    editText.post {
      if (isAdded && (value.replace("\r", "\n") == assetText.replace("\r", "\n") || value.replace(
              "/r", "\n") == assetText.replace("/r", "\n"))) {
        editText.selectAll()
      } else {
        editText.setSelection(editText.length())
      }
    }
    KeyboardUtil.showKeyboard(editText)
  }

  /**
   * With one asset, that asset gets the whole string; otherwise every asset is cleared, the last
   * gets the last line, and each earlier asset i gets line i if there is one. E.g. 3 assets and
   * "a\nb" give "a", "", "b"; 2 assets and "a\nb\nc" give "a" and "c", and "b" is dropped.
   */
  private fun updateText(str: String) {
    currentText = str
    textLines = str.split("\n")
    val newText = str
    if (textAssets.size == 1) {
      textAssets[0].setText(newText)
    } else {
      for (asset in textAssets) {
        asset.setText("")
      }
      textAssets[textAssets.size - 1].setText(textLines!![textLines!!.size - 1])
      if (textLines!!.size > 1) {
        for (i in 0 until textAssets.size - 1) {
          if (i < textLines!!.size - 1) {
            textAssets[i].setText(textLines!![i])
          }
        }
      }
    }
    // From here on slideViewUp no longer uses the smaller lift for new text.
    FontManager.isTextEditing = true
    // Only a time panel that has already been created is told to rebuild its rows; the single
    // space used for cleared text still counts as non-empty.
    if (!TextUtils.isEmpty(newText)) {
      (childFragmentManager.findFragmentByTag(STATE_TIME.toString()) as? TextTimeEditFragment)?.updateTextLayers(
          layer)
    }
    textChanged = true
  }

  /**
   * Skips assets with empty presentText and ends each one except the last with '\r'; e.g. "Hi",
   * "", "You" give "Hi\rYou". With no assets, currentText keeps its value.
   */
  fun buildTextFromAssets() {
    presentTexts.clear()
    if (textAssets.isNotEmpty()) {
      for (i in textAssets.indices) {
        if (!TextUtils.isEmpty(textAssets[i].presentText())) {
          if (i < textAssets.size - 1) {
            presentTexts.add(textAssets[i].presentText() + "\r")
          } else {
            presentTexts.add(textAssets[i].presentText())
          }
        }
      }
      currentText = ""
      for (str in presentTexts) {
        currentText += str
      }
    }
  }

  /**
   * Hides the keyboard and the input row, shows the lm area at panelHeightPx, and puts in it the
   * panel for id i, one of the STATE_ constants.
   */
  private fun showChildFragment(i: Int) {
    KeyboardUtil.hideKeyboard(editText)
    val keyboardLayout = requireView().findViewById<KPSwitchFSPanelFrameLayout>(R.id.ll)
    if (keyboardLayout != null && keyboardLayout.visibility != 8) {
      keyboardLayout.visibility = 8
    }
    val inputLayout = requireView().findViewById<ConstraintLayout>(R.id.li)
    if (inputLayout != null && inputLayout.visibility != 8) {
      inputLayout.visibility = 8
    }
    val line = requireView().findViewById<View>(R.id.m2)
    (line.layoutParams as ViewGroup.MarginLayoutParams).bottomMargin = 0
    val middleLayout = requireView().findViewById<FrameLayout>(R.id.lm)
    if (middleLayout != null && middleLayout.visibility != 0) {
      middleLayout.visibility = 0
    }
    val layoutMiddle = requireView().findViewById<FrameLayout>(R.id.lm)
    layoutMiddle.layoutParams.height = panelHeightPx
    val transaction =
        childFragmentManager.beginTransaction()
    // Looks up a panel by its tag first, so each panel is created once and reused when shown
    // again.
    var findFragmentByTag =
        childFragmentManager.findFragmentByTag(i.toString())
    // Maps 1 to DynamicTextFragment (started with from_action 2), 2 to timing, 3 to style and 4 to
    // color-or-background; the last three edit this fragment's layer.
    if (i != 1) {
      if (i != 2) {
        if (i != 3) {
          if (i == 4 && findFragmentByTag == null) {
            findFragmentByTag = TextColorOrBgEditFragment().apply { layer = this@TextFragment.layer }
          }
        } else if (findFragmentByTag == null) {
          findFragmentByTag = TextStyleEditFragment().apply { layer = this@TextFragment.layer }
        }
      } else if (findFragmentByTag == null) {
        findFragmentByTag = TextTimeEditFragment().apply { layer = this@TextFragment.layer }
      }
    } else if (findFragmentByTag == null) {
      findFragmentByTag = DynamicTextFragment().apply {
        arguments = Bundle().apply {
          putInt("from_action", 2)
        }
      }
    }
    // A panel that is added and still found by its tag is only shown, with currentFragment hidden,
    // committed at once and kept off the back stack.
    if (findFragmentByTag!!.isAdded && childFragmentManager.findFragmentByTag(
            i.toString()) != null) {
      if (currentFragment !== findFragmentByTag) {
        currentFragment?.let {
          transaction.hide(it).show(findFragmentByTag).commitNowAllowingStateLoss()
        }
      }
    } else {
      // Runs queued child transactions, then adds the new panel, hiding the current one if there
      // is one, and puts the change on the back stack.
      childFragmentManager
          .executePendingTransactions()
      currentFragment?.let {
        transaction.hide(it).add(R.id.lm, findFragmentByTag, i.toString())
      } ?: run {
        transaction.add(R.id.lm, findFragmentByTag,
            i.toString()).show(
            findFragmentByTag)
      }
      transaction.addToBackStack(null)
      transaction.commitAllowingStateLoss()
    }
    // Recorded even on the path that commits nothing, so the next call hides this panel.
    currentFragment = findFragmentByTag
  }

  /**
   * Part of TextEditView; onDestroyView calls it through the presenter when it disables an emptied
   * layer, and it makes the editor re-run its player action.
   */
  override fun onVisibilityChanged(visible: Boolean) {
    editActivity.runPlayerAction()
  }

  /** A change was kept as a step to undo: the editor's undo button follows. */
  override fun onDismiss() {
    editActivity.refreshUndoRedo()
  }

  /**
   * Fed by the KeyboardLayoutListener registered in onViewCreated. Only open/close transitions are
   * handled; below API 27 the stored NotchHeight is taken off, e.g. a reported 900 with
   * NotchHeight 80 gives 820.
   */
  override fun onStateChanged(height: Int, shown: Boolean) {
    if (!isAdded) {
      return
    }
    if (keyboardOpen == shown) {
      return
    }
    keyboardOpen = shown
    val softKeyboardHeight = if (Build.VERSION.SDK_INT >= 27) {
      height
    } else {
      height - (appContext?.getSharedPreferences("story", 0)
          ?: MyApplication.appContext.getSharedPreferences("story", 0)).getInt("NotchHeight", 0)
    }

    Logger.d(logTag,
        "Soft keyboard status: softKeyboardHeight = $softKeyboardHeight")
    var animator: ObjectAnimator? = null
    // Sizing the keyboard panel ll to the keyboard height means a child panel shown in its place
    // later covers the same space; the lift waits 150 ms for layout.
    if (shown) {
      Logger.d(logTag, "软键盘打开")
      val layout = requireView().findViewById<KPSwitchFSPanelFrameLayout>(R.id.ll)
      val layoutParams = layout.layoutParams
      if (layoutParams.height != softKeyboardHeight) {
        layoutParams.height = softKeyboardHeight
        requireView().findViewById<KPSwitchFSPanelFrameLayout>(R.id.ll).layoutParams = layoutParams
      }
      val keyboardLayout = requireView().findViewById<KPSwitchFSPanelFrameLayout>(R.id.ll)
      if (keyboardLayout != null && keyboardLayout.visibility != 0) {
        keyboardLayout.visibility = 0
      }
      lifecycleScope.launchWhenResumed {
        delay(150)
        slideViewUp(this@TextFragment)
        editActivity.runPlayerAction()
      }
    } else {
      Logger.d(logTag,
          "软键盘关闭")
      // With text present only the keyboard panel collapses; an empty or whitespace-only field
      // cancels the edit through the presenter and removes the whole fragment, as closeFragment
      // does.
      if (editText.text.isNotBlank()) {
        val keyboardLayout = requireView().findViewById<KPSwitchFSPanelFrameLayout>(R.id.ll)
        if (keyboardLayout != null && keyboardLayout.visibility != 8) {
          keyboardLayout.visibility = 8
        }
      } else {
        presenter.processCancel()
        hostActivity()?.let {
          val supportFragmentManager = it.supportFragmentManager
          val findFragmentByTag = supportFragmentManager.findFragmentByTag(
              TextFragment::class.java.name) ?: return@let
          val beginTransaction = supportFragmentManager.beginTransaction()
          beginTransaction.remove(findFragmentByTag)
          try {
            supportFragmentManager.popBackStack()
          } catch (e: IllegalStateException) {
            e.printStackTrace()
          } finally {
            beginTransaction.commitAllowingStateLoss()
          }
        }
      }
      // Only keyboard mode sets the preview back to 0; when a child panel took the keyboard's
      // place, the preview stays lifted for it.
      if (panelType == STATE_KEYBOARD) {
        animatedView?.let {
          ObjectAnimator.ofFloat(it, "translationY", it.translationY, 0.0f)
            .also { objectAnimator ->
              animator = objectAnimator
            }
        }
        animator?.duration = 10
        animator?.start()
      }
    }
  }

  /**
   * Compares the clicked view with each tool looked up by id; ClickGuard drops rapid repeat clicks
   * before any of them run.
   */
  override fun onClick(view: View) {
    if (ClickGuard.isFastClick()) {
      return
    }
    when (view) {
      // Keyboard tool: back to text entry, with the mask refreshed after the keyboard is
      // requested.
      requireView().findViewById<AppCompatImageView>(R.id.e5) -> {
        panelType = STATE_KEYBOARD
        editActivity.viewModel.selectedTab = 122
        editActivity.refreshPlayer()
        refreshTextInput()
        editActivity.updateLayerMask()
      }
      // Font tool: logs a page view, then opens the style panel at 193 dp and lifts the preview
      // after the delay.
      requireView().findViewById<AppCompatImageView>(R.id.e3) -> {
        appContext?.let {
          Logger.d("FbAnalyticsUtils", "PV/PV_TextPage_Font")
          if (!TextUtils.isEmpty("PV_TextPage_Font")) {
            val instance = FirebaseAnalytics.getInstance(it)
            val bundle = Bundle()
            bundle.putString("Content", "PV_TextPage_Font")
            instance.logEvent("PV", bundle)
          }
        }
        panelType = STATE_FONT
        setToolIconsVisible(true)
        val selectionFont = requireView().findViewById<View>(R.id.rv)
        showSelectionView(selectionFont)
        panelHeightPx = requireActivity().dpToPx(193f)
        showChildFragment(STATE_FONT)
        editActivity.viewModel.selectedTab = 122
        editActivity.refreshPlayer()
        delayCheckHeight()
      }
      // Color tool: same steps as font, with the color-or-background panel.
      requireView().findViewById<AppCompatImageView>(R.id.dq) -> {
        panelType = STATE_COLOR
        setToolIconsVisible(true)
        val selectionColor = requireView().findViewById<View>(R.id.rt)
        showSelectionView(selectionColor)
        panelHeightPx = requireActivity().dpToPx(193f)
        showChildFragment(STATE_COLOR)
        editActivity.viewModel.selectedTab = 122
        editActivity.refreshPlayer()
        delayCheckHeight()
      }
      // Time tool: unlike the other panels it also shows em, ed and el, and it resizes the player
      // rather than lifting it.
      requireView().findViewById<AppCompatImageView>(R.id.f5) -> {
        panelType = STATE_TIME
        ViewUtils.setVisible(requireView().findViewById<AppCompatImageView>(R.id.dg), false)
        ViewUtils.setVisible(requireView().findViewById<AppCompatImageView>(R.id.dd), true)
        ViewUtils.setVisible(requireView().findViewById<AppCompatImageView>(R.id.dm), true)
        ViewUtils.setVisible(requireView().findViewById<AppCompatImageView>(R.id.em), true)
        ViewUtils.setVisible(requireView().findViewById<AppCompatImageView>(R.id.ed), true)
        ViewUtils.setVisible(requireView().findViewById<AppCompatImageView>(R.id.el), true)
        val selectionTime = requireView().findViewById<View>(R.id.rz)
        showSelectionView(selectionTime)
        panelHeightPx = requireActivity().dpToPx(193f)
        showChildFragment(STATE_TIME)
        editActivity.viewModel.selectedTab = 121
        // Shrinks the player so it fits above the time panel, only the first time
        val editScreen = editActivity
        // Room for the player is the qr height minus two m2 heights, the panel with its padding
        // and margin, and 12 dp; e.g. qr 1800, m2 50, panel 500, padding 30, margin 20 and 12 dp =
        // 36 give newHeight 1114, and a 1400 player plus 4 dp = 12 gives scaleRatio 1114/1412 ≈
        // 0.79.
        val panelSum = panelHeightPx + paddingBottom + contentMargin
        val usedHeight = requireView().findViewById<View>(R.id.m2).height * 2 + panelSum
        // A scaleRatio above 0 means the player was already resized, so this block runs once per
        // editor; the original container size and mask offset are saved first, each only if not
        // already stored.
        if (!(editScreen.scaleRatio > 0.0f)) {
          if (editScreen.containerHeight == 0) {
            editScreen.containerHeight = editScreen.playerContainer.height
            editScreen.containerWidth = editScreen.playerContainer.width
          }
          if (editScreen.maskTranslationY == 0.0f) {
            editScreen.maskTranslationY =
                editScreen.findViewById<TemplateMaskView>(R.id.tv).translationY
          }
          var newHeight = editScreen.findViewById<ConstraintLayout>(R.id.qr).height - usedHeight -
              AppUtils.dpToPx(12.0f)
          val playerHeight = editScreen.playerContainer.height
          editScreen.scaleRatio = newHeight.toFloat() / (AppUtils.dpToPx(4.0f) + playerHeight)
          // A ratio of 1 or more means the player already fits, so lh keeps its current height.
          if (editScreen.scaleRatio >= 1.0f) {
            editScreen.scaleRatio = 1.0f
            newHeight = editScreen.findViewById<ConstraintLayout>(R.id.lh).height
          }
          val params =
              editScreen.findViewById<ConstraintLayout>(R.id.lh).layoutParams as ConstraintLayout.LayoutParams
          // 0 is ConstraintLayout's parent id and -1 is UNSET, so lh is pinned to the top and its
          // bottom constraints are dropped; the new height then trims it from below.
          params.topToTop = 0
          params.bottomToTop = -1
          params.topToBottom = -1
          params.height = newHeight
          val container = editScreen.findViewById<ConstraintLayout>(R.id.lh)
          // Cancels any lift left by slideViewUp, as the shrunk player sits above the panel on its
          // own.
          val containerAnimator =
              ObjectAnimator.ofFloat(container, "translationY", container.translationY, 0.0f)
          containerAnimator?.duration = 10
          containerAnimator?.start()
          // resizePlayer runs in the editor's own scope once it is resumed.
          editScreen.lifecycleScope.launchWhenResumed {
            editScreen.resizePlayer()
          }
        }
        delayCheckHeight()
      }

      // Dynamic tool: opens the effects panel at 273 dp.
      requireView().findViewById<AppCompatImageView>(R.id.dv) -> {
        panelType = STATE_DYNAMIC
        setToolIconsVisible(true)
        val selectionDynamic = requireView().findViewById<View>(R.id.ru)
        showSelectionView(selectionDynamic)
        panelHeightPx = requireActivity().dpToPx(273f)
        showChildFragment(STATE_DYNAMIC)
        editActivity.viewModel.selectedTab = 122
        // The player is refreshed first; a layer whose preComId is above 0 is played after 10 ms,
        // then the mask is updated and the preview lifted 150 ms later.
        lifecycleScope.launchWhenResumed {
          editActivity.refreshPlayer()
          if (layer.preComId() > 0) {
            delay(10)
            layer.play(editActivity.playerOrNull)
          }
          editActivity.updateLayerMask()
          delay(150)
          slideViewUp(this@TextFragment)
        }
      }

      // Marks the edit to be applied, stores whether el is enabled under a key tied to the
      // autosaved story's creation time, then removes this fragment so onDestroyView commits.
      requireView().findViewById<AppCompatImageView>(R.id.dg), requireView().findViewById<AppCompatImageView>(
          R.id.dd) -> {
        applyPending = true
        val imageView = requireView().findViewById<ImageView>(R.id.el)
        (context ?: MyApplication.appContext).getSharedPreferences(
            "iab",
            Context.MODE_PRIVATE)!!.edit().putBoolean(
                "isFixTextTime_" + (AppState.autoSaveState?.storyEntity?.createTime?.toString() ?: ""),
                imageView.isEnabled).apply()
        // popBackStack only queues the pop; if it throws IllegalStateException this is logged and
        // the removal is still committed in finally.
        hostActivity()?.let {
          val supportFragmentManager = it.supportFragmentManager
          val findFragmentByTag = supportFragmentManager.findFragmentByTag(
              TextFragment::class.java.name) ?: return@let
          val transaction = supportFragmentManager.beginTransaction()
          transaction.remove(findFragmentByTag)
          try {
            supportFragmentManager.popBackStack()
          } catch (e: IllegalStateException) {
            e.printStackTrace()
          } finally {
            transaction.commitAllowingStateLoss()
          }
        }
      }

      // Closes without setting applyPending, so onDestroyView cancels the edit.
      requireView().findViewById<AppCompatImageView>(R.id.dm) -> {
        closeFragment()
      }

      // Clears the field and gives the assets a single space.
      requireView().findViewById<AppCompatImageView>(R.id.dx) -> {
        editText.setText("")
        updateText(" ")
        editActivity.runPlayerAction()
      }

      requireView().findViewById<AppCompatImageView>(R.id.ed) -> editActivity.togglePlayState()
      // Acts only when the time panel exists: it switches to FontManager's selected layer if there
      // is one, clears the panel's rows and bar views, and has resetRepeatLayers post new layers
      // into data, which RepeatLayersObserver applies; el is then disabled, and the dg and dd
      // clicks save that state.
      requireView().findViewById<AppCompatImageView>(R.id.el) -> {
        val findFragmentByTag = childFragmentManager.findFragmentByTag(
            STATE_TIME.toString())
        if (findFragmentByTag is TextTimeEditFragment) {
          val fragment = findFragmentByTag
          FontManager.selectedTextData?.lottieLayer?.let { layer ->
            fragment.layer = layer
          }
          fragment.seekBarRvList.clear()
          fragment.adapters.clear()
          fragment.itemGroups.clear()
          (fragment.binding!! as FragmentTextTimeEditBinding).llBarGroup.removeAllViews()
          val viewModel = fragment.viewModel!! as TextTimeEditModel
          val repeatMap = fragment.repeatLayersMap
          val data =
              MutableLiveData<Map<Long, LottieLayer>>()
          viewModel.viewModelScope.launch {
            viewModel.resetRepeatLayers(repeatMap, data)
          }
          data.observe(fragment.viewLifecycleOwner, RepeatLayersObserver(fragment))
          requireView().findViewById<AppCompatImageView>(R.id.el).isEnabled = false
        }
      }

      requireView().findViewById<AppCompatImageView>(R.id.em) -> (activity as EditActivity).rePlay()
    }
  }

  /**
   * Continues only on a fresh start (no saved bundle) with layer already set; a system recreation,
   * or a fragment made without a layer, is flagged restored and closed at once, since layer is not
   * kept in the saved state.
   */
  override fun onCreate(bundle: Bundle?) {
    super.onCreate(bundle)
    if (bundle == null && this::layer.isInitialized) {
      return
    }
    restored = true
    this.closeFragment()
  }

  override fun onDestroyView() {
    // A restored fragment never registered listeners or set up the layer, so only the superclass
    // runs.
    if (restored) {
      super.onDestroyView()
      return
    }
    // Tells the editor through the "Edit" fragment result that the text panel has closed;
    // onViewCreated sent Open true.
    setFragmentResult("Edit", bundleOf("Type" to "Text",
        "Open" to false))
    // Without applyPending, the presenter cancels the edit and FontManager's shared state is
    // reset.
    if (!applyPending) {
      presenter.processCancel()
      FontManager.reset()
    } else {
      val textPresenter = presenter
      val keys = FontManager.entryList
      // Each enabled text entity that is not yet in the autosaved story is added to it, with
      // saveTableType set to 2.
      for (entity: FontAnimTextEntity? in keys) {
        if (entity != null) {
          val entityLayer = entity.textEntity.layer
          if (entityLayer != null && entityLayer.isEnable) {
            val textEntities = AppState.autoSaveState?.textEntities
            if (textEntities != null && !textEntities.contains(entity.textEntity)) {
              entity.saveTableType = 2
              AppState.autoSaveState?.textEntities?.add(entity.textEntity)
            }
          }
        }
      }
      // Each enabled layer in the presenter's list is passed to addLayer.
      for (enabledLayer: LottieLayer in textPresenter.layerList) {
        if (enabledLayer.isEnable) {
          textPresenter.addLayer(enabledLayer, enabledLayer)
        }
      }
      // For each layer the presenter recorded, the trimmed present texts of its assets are joined;
      // if the result is empty the layer is disabled and pushed as one undo step.
      for (entry in textPresenter.layerStates.entries) {
        val stateLayer: LottieLayer = entry.key
        val value = entry.value
        var joinedText = ""
        for (textEntry in value.bundles.entries) {
          joinedText = StringBuilder(joinedText).append(textEntry.key.presentText().trim()).toString()
        }
        if (TextUtils.isEmpty(joinedText)) {
          stateLayer.isEnable = false
          (textPresenter.data as TextEditView?)?.onVisibilityChanged(false)
          FontAnimManager.instance().push(ActionLayerModel(stateLayer))
          (textPresenter.data as TextEditView?)?.onDismiss()
        } else {
          // Each asset is checked against its saved bundle: text, with '\n' and '\r' treated
          // alike, then color, size, font, caps, italic, custom colors, background color, corners
          // and alpha.
          val changes = mutableListOf<Boolean>()
          for (assetEntry in value.bundles.entries) {
            val saved = assetEntry.value
            val asset: LottieTemplateTextAsset = assetEntry.key
            changes.add(
                !((asset.presentText()
                    .replace("\n",
                        "\r") == saved.getString(
                    "presentText")?.replace("\n",
                    "\r")) && asset.textColor() == saved.getInt(
                    "textColor") && asset.fontSize() == saved.getFloat(
                    "fontSize") && asset.fontName() == saved.getString(
                    "fontName") && asset.isAllCaps == saved.getBoolean(
                    "isAllCaps") && AppUtils3.isItalic(asset) == saved.getBoolean(
                    "isItalic") && AppUtils3.isCustomColor(asset) == saved.getBoolean(
                    "isCustomColor") && AppUtils3.isCustomBgColor(asset) == saved.getBoolean(
                    "isCustomBgColor") && AppUtils3.isNoBg(asset) == saved.getBoolean(
                    "noBg") && asset.inBackgroundColor() == saved.getInt(
                    "backgroundColor") && asset.backgroundCorners() == saved.getFloat(
                    "backgroundCorners") && asset.inBackgroundAlpha() == saved.getFloat(
                    "backgroundAlpha")))
          }
          val changed = changes.any { it }
          val layerBundle = value.bundle
          // Any asset change, or a change in the layer's enable flag, in and out frames,
          // background color, scale or offset, pushes a single undo step for the layer.
          if (changed || (stateLayer.isEnable != layerBundle.getBoolean(
                  "isLayerEnable")) || stateLayer.preComInFrameNs() != layerBundle.getLong(
                  "inFrameNs") || stateLayer.preComOutFrameNs() != layerBundle.getLong(
                  "outFrameNs") || stateLayer.preComBackgroundColor() != layerBundle.getInt(
                  "preComBackgroundColor") || stateLayer.scale() != layerBundle.getFloat(
                  "scale") || stateLayer.translate().x != layerBundle.getFloat(
                  "offsetX") || stateLayer.translate().y != layerBundle.getFloat(
                  "offsetY")) {
            val actionModel = ActionLayerModel(stateLayer)
            // A saved fontAnimStatus of 111 is copied into the action's state.
            if (layerBundle.getInt("fontAnimStatus") == 111) {
              actionModel.state = 111
            }
            FontAnimManager.instance().push(actionModel)
            (textPresenter.data as TextEditView?)?.onDismiss()
          }
        }
      }
      // Applied, the panel's state goes too, so the next panel, of this story or another, starts clean.
      FontManager.reset()
    }
    // Removes the play listener set in onViewCreated and stops the layer; templateLiveData is then
    // cleared.
    layer.setDelegate(null)
    layer.stop()
    editActivity.viewModel.templateLiveData.value = null
    super.onDestroyView()
    // Reset after super because animatedView belongs to the editor, not to this view.
    animatedView?.translationY = 0.0f
    editActivity.refreshPlayer()
    (appContext ?: MyApplication.appContext).getSharedPreferences(
        "story",
        0)!!.unregisterOnSharedPreferenceChangeListener(this)
    // Both preference listeners are removed; the content-view listener goes too, and the
    // decor-view one through keyboardHelper.layoutListener when that is set.
    MyApplication.appContext.getSharedPreferences(
        "iab",
        0)!!.unregisterOnSharedPreferenceChangeListener(this)
    hostActivity().findViewById<ViewGroup>(android.R.id.content).viewTreeObserver.removeOnGlobalLayoutListener(
        layoutListener)
    val keyboardActivity = hostActivity()
    Logger.d("SoftKeyboardUtils", "removeGlobalOnLayoutListener")
    val decorView = keyboardActivity.window.decorView
    if (keyboardHelper.layoutListener != null) {
      decorView.viewTreeObserver.removeOnGlobalLayoutListener(keyboardHelper.layoutListener)
    }
    // Ends the editing flag that updateText set.
    FontManager.isTextEditing = false
  }

  override fun onEvent(obj: Any) {
    // A ShowFontEvent closes the text panel.
    if (obj is ShowFontEvent) {
      closeFragment()
    }
  }

  override fun onPause() {
    super.onPause()
    // Skipped when the view was never set up; otherwise the panel layout records the keyboard
    // status for the window before the keyboard is hidden.
    if (this::editText.isInitialized) {
      val layout = requireView().findViewById<KPSwitchFSPanelFrameLayout>(R.id.ll)
      val window = hostActivity().window
      layout.recordKeyboardStatus(window)
      KeyboardUtil.hideKeyboard(editText)
    }
  }

  override fun onSaveInstanceState(outState: Bundle) {
    super.onSaveInstanceState(outState)
    // A fragment saved without a layer is flagged restored, so onDestroyView skips cleanup that
    // needs the layer.
    if (!this::layer.isInitialized) {
      restored = true
    }
    Logger.i("updateFont", "textFragment ---> onSaveInstanceState")
  }

  override fun onSharedPreferenceChanged(
      sharedPreferences: SharedPreferences?,
      str: String?) {
    // Both registered files, story and iab, report here; only the SubscribePro key is acted on.
    if (isAdded && str != null && str.contentEquals("SubscribePro")) {
      FontManager.proStatus.value =
          subscribeCount++
    }
  }

  override fun onViewCreated(view: View, bundle: Bundle?) {
    super.onViewCreated(view, bundle)
    // A restored fragment closes before any listener or observer is attached.
    if (restored) {
      this.closeFragment()
      return
    }
    setFragmentResult("Edit", bundleOf("Type" to "Text",
        "Open" to true))
    // The editor's lh container is the view that slideViewUp moves.
    animatedView = editActivity.findViewById<View>(R.id.lh)
    val height: Int = requireView().findViewById<AppCompatImageView>(R.id.f5).height
    val height2: Int = requireView().findViewById<AppCompatImageView>(R.id.dd).height
    (MyApplication.appContext).getSharedPreferences("iab",
        Context.MODE_PRIVATE)!!.registerOnSharedPreferenceChangeListener(this)
    selectionViews = arrayListOf(
        requireView().findViewById<View>(R.id.rw),
        requireView().findViewById<View>(R.id.rv),
        requireView().findViewById<View>(R.id.rt),
        requireView().findViewById<View>(R.id.rz),
        requireView().findViewById<View>(R.id.ru))
    val text = requireView().findViewById<EditText>(R.id.hw)
    editText = text
    // Tracks the content view layout to size the keyboard panel
    val activity = hostActivity()
    val layout = requireView().findViewById<KPSwitchFSPanelFrameLayout>(R.id.ll)
    layoutListener = KeyboardUtil.attach(activity, layout)
    val keyboardActivity = hostActivity()
    Logger.d("SoftKeyboardUtils", "observeSoftKeyboard")
    val decorView = keyboardActivity.window.decorView
    // Reads the status bar height by reflection on the platform's internal dimen class; any
    // failure falls back to 0.
    val statusBarHeight = try {
      val dimenClass = Class.forName("com.android.internal.R\$dimen")
      val dimenInstance = dimenClass.newInstance()
      val resourceId = Integer.parseInt(dimenClass.getField("status_bar_height").get(dimenInstance).toString())
      keyboardActivity.resources.getDimensionPixelSize(resourceId)
    } catch (e: Exception) {
      e.printStackTrace()
      0
    }
    // This listener passes keyboard changes on to onStateChanged, using keyboardHelper and the
    // status bar height.
    decorView.viewTreeObserver.addOnGlobalLayoutListener(
        KeyboardLayoutListener(keyboardHelper, decorView, statusBarHeight, this))
    val panelLayout = requireView().findViewById<KPSwitchFSPanelFrameLayout>(R.id.ll)
    val focusView: View = editText
    // Ties the panel layout to the EditText, with no switch button (null).
    KPSwitchConflictUtil.attach(panelLayout, null, focusView)
    // currentText must be built before refreshTextInput below copies it into the EditText.
    buildTextFromAssets()
    val input = editText
    input.addTextChangedListener(object : TextWatcher {
      override fun beforeTextChanged(
          charSequence: CharSequence?,
          i: Int,
          i2: Int,
          i3: Int) {
      }

      override fun onTextChanged(
          charSequence: CharSequence?,
          i: Int,
          i2: Int,
          i3: Int) {
      }

      override fun afterTextChanged(editable: Editable?) {
        // Empty text disables the font, color, time and dynamic tools; the keyboard tool e5
        // follows only while its indicator is shown.
        val hasText = editable?.isNotEmpty() ?: false
        requireView().findViewById<AppCompatImageView>(R.id.e3).isEnabled = hasText
        requireView().findViewById<AppCompatImageView>(R.id.dq).isEnabled = hasText
        requireView().findViewById<AppCompatImageView>(R.id.f5).isEnabled = hasText
        requireView().findViewById<AppCompatImageView>(R.id.dv).isEnabled = hasText
        if (requireView().findViewById<View>(R.id.rw).isShown) {
          requireView().findViewById<AppCompatImageView>(R.id.e5).isEnabled = hasText
        }
        if (editable != null) {
          val obj = editable.toString()
          // Empty text is stored as a single space, and text equal to currentText is skipped;
          // either real change refreshes the player and the mask.
          if (obj.isEmpty()) {
            updateText(" ")
            refreshAfterTextChange()
          } else if (obj != currentText) {
            updateText(obj)
            refreshAfterTextChange()
          }
          var editTextHeight = 0
          editText.lineCount.run {
            // One line gets height oo, two get ot, and three or more keep ot and add a bottom
            // padding of oi.
            when (this) {
              0, 1 -> {
                editText.setPadding(0, 0, 0, 0)
                editTextHeight =
                    AppUtils.getDimensionPixelSize2(R.dimen.oo)
              }
              2 -> {
                editText.setPadding(0, 0, 0, 0)
                editTextHeight =
                    AppUtils.getDimensionPixelSize2(R.dimen.ot)
              }
              else -> {
                editText.setPadding(0, 0, 0,
                    AppUtils.getDimensionPixelSize2(R.dimen.oi))
                editTextHeight =
                    AppUtils.getDimensionPixelSize2(R.dimen.ot)
              }
            }
          }
          editText.run {
            // Layout params are only written back when the height changes, which avoids an extra
            // layout pass on each keystroke.
            if (layoutParams.height != editTextHeight) {
              layoutParams.height = editTextHeight
              this.layoutParams = layoutParams
            }
          }
        }
      }

      private fun refreshAfterTextChange() {
        editActivity.runPlayerAction()
        editActivity.updateLayerMask()
      }
    })
    // All twelve tools share onClick; safe calls skip any that are missing from the layout.
    arrayOf(requireView().findViewById<AppCompatImageView>(R.id.e5),
        requireView().findViewById<AppCompatImageView>(R.id.e3),
        requireView().findViewById<AppCompatImageView>(R.id.f5),
        requireView().findViewById<AppCompatImageView>(R.id.dq),
        requireView().findViewById<AppCompatImageView>(R.id.dv),
        requireView().findViewById<AppCompatImageView>(R.id.dd),
        requireView().findViewById<AppCompatImageView>(R.id.dg),
        requireView().findViewById<AppCompatImageView>(R.id.dm),
        requireView().findViewById<AppCompatImageView>(R.id.dx),
        requireView().findViewById<AppCompatImageView>(R.id.ed),
        requireView().findViewById<AppCompatImageView>(R.id.em),
        requireView().findViewById<AppCompatImageView>(R.id.el)).forEach {
      it?.setOnClickListener(this)
    }
    // The fragment starts in keyboard mode, which matches panelType's starting value 0.
    refreshTextInput()
    (appContext ?: MyApplication.appContext).getSharedPreferences(
        "story",
        0)!!.registerOnSharedPreferenceChangeListener(this)
    val families = FontManager.fontFamilies
    // Filled only while the shared list is empty: three bundled families first, then every
    // FontItem from the cloud store.
    if (families.isEmpty()) {
      families.clear()
      families.add(FontFamily("Roboto", FontFileUtils.getFontPath("Roboto-Regular"),
          FontFileUtils.getFontPath(
              "Roboto-Bold"), R.drawable.hn))
      families.add(FontFamily("Amiri", FontFileUtils.getFontPath("Amiri-Regular"),
          FontFileUtils.getFontPath(
              "Amiri-Bold"), R.drawable.hl))
      families.add(FontFamily("Montserrat", FontFileUtils.getFontPath(
          "Montserrat-Regular"),
          FontFileUtils.getFontPath("Montserrat-Bold"),
          R.drawable.hm))
      val list = ArrayList<AppInfo>()
      list.addAll(CloudStoreManager.getInstance().fontItems)
      for (item in list) {
        if (item is FontItem) {
          families.add(FontFamily(item))
        }
      }
    }
    // The observers are tied to the view's lifecycle, so they stop when onDestroyView runs.
    FontManager.fontLoadState.observe(viewLifecycleOwner, EnableButtonObserver<Boolean>(this))
    editActivity.viewModel.playStateLiveData.observe(viewLifecycleOwner, PlayStateObserver<Player.PlayerState>(this))
    editActivity.viewModel.templateLiveData.observe(viewLifecycleOwner, TextResetObserver<LayerInfo>(this))
    editActivity.viewModel.selectedLayerLiveData.observe(viewLifecycleOwner,
        TextAssetObserver<LottieLayer>(this))
    editActivity.viewModel.layerBottomOffset.observe(viewLifecycleOwner,
        ClampedValueObserver<Int>(this))
    // el starts with the flag that the dg and dd clicks saved for this story, and is disabled if
    // none was saved.
    requireView().findViewById<AppCompatImageView>(R.id.el).isEnabled = (context
        ?: MyApplication.appContext).getSharedPreferences(
        "iab",
        Context.MODE_PRIVATE)!!.getBoolean(
        "isFixTextTime_" + (AppState.autoSaveState?.storyEntity?.createTime?.toString() ?: ""),
        false
    )
    layer.setDelegate(object : LottieLayer.PlayStatusListener {
      override fun onPlayStatus(playStatus: LottieLayer.PlayStatus?) {
        // Completed or Failed refreshes the layer mask and Playing hides it; any other status does
        // nothing.
        if (playStatus != LottieLayer.PlayStatus.Completed && playStatus != LottieLayer.PlayStatus.Failed) {
          if (playStatus == LottieLayer.PlayStatus.Playing) {
            editActivity.hideMask()
          }
        } else {
          editActivity.updateLayerMask()
        }
      }
    })
  }

  /**
   * The same string as logTag, "Text".
   */
  override fun getTitle(): String {
    return logTag
  }

  /**
   * Removes this fragment from the host by its class-name tag and queues a back-stack pop; returns
   * quietly when there is no host or no such fragment.
   */
  override fun closeFragment() {
    hostActivity()?.let {
      val supportFragmentManager = it.supportFragmentManager
      val findFragmentByTag = supportFragmentManager.findFragmentByTag(
          TextFragment::class.java.name) ?: return@let
      val transaction = supportFragmentManager.beginTransaction()
      transaction.remove(findFragmentByTag)
      try {
        supportFragmentManager.popBackStack()
      } catch (e: IllegalStateException) {
        e.printStackTrace()
      } finally {
        transaction.commitAllowingStateLoss()
      }
    }
  }

  /**
   * A restored fragment gets a presenter with no id and no layer, because layer may not be set.
   */
  override fun createPresenter(): ImageTextPresenter {
    return if (restored) {
      ImageTextPresenter(null, null)
    } else {
      ImageTextPresenter(initialId, layer)
    }
  }

  override val layoutId: Int
    get() = R.layout.by
}
