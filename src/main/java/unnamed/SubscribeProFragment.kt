/*
 * A subscription paywall fragment that plays a looping bundled video, shows prices read from
 * BillingPrefs, and routes clicks to purchase, restore, showing or hiding a terms layout, or
 * closing. onViewCreated copies the "PRO_FROM" argument into proFrom, which then names the
 * analytics events and decides how hideGuide dismisses the screen. Purchases go through the
 * presenter's billingManager, and onProUnlocked turns off the watermark, logs, closes the screen
 * and pushes CelebrateFragment. Prices are redrawn when the presenter reports them or when
 * "EnableFreeTryPro" changes in the "iab" preferences, through a listener registered in
 * onViewCreated and removed in onDestroyView.
 */
package unnamed

import android.animation.Animator
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.app.ProgressDialog
import android.content.Context
import android.content.DialogInterface
import android.content.SharedPreferences
import android.graphics.Paint
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.StyleSpan
import android.view.View
import android.widget.Space
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.fragment.app.setFragmentResult
import com.android.billingclient.api.Purchase
import com.jalralin.collagemaker.MyApplication
import com.jalralin.collagemaker.activity.MainActivity
import com.jalralin.collagemaker.activity.SettingActivity
import com.google.android.exoplayer2.ExoPlayerFactory
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.source.ExtractorMediaSource
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.util.Util
import com.google.firebase.analytics.FirebaseAnalytics
import org.greenrobot.eventbus.EventBus as AppEventBus
import videostory.template.animatedstorymaker.R

