/*
 * Shows one template category as a two-column staggered grid and keeps its
 * TemplateRecyclerAdapter's active holders in step with the lifecycle, scrolling, EventBus events
 * and preference changes. The templates come from the constructor's bean or, when that list is
 * empty, from CloudStoreManager's category at the saved tab position. onViewCreated builds the
 * grid and registers with EventBus and the "iab" preferences, and onDestroyView unregisters both,
 * so the two must stay paired. The resumed flag, set in onResume and cleared in onPause, gates
 * event handling. A click passes the template to MainActivity.prepareTemplate and logs analytics
 * labelled by whether this is the FOR_YOU_INDEX tab.
 */
package unnamed

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.jalralin.collagemaker.MyApplication
import com.jalralin.collagemaker.activity.MainActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import videostory.template.animatedstorymaker.R

class StoreTemplatePanel : BaseFragment, SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Tab index into CloudStoreManager's categories; the no-argument constructor leaves it 0, so
     * it is saved in onSaveInstanceState and restored in onViewCreated.
     */
    private var position: Int = 0
    /**
     * The no-argument constructor gives an empty category, which makes onViewCreated fall back to
     * CloudStoreManager's list.
     */
    private val bean: TemplateCategory
    private val tag = "StoreTemplatePanel"

    constructor() {
        this.bean = TemplateCategory()
    }
    constructor(bean: TemplateCategory, position: Int): super() {
        this.bean = bean
        this.position = position
    }

    /**
     * True only between onResume and onPause; onEvent drops every event while it is false.
     */
    var resumed = false;

    private val myScrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            // Holders are refreshed only once scrolling settles, not on every scroll frame.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                val adapter = recyclerView.adapter
                if (adapter is TemplateRecyclerAdapter) {
                    adapter.refreshActiveHolders()
                }
            }
        }
    }

    override fun getScreenName(): String {
        return tag
    }

    override fun getLayoutId(): Int {
        return R.layout.ek
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Undoes the registrations made in onViewCreated, on the same "iab" preferences file.
        EventBus.getDefault().unregister(this)
        MyApplication.appContext.getSharedPreferences("iab", Context.MODE_PRIVATE)
            .unregisterOnSharedPreferenceChangeListener(this)
    }

    @Subscribe
    fun onEvent(event: Any) {
        if (!resumed) return

        if (event is IndexedCounter) {
            // launchWhenResumed holds the body until the lifecycle is resumed, and
            // Dispatchers.Main keeps the view access on the main thread.
            lifecycleScope.launchWhenResumed {
                withContext(Dispatchers.Main) {
                    // Request code 3 refreshes the active holders and 4 releases them; other codes
                    // and event types are ignored.
                    when (event.requestCode) {
                        3 -> {
                            val adapter: RecyclerView? = view?.findViewById(R.id.qe)
                            if (adapter?.adapter is TemplateRecyclerAdapter) {
                                (adapter.adapter as TemplateRecyclerAdapter).refreshActiveHolders()
                            }
                        }
                        4 -> {
                            val adapter: RecyclerView? = view?.findViewById(R.id.qe)
                            if (adapter?.adapter is TemplateRecyclerAdapter) {
                                (adapter.adapter as TemplateRecyclerAdapter).releaseActiveHolders()
                            }
                        }
                    }
                }
            }
        }
    }

    override fun onPause() {
        super.onPause()
        resumed = false
        // Releases the active holders while the panel is not in front; onResume refreshes them
        // again.
        val adapter: RecyclerView? = view?.findViewById(R.id.qe)
        if (adapter?.adapter is TemplateRecyclerAdapter) {
            (adapter.adapter as TemplateRecyclerAdapter).releaseActiveHolders()
        }
    }

    override fun onResume() {
        super.onResume()
        resumed = true

        // While a SubscribeProFragment found by its class-name tag is visible, the refresh is
        // skipped, though resumed is already true.
        val subPro = getHostActivity().supportFragmentManager.findFragmentByTag(SubscribeProFragment::class.java.name)
        if (subPro?.isVisible == true) return
        val sub = getHostActivity().supportFragmentManager.findFragmentByTag(SubscribeProFragment::class.java.name)
        if (sub?.isVisible == true) return

        val adapter: RecyclerView? = view?.findViewById(R.id.qe)
        if (adapter?.adapter is TemplateRecyclerAdapter) {
            (adapter.adapter as TemplateRecyclerAdapter).refreshActiveHolders()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt("position", position)
    }

    override fun onSharedPreferenceChanged(sharedPreference: SharedPreferences?, key: String?) {
        // A null or empty key matches neither branch below, so it returns early.
        if (key == null || key.isEmpty()) return

        // A change to "SubscribePro" makes the adapter refresh its pro status.
        if (key == "SubscribePro") {
            val adapter: RecyclerView? = view?.findViewById(R.id.qe)
            if (adapter?.adapter is TemplateRecyclerAdapter) {
                (adapter.adapter as TemplateRecyclerAdapter).refreshProStatus()
            }
        } else if (key.startsWith("NewTemplate_")) {
            // Each template whose packageName occurs anywhere in the key is re-bound with the
            // "new" payload, e.g. key "NewTemplate_a.b" re-binds the template with packageName
            // "a.b".
            val adapter: RecyclerView? = view?.findViewById(R.id.qe)
            if (adapter?.adapter is TemplateRecyclerAdapter) {
                (adapter.adapter as TemplateRecyclerAdapter).templates.forEachIndexed { index, animatedTemplate ->
                    if (key.contains(animatedTemplate.packageName)) {
                        (adapter.adapter as TemplateRecyclerAdapter).notifyItemChanged(index, "new")
                    }
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (savedInstanceState != null) {
            // Restores the tab index, which a recreated panel would otherwise have as 0.
            this.position = savedInstanceState.getInt("position")
        }
        backPressedCallback.isEnabled = false
        val mRecyclerView: RecyclerView = requireView().findViewById(R.id.qe)
        mRecyclerView.layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        var templateItems = bean.templates
        // The size check stops an out-of-range index, e.g. position 5 with 3 cloud categories
        // keeps the empty list.
        if (templateItems.isEmpty() && position < CloudStoreManager.instance.templateItems.size) {
            templateItems = CloudStoreManager.instance.templateItems[position].templates
        }
        // The adapter gets the same list the click handler indexes, so a clicked position maps to
        // the same template.
        mRecyclerView.adapter = TemplateRecyclerAdapter(this, lifecycleScope, templateItems)
        RecyclerClickListener.attach(mRecyclerView).setOnItemClickListener(
            object : RecyclerClickListener.ItemClickListener {
                override fun onItemClick(parent: RecyclerView, child: RecyclerView.ViewHolder, position: Int, v: View) {
                    // Rapid repeated taps are ignored.
                    if (ClickGuard.isFastClick()) return
                    if (child is TemplateRecyclerAdapter.ItemViewHolder) {
                        val item = templateItems[position]
                        // Hides the new mark as soon as the item is opened.
                        if (child.newMark?.isShown == true && child.newMark?.visibility != View.GONE) {
                            child.newMark?.visibility = View.GONE
                        }
                        (activity as? MainActivity)?.apply {
                            prepareTemplate(item, false)
                        }

                        // The clicked item's adapter position shadows the tab index field, so the
                        // field is qualified here.
                        if (this@StoreTemplatePanel.position == FOR_YOU_INDEX) {
                            AnalyticsLogger.logSelectContent(
                                appContext,
                                "StoreTemplateClick",
                                "StoreTemplateClick_ForYou_${item.name}"
                            )
                        } else {
                            AnalyticsLogger.logSelectContent(
                                appContext,
                                "StoreTemplateClick",
                                "StoreTemplateClick_${item.category}_${item.name}"
                            )
                        }
                    }
                }
            })

        // Registered after the grid and adapter exist, so events and preference changes find the
        // RecyclerView set up.
        EventBus.getDefault().register(this)
        MyApplication.appContext.getSharedPreferences("iab", Context.MODE_PRIVATE)
            .registerOnSharedPreferenceChangeListener(this)
    }

    companion object {
        const val FOR_YOU_INDEX = 0
    }

    /**
     * The panel holds nothing of its own to release here.
     */
    override fun releaseResources() {
    }
}
