/*
 * Shows the template store screen. It builds one tab and one pager page per template category from
 * CloudStoreManager, or shows placeholder tabs and a retry view when there are no categories. It
 * can also open a NewTemplatesFragment once every template reports a new video file. onViewCreated
 * sets up the header, the subscription button and the tabs, then registers the fragment as a
 * store-data listener and as a listener on the "iab" preferences; onDestroyView removes both.
 * Server updates for store type 4 rebuild the tabs at once, or are held in pendingStoreUpdate
 * while paused and applied in onResume.
 */
package unnamed

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.Space
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.jalralin.collagemaker.MyApplication
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus as AppEventBus
import org.json.JSONObject
import videostory.template.animatedstorymaker.R

class StoreFragment : PresenterFragment<Any, StorePresenter>(), CloudStoreManager.StoreDataChangeListener,
    SharedPreferences.OnSharedPreferenceChangeListener {

    companion object {
        const val INITIAL_POSITION = 0

    }


    /**
     * Updated by the tab listener, saved under "position" in onSaveInstanceState, restored in
     * onViewCreated, and applied to the pager after each rebuild.
     */
    private var selectedTabPosition = INITIAL_POSITION
    private var pagerAdapter: CategoryPagerAdapter? = null
    private var isPaused = false
    /**
     * Read once when the fragment is constructed; after that, onSharedPreferenceChanged keeps it
     * and the subscription button in step with the "iab" preferences.
     */
    private var isSubscribedPro = run {
        ColorUtils2.ensureInit(appContext)
        getPreferences(appContext, "iab").getBoolean("SubscribePro", false)
    }
    /**
     * Stops a second checkNewTemplates call from running while an earlier check, including its
     * coroutine, is in progress.
     */
    private val isChecking = AtomicBoolean(false)
    /**
     * Kept so each rebuild can detach the previous mediator before it attaches a new one to the
     * same TabLayout and ViewPager2.
     */
    private var tabMediator: TabLayoutMediator? = null
    /**
     * Kept so each rebuild removes the previous listener; otherwise every rebuild would add one
     * more and styling and logging would run once per rebuild.
     */
    private var tabSelectedListener: TabLayout.OnTabSelectedListener? = null
    /**
     * Set when a type 4 server update arrives while paused; onResume clears it and rebuilds the
     * tabs if a view exists.
     */
    private var pendingStoreUpdate = false

    override fun getScreenName(): String {
        return "ImageStoreFragment"
    }

    override fun createPresenter(): StorePresenter {
        return StorePresenter()
    }

    override fun getLayoutId(): Int {
        return R.layout.bs
    }

    /**
     * Click handler for the retry view shown by setupTabs when there are no categories. It asks
     * the store to load, and a type 4 server update from that load reaches onStoreDataChanged.
     */
    object RetryClickListener : View.OnClickListener {
        override fun onClick(v: View?) {
            CloudStoreManager.instance.initIfEmpty()
        }
    }

    // Falls back to the application context when no context is available.
    private fun getPreferences(context: Context?, name: String): SharedPreferences {
        return if (context == null) {
            MyApplication.appContext.getSharedPreferences(name, Context.MODE_PRIVATE)
        } else {
            context.getSharedPreferences(name, Context.MODE_PRIVATE)
        }
    }

    /**
     * Adds the new-templates panel only after every guard passes: the adapter is not empty, no
     * check is running, the new-user guide preference is off, the new-template dialog preference
     * is on, and the guide fragment is not visible. Each return after the flag is set clears the
     * flag first, so later calls are not locked out.
     */
    fun checkNewTemplates() {
        // A null adapter does not stop the check: null?.itemCount is null, and null == 0 is false,
        // so the first setupTabs call gets past this guard.
        if (pagerAdapter?.itemCount == 0) {
            return
        }
        if (isChecking.get()) return
        isChecking.set(true)
        val prefs = getPreferences(appContext, "story")
        if (prefs.getBoolean("EnableNewUserGuide", true)) {
            isChecking.set(false)
            return
        }

        val prefsIab = getPreferences(appContext, "iab")
        if (!prefsIab.getBoolean("enableNewTemplateDialog", true)) {
            isChecking.set(false)
            return
        }

        val newUsrGuideFrag = mActivity.supportFragmentManager.findFragmentByTag(NewUserGuideFragment::class.java.name)
        if (newUsrGuideFrag?.isVisible == true) {
            isChecking.set(false)
            return
        }

        // The list is captured before the launch, so the coroutine checks the same templates it
        // then hands to the panel.
        val templates = CloudStoreManager.instance.templates
        if (templates.isNotEmpty()) {
            // invokeOnCompletion runs whether the job completes, fails or is cancelled, so
            // isChecking is released in each case.
            CoroutineScopes.scope
                .launch {
                    // The scan stops at the first template without a new video file. With three
                    // templates where the second lacks one, no panel is added.
                    var allVideosReady = true
                    for (template in templates) {
                        if (!template.hasNewVideoFile()) {
                            allVideosReady = false
                            break
                        }
                    }

                    // The coroutine can finish after the fragment is detached, and requireActivity
                    // would then throw, so the isAdded check comes first.
                    if (allVideosReady && this@StoreFragment.isAdded) {
                        AppEventBus.getDefault().post(IndexedCounter(4))
                        val hostFm = requireActivity()
                        val frag = NewTemplatesFragment()
                        frag.templates = templates
                        // commitAllowingStateLoss lets the transaction go through even if the
                        // activity state has already been saved.
                        hostFm.supportFragmentManager.beginTransaction()
                            .add(R.id.jf, frag, NewTemplatesFragment::class.java.name)
                            .addToBackStack(null)
                            .commitAllowingStateLoss()
                    }
                }.invokeOnCompletion { isChecking.set(false) }
        } else {
            isChecking.set(false)
        }
        // When a coroutine is launched, the flag is cleared once it finishes.
    }

    /**
     * Has two paths. With no categories, it shows the retry view, eight blank tabs and a single
     * placeholder page, and sets up no mediator or listener. Otherwise it hides the retry view,
     * clears the tabs, runs checkNewTemplates, and then installs a new adapter, mediator and
     * selection listener before it restores the selected page.
     */
    fun setupTabs() {
        val items = ArrayList(CloudStoreManager.instance.templateItems)
        if (items.isEmpty()) {
            // isShown is true only when the view and all its ancestors are visible. Returning here
            // keeps repeated empty calls from adding another eight placeholder tabs.
            if (requireView().findViewById<View>(R.id.ml)?.isShown == true) return
            val retryView = requireView().findViewById<View>(R.id.ml)
            if (retryView != null && retryView.visibility != View.VISIBLE) {
                retryView.visibility = View.VISIBLE
            }
            requireView().findViewById<View>(R.id.ml).setOnClickListener(RetryClickListener)
            val category = TemplateCategory()
            for (i in 0..3) {
                category.templates.add(Template("", true, JSONObject(), null))
            }
            items.add(category)
            // Only the first placeholder tab is selected, because tabCount is 0 only for the first
            // addTab call.
            for (i in 0..7) {
                val tabLayout = requireView().findViewById<TabLayout>(R.id.tf)
                val tab = tabLayout.newTab()
                tab.setCustomView(R.layout.en)
                tab.customView?.findViewById<TextView>(R.id.title)?.text = "           "
                tab.customView?.findViewById<TextView>(R.id.title)?.setBackgroundResource(R.drawable.d1)
                tabLayout.addTab(tab, tabLayout.tabCount == 0)
            }
            pagerAdapter = CategoryPagerAdapter(this, items)
            requireView().findViewById<ViewPager2>(R.id.wi).adapter = pagerAdapter
            return
        }

        val retryView = requireView().findViewById<View>(R.id.ml)
        if (retryView != null && retryView.visibility != View.GONE) {
            retryView.visibility = View.GONE
        }
        // Removes placeholder or old tabs before the mediator fills the strip from the new
        // adapter.
        requireView().findViewById<TabLayout>(R.id.tf).removeAllTabs()
        // Runs before the new adapter is assigned, so its item-count guard sees the previous
        // adapter: null on the first build, or the one-page placeholder adapter.
        checkNewTemplates()

        pagerAdapter = CategoryPagerAdapter(this, items)
        requireView().findViewById<ViewPager2>(R.id.wi).adapter = pagerAdapter
        // Keeps every category page alive off screen; with 6 categories, the limit is 6.
        requireView().findViewById<ViewPager2>(R.id.wi).offscreenPageLimit = items.size
        tabMediator?.detach()
        // The two true arguments turn on autoRefresh and smoothScroll, so the tabs are rebuilt
        // when the adapter's data changes.
        tabMediator = TabLayoutMediator(
            requireView().findViewById(R.id.tf),
            requireView().findViewById(R.id.wi),
            true,
            true
        ) { tab: TabLayout.Tab, position: Int ->
            tab.setCustomView(R.layout.en)

            val item = pagerAdapter!!.categories[position]

            // The first tab always uses a string resource. Other tabs try the locale key, then
            // "en", then packageName. optString returns "" for a missing key, so with textMap
            // {"en":"Birthday"} and locale "fr" the title is "Birthday". The packageName fallback
            // applies only when textMap is null.
            val categoryName = if (position == 0) {
                getString(R.string.cq)
            } else {
                val language = ColorUtils2.getLocaleKey(mActivity)
                var tempTX = item.textMap?.optString(language)

                if (tempTX.isNullOrEmpty()) {
                    tempTX = item.textMap?.optString("en")
                }

                if (tempTX == null) {
                    tempTX = item.packageName
                }
                tempTX
            }

            if (tab.customView != null) {
                tab.tag = item.packageName
                tab.customView?.findViewById<TextView>(R.id.title)?.text = categoryName
                val newBadge = tab.customView?.findViewById<View>(R.id.oj)
                val context = context
                // This shadows the title computed above and holds the package name, which makes up
                // the "NewCategory_" preference key that decides whether the badge shows.
                val categoryName = item.packageName
                val newItem = if (categoryName == null) {
                    false
                } else {
                    getPreferences(context, "iab").getBoolean("NewCategory_" + categoryName, false)
                }
                if (newBadge != null) {
                    val visibility = if (newItem) View.VISIBLE else View.GONE
                    if (newBadge.visibility != visibility) {
                        newBadge.visibility = visibility
                    }
                }

                // When a tab is bound, the first tab gets the selected style and the last tab gets
                // extra end padding.
                if (position == 0) {
                    tab.customView?.findViewById<TextView>(R.id.title)?.setTextColor(Color.parseColor("#FFFFFF"))
                    tab.customView?.findViewById<TextView>(R.id.title)?.setBackgroundResource(R.drawable.d3)
                } else if (position == items!!.size - 1) {
                    tab.customView?.setPaddingRelative(0, 0, AppUtils.getDimensionPixelSize2(R.dimen.q2), 0)
                }

            }
        }
        tabMediator?.attach()

        tabSelectedListener?.let { requireView().findViewById<TabLayout>(R.id.tf).removeOnTabSelectedListener(it) }
        val tabListener = object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {}
            override fun onTabUnselected(tab: TabLayout.Tab) {
                tab.customView?.findViewById<TextView>(R.id.title)?.setTextColor(Color.parseColor("#262223"))
                tab.customView?.findViewById<TextView>(R.id.title)?.setBackgroundResource(R.drawable.d4)
            }

            override fun onTabSelected(tab: TabLayout.Tab) {
                selectedTabPosition = tab.position
                val view = tab.customView

                // Hiding the badge and writing false under "NewCategory_" + tag keeps it from
                // coming back on the next rebuild. The tag is the packageName set when the
                // mediator bound the tab.
                if (view?.findViewById<View>(R.id.oj)?.isShown == true) {
                    val newBadge = view.findViewById<View>(R.id.oj)
                    if (newBadge != null && newBadge.visibility != View.GONE) {
                        newBadge.visibility = View.GONE
                    }
                    val category = tab.tag as String
                    getPreferences(appContext, "iab").edit().putBoolean("NewCategory_" + category, false).apply()
                }

                view?.findViewById<TextView>(R.id.title)?.setTextColor(Color.parseColor("#FFFFFF"))
                view?.findViewById<TextView>(R.id.title)?.setBackgroundResource(R.drawable.d3)

                // Logs "StoreClick_" followed by the tab's package-name tag, for example
                // "StoreClick_null" when the category has none.
                StringBuilder().append("StoreClick_").append(tab.tag).toString().also {
                    AnalyticsLogger.logSelectContent(
                        appContext, "StoreClick", it
                    )
                }

            }
        }
        tabSelectedListener = tabListener
        requireView().findViewById<TabLayout>(R.id.tf).addOnTabSelectedListener(tabListener)

        // The call is posted so that setCurrentItem runs after the new adapter and tabs are in
        // place. Inside the runnable, the fragment's nullable view is read, so a destroyed view is
        // skipped.
        requireView().findViewById<ViewPager2>(R.id.wi)?.post(Runnable {
            view?.findViewById<ViewPager2>(R.id.wi)?.setCurrentItem(selectedTabPosition)
        })
    }

    /**
     * Only server updates for store type 4 rebuild the tabs; one that arrives while the fragment
     * is paused is applied on resume.
     */
    override fun onStoreDataChanged(storeType: Int, isServer: Boolean) {
        if (!isServer) return

        if (storeType == 4 && !isPaused) {
            setupTabs()
        } else if (storeType == 4) {
            pendingStoreUpdate = true
        }
    }

    /**
     * Undoes both registrations made in onViewCreated so that store updates and preference changes
     * no longer reach a fragment without a view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        CloudStoreManager.instance.removeListener(this)
        getPreferences(MyApplication.appContext, "iab").unregisterOnSharedPreferenceChangeListener(this)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Hides or shows the activity container the new-templates panel is added to, together with
        // this fragment.
        requireActivity().findViewById<FrameLayout>(R.id.jf).visibility = if (hidden) View.INVISIBLE else View.VISIBLE
    }

    override fun onPause() {
        super.onPause()
        isPaused = true
    }

    override fun onResume() {
        super.onResume()
        // Runs while isPaused is still true; a deferred rebuild is applied only if the view
        // exists.
        checkNewTemplates()
        isPaused = false
        if (pendingStoreUpdate && view != null) {
            pendingStoreUpdate = false
            setupTabs()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt("position", selectedTabPosition)
    }

    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences?, key: String?) {
        if (key == null) return

        // Any "SubscribePro" or "Template_" key re-reads the subscription flag from the "iab"
        // file. When subscribed, the Pro button shows one image and is disabled; otherwise it
        // shows the other image and is clickable.
        if (key == "SubscribePro" || key.startsWith("Template_")) {
            isSubscribedPro = getPreferences(appContext, "iab").getBoolean("SubscribePro", false)
            if (isSubscribedPro) {
                requireView().findViewById<AppCompatImageView>(R.id.eh).setImageResource(R.drawable.`is`)
                requireView().findViewById<ImageView>(R.id.eh).apply { isEnabled = false }
            } else {
                requireView().findViewById<AppCompatImageView>(R.id.eh).setImageResource(R.drawable.lq)
                requireView().findViewById<ImageView>(R.id.eh).apply { isEnabled = true }
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        if (bundle != null) {
            // Restores the tab saved in onSaveInstanceState; it is applied by the posted
            // setCurrentItem at the end of setupTabs.
            selectedTabPosition = bundle.getInt("position")
        }

        backPressedCallback.isEnabled = false
        AnalyticsLogger.logPageView(appContext, "PV_StorePage")
        if (!isSubscribedPro) AnalyticsLogger.logPageView(appContext, "PV_StorePro")

        val layoutParams = requireView().findViewById<Space>(R.id.sf).layoutParams
        // The spacer height comes from the stored NotchHeight and is 0 when none has been saved.
        layoutParams.height = getPreferences(appContext, "story").getInt("NotchHeight", 0)

        requireView().findViewById<TextView>(R.id.w1).typeface = TypefaceCache.loadTypeface(context, "Montserrat-Bold.ttf")
        requireView().findViewById<TextView>(R.id.w2).typeface = TypefaceCache.loadTypeface(context, "Montserrat-Bold.ttf")

        val threshold = AppUtils.getDimensionPixelSize2(R.dimen.oq)
        requireView().findViewById<AppBarLayout>(R.id.ca).addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { _, verticalOffset ->
            val title2 = this@StoreFragment.view?.findViewById<TextView>(R.id.w2)
            if (title2 != null) {
                // verticalOffset is 0 when the bar is expanded and grows more negative as it
                // collapses. With a threshold of 100, an offset of -150 shows the second title and
                // -50 hides it.
                val visibility = if (-verticalOffset > threshold) View.VISIBLE else View.GONE
                if (title2.visibility != visibility) {
                    title2.visibility = visibility
                }
            }
        })

        if (isSubscribedPro) {
            requireView().findViewById<AppCompatImageView>(R.id.eh).setImageResource(R.drawable.`is`)
            requireView().findViewById<ImageView>(R.id.eh).apply { isEnabled = false }
        } else {
            requireView().findViewById<AppCompatImageView>(R.id.eh).setImageResource(R.drawable.lq)
            requireView().findViewById<ImageView>(R.id.eh).apply { isEnabled = true }
        }

        // Opens SubscribeProFragment in the jh container with PRO_FROM set to "Store". The
        // transaction is added to the back stack, and a commit that throws IllegalStateException
        // is only printed.
        requireView().findViewById<AppCompatImageView>(R.id.eh).setOnClickListener {
            AnalyticsLogger.logSelectContent(appContext, "StoreClick", "StoreClick_Pro")
            val activity = mActivity
            val args = Bundle()
            args.putString("PRO_FROM", "Store")
            val fragment = Fragment.instantiate(activity, SubscribeProFragment::class.java.name)
            fragment.arguments = args
            val transaction = activity.supportFragmentManager.beginTransaction()
            transaction.replace(R.id.jh, fragment, SubscribeProFragment::class.java.name)
            transaction.addToBackStack(null)
            try {
                transaction.commitAllowingStateLoss()
            } catch (e: IllegalStateException) {
                e.printStackTrace()
            }
        }

        // Runs before the store load starts, so with no data yet the placeholder tabs show until a
        // type 4 server update rebuilds them.
        setupTabs()

        val cloudInstance = CloudStoreManager.instance
        if (!cloudInstance.templatesReady || cloudInstance.templateItems.isEmpty()) {
            cloudInstance.initIfEmpty()
        }

        val storeManager = CloudStoreManager.instance
        // The contains check prevents a second registration when the view is created again for the
        // same fragment instance.
        if (!storeManager.storeDataChangeListeners.contains(this)) {
            storeManager.storeDataChangeListeners.add(this)
        }
        getPreferences(MyApplication.appContext, "iab")
            .registerOnSharedPreferenceChangeListener(this)
    }
}