class SubscribeProFragment : PresenterFragment<SubscribeProView, SubscribeProPresenter>(), SubscribeProView,
    SharedPreferences.OnSharedPreferenceChangeListener, View.OnClickListener {
    /**
     * Entry-point tag that is appended to event names. It is empty when no argument was passed,
     * which gives names such as "EnterPro_PV_". "NewGuide" makes hideGuide use its slide-out path,
     * and "SettingsWatermark" makes onProUnlocked update SettingActivity's switch.
     */
    var proFrom: String = ""

    override fun getScreenName(): String {
        return "SubscribeProFragment"
    }

    override fun createPresenter(): SubscribeProPresenter {
        return SubscribeProPresenter()
    }

    override fun getLayoutId(): Int {
        return R.layout.bu
    }

    /**
     * Picks one of two text sets depending on BillingPrefs.isFreeTryEnabled and bolds the price
     * inside the formatted text. It calls requireView, so it works only while the view exists,
     * which is why its callers are onViewCreated, the presenter callback and the preference
     * listener.
     */
    @SuppressLint("SetTextI18n")
    fun updatePrices() {
        val savedYearlyPrice = BillingPrefs.getSkuPrice(context, "videostory.template.animatedstorymaker.vip.pro", "$9.99")

        if (BillingPrefs.isFreeTryEnabled(appContext)) {
            val textSP = SpannableString(getString(R.string.gy, savedYearlyPrice))
            // indexOf finds where the price was substituted into the formatted text. For a
            // formatted text "Only $9.99", s is 5 and the bold span covers 5 to 10.
            val s = getString(R.string.gy, savedYearlyPrice).indexOf(savedYearlyPrice)
            textSP.setSpan(StyleSpan(Typeface.BOLD), s, s + savedYearlyPrice.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
            requireView().findViewById<TextView>(R.id.vu).text = textSP

            requireView().findViewById<TextView>(R.id.dl).text =
                TextFormatUtils.toTitleCase(getString(R.string.gn))
            requireView().findViewById<TextView>(R.id.w0).text = getString(R.string.gu, savedYearlyPrice)
        } else {
            val textSP = SpannableString(getString(R.string.h0, savedYearlyPrice))
            val s = getString(R.string.h0, savedYearlyPrice).indexOf(savedYearlyPrice)
            textSP.setSpan(StyleSpan(Typeface.BOLD), s, s + savedYearlyPrice.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
            requireView().findViewById<TextView>(R.id.vu).text = textSP

            requireView().findViewById<TextView>(R.id.dl).text = getString(R.string.h4)
            requireView().findViewById<TextView>(R.id.w0).text = getString(R.string.gv)
        }

        // Reads the same SKU price again, with a different fallback that is used only when no
        // saved price exists. The resulting text is the formatted price string, a blank line, then
        // a dash-prefixed second string.
        val savedValue = BillingPrefs.getSkuPrice(appContext, "videostory.template.animatedstorymaker.vip.pro", "$4.99")
        requireView().findViewById<TextView>(R.id.vk).text = getString(R.string.iw, savedValue) + "\n\n" + "- " + getString(R.string.ix)
    }

    /**
     * Presenter callback for new prices, which only redraws the price texts.
     */
    override fun onPricesUpdated() {
        updatePrices()
    }

    override fun onProUnlocked(monthly: Boolean) {
        // Only a true monthly flag goes on; a false call returns without any change.
        if (!monthly) return
        // Falls back to the application context when the fragment is detached, so the watermark
        // flag is still written.
        val p = (context ?: MyApplication.appContext).getSharedPreferences("story", Context.MODE_PRIVATE)
        p.edit()?.putBoolean("EnableWatermark", false)?.apply()
        if (proFrom == "SettingsWatermark") {
            val activity = attachedActivity
            if (activity is SettingActivity) {
                (activity as SettingActivity?)?.updateWatermarkSwitch(false)
            }
            AnalyticsLogger.logSelectContent(appContext, "SettingsClick", "SettingsClick_WaterMarkOFF")
        }
        // For example, proFrom "Settings" gives "EnterPro_Success_Settings", logged as "EntryPro"
        // with the name under "Content". The prefix makes the string non-empty, so the isEmpty
        // check passes.
        val event = "EnterPro_Success_$proFrom"
        val ctx = appContext
        if (ctx != null) {
            Logger.log("FbAnalyticsUtils", "EntryPro/$event")
            if (!TextUtils.isEmpty(event)) {
                val bundle = Bundle()
                bundle.putString("Content", event)
                FirebaseAnalytics.getInstance(ctx).logEvent("EntryPro", bundle)
            }
        }
        // Dismisses this screen, or slides out the guide, before the celebration fragment replaces
        // the content of the container with id jh.
        hideGuide()

        val activity = attachedActivity
        val fragment: Fragment =
            Fragment.instantiate(activity, CelebrateFragment::class.java.getName())
        fragment.arguments = null
        val ft: FragmentTransaction = activity.supportFragmentManager.beginTransaction()
        ft.setCustomAnimations(R.anim.ak, R.anim.aj)
        ft.replace(R.id.jh, fragment, CelebrateFragment::class.java.getName())
        ft.addToBackStack(null)
        // commitAllowingStateLoss lets the transaction go through even after state was saved, and
        // any IllegalStateException is printed instead of crashing.
        try {
            ft.commitAllowingStateLoss()
        } catch (e: IllegalStateException) {
            e.printStackTrace()
        }
    }

    /**
     * Two ways to dismiss, chosen by proFrom: an animated removal of NewUserGuideFragment for
     * "NewGuide", otherwise removal of this fragment.
     */
    fun hideGuide() {
        when (proFrom) {
            "NewGuide" -> {
                AnalyticsLogger.logSelectContent(appContext, "NewGuide", "NewGuide_Click_Close")
                // The cast assumes the host is MainActivity on this path; any other host throws
                // ClassCastException.
                val activity = attachedActivity as MainActivity
                activity.showFullScreenLayout()

                val root = view ?: return
                // Slides the root view left by its own width, so a width of 1080 animates
                // translationX from 0 to -1080 over 200 ms.
                val oa = ObjectAnimator.ofFloat(root, "translationX", 0f, -root.width.toFloat())
                oa.addListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) {
                    }

                    // Runs only after the slide finishes, and returns quietly if the activity is
                    // gone or no fragment has that tag. The remove is committed in finally, so it
                    // still runs when popBackStack throws.
                    override fun onAnimationEnd(animation: Animator) {
                        val attachedActivity =
                            attachedActivity ?: return
                        val fragmentManager = attachedActivity.supportFragmentManager
                        val cls: Class<NewUserGuideFragment> = NewUserGuideFragment::class.java
                        val fragment = fragmentManager.findFragmentByTag(cls.name) ?: return
                        val transaction = fragmentManager.beginTransaction()
                        transaction.remove(fragment)
                        try {
                            fragmentManager.popBackStack()
                        } catch (e: IllegalStateException) {
                            e.printStackTrace()
                        } finally {
                            transaction.commitAllowingStateLoss()
                        }
                    }

                    override fun onAnimationCancel(animation: Animator) {
                    }

                    override fun onAnimationRepeat(animation: Animator) {
                    }
                })
                oa.duration = 200
                oa.start()
            }
            else -> {
                // Posts "Result" with Play=true, the counterpart of the Play=false result posted
                // from onViewCreated.
                val bundle = Bundle()
                bundle.putString("Type","Pro")
                bundle.putBoolean("Play",true)
                setFragmentResult("Result",bundle)

                val activity = attachedActivity
                if (activity != null) {
                    val fragmentManager = activity.supportFragmentManager
                    // Finds this fragment by its class-name tag; if it was added without that tag,
                    // nothing is removed.
                    val fragment =
                        fragmentManager.findFragmentByTag(SubscribeProFragment::class.java.name) ?: return
                    val transaction = fragmentManager.beginTransaction()
                    transaction.remove(fragment)
                    try {
                        fragmentManager.popBackStack()
                    } catch (e: IllegalStateException) {
                        e.printStackTrace()
                    } finally {
                        transaction.commitAllowingStateLoss()
                    }
                }
            }
        }
    }

    /**
     * Each branch compares the clicked view by identity against views looked up again on every
     * click.
     */
    override fun onClick(v: View) {
        if (v === requireView().findViewById<View>(R.id.dh)) {
            hideGuide()
        } else if (v === requireView().findViewById<View>(R.id.dl)) {
            if (proFrom == "NewGuide") {
                AnalyticsLogger.logSelectContent(appContext, "NewGuide", "NewGuide_Click_Pro")
            }
            // The click is logged before the network check, so clicks that fail offline are
            // counted too.
            val event = "EnterPro_Click_$proFrom"
            val ctx = appContext
            if (ctx != null) {
                Logger.log("FbAnalyticsUtils", "EntryPro/$event")
                if (!TextUtils.isEmpty(event)) {
                    val bundle = Bundle()
                    bundle.putString("Content", event)
                    FirebaseAnalytics.getInstance(ctx).logEvent("EntryPro", bundle)
                }
            }

            val purchasePresenter = presenter
            val activity = attachedActivity
            // With no connection it logs a fixed "UserEvent" string and shows a toast. Otherwise
            // it starts a "subs" purchase for the SKU, and the outcome is not handled in this
            // method.
            if (!ConnectionChecker.isConnected(purchasePresenter.context)) {
                val presenterContext = purchasePresenter.context
                if (presenterContext != null) {
                    Logger.log("FbAnalyticsUtils", "UserEvent/\u8d2d\u4e70Pro\u5931\u8d25\uff1a\u65e0\u7f51\u7edc")
                    if (!TextUtils.isEmpty("\u8d2d\u4e70Pro\u5931\u8d25\uff1a\u65e0\u7f51\u7edc")) {
                        val bundle = Bundle()
                        bundle.putString("Content", "\u8d2d\u4e70Pro\u5931\u8d25\uff1a\u65e0\u7f51\u7edc")
                        FirebaseAnalytics.getInstance(presenterContext).logEvent("UserEvent", bundle)
                    }
                }
                AppUtils.showToast(purchasePresenter.context.getString(R.string.fs), Toast.LENGTH_SHORT)
            } else {
                purchasePresenter.billingManager.purchase(
                    activity, "videostory.template.animatedstorymaker.vip.pro", "subs")
            }
        } else if (v === requireView().findViewById<View>(R.id.f1)) {
            // The view with id f1 makes the layout with id lq visible; the gy branch below hides
            // it again.
            val mLlTerms = view?.findViewById<View>(R.id.lq)
            if (mLlTerms != null && mLlTerms.visibility != View.VISIBLE) mLlTerms.visibility = View.VISIBLE
        } else if (v === requireView().findViewById<View>(R.id.gy)) {
            val mLlTerms = view?.findViewById<View>(R.id.lq)
            if (mLlTerms != null && mLlTerms.visibility != View.GONE) mLlTerms.visibility = View.GONE
        } else if (v === requireView().findViewById<View>(R.id.en)) {
            // A cancelable progress dialog covers the restore. Dismissing it, by cancel or after a
            // result, clears the shared listener through ProDismissListener.
            val progressDialog = ProgressDialog.show(attachedActivity, null, getString(R.string.e4))
            progressDialog.setCancelable(true)
            progressDialog.setOnDismissListener(ProDismissListener())
            // The listener is installed before restorePurchaseState is called, so a result
            // delivered during that call still reaches it.
            CloudStoreManager.getInstance().purchasesListener = object : BillingManager.PurchasesListener {
                override fun onPurchasesResult(responseCode: Int, purchases: List<Purchase>?) {
                    // Results that arrive after the fragment is detached are dropped. UI work is
                    // moved to the main thread because the callback thread is not fixed here.
                    if (!isAdded) return

                    attachedActivity.runOnUiThread {
                        // A response code of 0 counts as success. The "SubscribePro" flag in the
                        // "iab" preferences then picks the toast: one string if the flag is set,
                        // another if it is not.
                        if (responseCode == 0) {
                            if ((appContext ?: MyApplication.appContext).getSharedPreferences("iab", Context.MODE_PRIVATE)
                                    .getBoolean("SubscribePro", false)) {
                                AppUtils.showToast(getString(R.string.hj), Toast.LENGTH_SHORT)
                            } else {
                                if (activity != null && isAdded) {
                                    AppUtils.showToast(
                                        requireActivity().getString(R.string.h1), Toast.LENGTH_SHORT)
                                }
                            }
                        } else {
                            AppUtils.showToast(getString(R.string.hi), Toast.LENGTH_SHORT)
                        }
                        // Dismissing here also fires ProDismissListener, so each restore leaves no
                        // listener behind.
                        progressDialog.dismiss()
                    }
                }
            }

            CloudStoreManager.getInstance().restorePurchaseState()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // proFrom is read first because every analytics name below includes it; a missing key
        // gives "".
        arguments?.let { proFrom = it.getString("PRO_FROM") ?: "" }
        AnalyticsLogger.logPageView(appContext, "PV_ProPage")
        AnalyticsLogger.logEntryPro(appContext, "EnterPro_PV_$proFrom")
        val titleTv = requireView().findViewById<TextView>(R.id.w1)
        val typeface = TypefaceCache.loadTypeface(view.context, "Montserrat-Bold.ttf")
        titleTv.typeface = typeface

        // Capitalize only the first letter of the restore button text
        requireView().findViewById<TextView>(R.id.en)?.let { textView ->
            if (appContext != null && textView.text != null) {
                var msg = textView.text.toString()
                if (!TextUtils.isEmpty(msg)) {
                    try {
                        // For example, "RESTORE PURCHASE" becomes "Restore purchase". Any
                        // exception is printed and the text is left unchanged.
                        msg = msg.substring(0, 1).uppercase() + msg.substring(1, msg.length).lowercase()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    textView.text = msg
                }
            }
        }

        val height: Int
        val paint = requireView().findViewById<TextView>(R.id.f1).paint
        paint.flags = Paint.UNDERLINE_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
        // The real screen height is computed once and cached in AppUtils.cachedValue while that
        // value is zero or less.
        if (AppUtils.cachedValue <= 0) {
            AppUtils.cachedValue = ScreenUtils.getRealHeightPixels(AppUtils.appContext)
        }
        height = AppUtils.cachedValue
        // On tall screens the title goes below the video
        if (height > 1800) {
            if (height <= 0) {
                AppUtils.cachedValue = ScreenUtils.getRealHeightPixels(AppUtils.appContext)
            }
            // Scale is height divided by width. A 2340x1080 screen gives about 2.17, which is at
            // least 16:9, so the title is constrained below the player and f1 gets a bottom margin
            // from dimen p4. Both this check and the height > 1800 check must pass.
            val scale = AppUtils.cachedValue.toFloat() / AppUtils.getScreenWidth()
            if (scale >= 1.7777778f) {
                val lp = requireView().findViewById<TextView>(R.id.w1).layoutParams as ConstraintLayout.LayoutParams
                lp.topToBottom = requireView().findViewById<PlayerView>(R.id.w9).id

                val lp2 = requireView().findViewById<TextView>(R.id.f1).layoutParams as ConstraintLayout.LayoutParams
                lp2.bottomMargin = AppUtils.getDimensionPixelSize2(R.dimen.p4)
            }
        }

        // Prices are filled only now, because updatePrices needs the inflated view.
        updatePrices()

        val context = AppUtils.appContext
        val player = ExoPlayerFactory.newSimpleInstance(context, DefaultTrackSelector())
        val mediaSource =
            ExtractorMediaSource.Factory(
                DefaultDataSourceFactory(
                    context, Util.getUserAgent(context, "videostory.template.animatedstorymaker")
                )
            ).createMediaSource(Uri.parse("asset:///pro.mp4"))
        player.addVideoListener(PlayerEventListener(this))
        player.videoScalingMode = 2
        player.prepare(mediaSource)
        // Playback starts as soon as it is prepared and loops forever; onPause and onResume toggle
        // playWhenReady.
        player.playWhenReady = true
        player.repeatMode = Player.REPEAT_MODE_ALL
        val playerView: PlayerView = requireView().findViewById(R.id.w9)
        playerView.player = player

        requireView().findViewById<TextView>(R.id.f1).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.en).setOnClickListener(this)
        requireView().findViewById<AppCompatImageView>(R.id.dh).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.dl).setOnClickListener(this)
        requireView().findViewById<AppCompatImageView>(R.id.gy).setOnClickListener(this)

        val p = (appContext ?: MyApplication.appContext).getSharedPreferences("story", Context.MODE_PRIVATE)
        // NotchHeight defaults to 0. Both spacers take it as their height, and v5 adds it to dimen
        // p_, so a notch of 80 with a dimen of 150 gives 230.
        var notchHeight = p.getInt("NotchHeight", 0)
        requireView().findViewById<Space>(R.id.sf).layoutParams.height = notchHeight
        requireView().findViewById<Space>(R.id.gx).layoutParams.height = notchHeight

        requireView().findViewById<View>(R.id.v5).layoutParams.height = AppUtils.getDimensionPixelSize2(
            R.dimen.p_) + notchHeight

        // IndexedCounter(4) is posted on open and IndexedCounter(3) in onDestroyView.
        AppEventBus.getDefault().post(IndexedCounter(4))

        // The listener is registered on application-context preferences, which outlive this
        // fragment, so it must stay paired with the unregister call in onDestroyView.
        MyApplication.appContext.getSharedPreferences("iab", Context.MODE_PRIVATE)
            .registerOnSharedPreferenceChangeListener(this)

        // Posts "Result" with Play=false when the screen opens; the non-guide path of hideGuide
        // posts Play=true.
        val bundle = Bundle()
        bundle.putString("Type","Pro")
        bundle.putBoolean("Play",false)
        setFragmentResult("Result",bundle)
    }

    override fun onResume() {
        super.onResume()
        // Resumes the looping video when the fragment returns; the safe call skips it if no player
        // is attached.
        val player: PlayerView = requireView().findViewById(R.id.w9)
        player.player?.playWhenReady = true
    }

    override fun onPause() {
        super.onPause()
        val player: PlayerView = requireView().findViewById(R.id.w9)
        player.player?.playWhenReady = false
    }

    /**
     * Clears the shared purchasesListener so the CloudStoreManager instance stops holding the
     * anonymous listener that refers to this fragment.
     */
    internal class ProDismissListener : DialogInterface.OnDismissListener {
        override fun onDismiss(dialog: DialogInterface) {
            CloudStoreManager.getInstance().purchasesListener = null
        }
    }

    /**
     * Releases the player, sets AdState.nativeAdVisible, posts the closing counter and removes the
     * preference listener registered in onViewCreated.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        val player: PlayerView = requireView().findViewById(R.id.w9)
        player.player?.release()
        AdState.nativeAdVisible = true
        AppEventBus.getDefault().post(IndexedCounter(3))
        MyApplication.appContext.getSharedPreferences("iab", Context.MODE_PRIVATE)
            .unregisterOnSharedPreferenceChangeListener(this)
    }

    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences?, key: String?) {
        // Only the free-trial key triggers a redraw; other keys in "iab" are ignored.
        if (key == "EnableFreeTryPro") updatePrices()
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }

    /**
     * For back handling, a terms layout that is on screen is hidden and the paywall stays open.
     * Otherwise hideGuide runs, and any exception is printed instead of propagating.
     */
    override fun removeSelfFromBackStack() {
        val mLlTerms = view?.findViewById<View>(R.id.lq)
        if (mLlTerms != null && mLlTerms.isShown) {
            val termsLayout = view?.findViewById<View>(R.id.lq)
            if (termsLayout != null && termsLayout.visibility != View.GONE) termsLayout.visibility = View.GONE
        } else {
            try {
                hideGuide()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
