/*
 * Shows the user's saved stories in a RecyclerView that is filled from the repository's story
 * LiveData, and switches the list in and out of a manage (delete) mode. Tapping position 0 opens
 * the subscription fragment. Tapping any other row puts that story in AppState and starts
 * EditActivity with the template's extras. A long press or the dw button toggles manage mode, and
 * while it is on the back callback is enabled. A row's ds button opens a confirmation dialog whose
 * listener removes the story from the adapter and the view model. The fragment watches the "iab"
 * preferences for SubscribePro so it can redraw item 0, registering in onViewCreated and
 * unregistering in onDestroyView.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.view.View
import android.widget.Space
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.jalralin.collagemaker.MyApplication
import com.jalralin.collagemaker.activity.EditActivity
import com.jalralin.collagemaker.activity.MainActivity
import com.jalralin.collagemaker.activity.SettingActivity
import com.google.android.material.floatingactionbutton.FloatingActionButton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import videostory.template.animatedstorymaker.R

class StoryFragment : PresenterFragment<Any, StoryPresenter>(), CloudStoreManager.StoreDataChangeListener, View.OnClickListener,
    SharedPreferences.OnSharedPreferenceChangeListener {
    companion object {
        const val ZERO_CONSTANT = 0
    }

    /**
     * Scoped to this fragment; its repository's storyLiveData is the only source of the list
     * contents.
     */
    private val viewModel by viewModels<StoryViewModel>()

    /**
     * Created once with an empty list; initStoryList refills dataList and the delete confirmation
     * edits it directly.
     */
    private val storyAdapter = StoryAdapter(this, arrayListOf(), this)

    override fun createPresenter(): StoryPresenter {
        return StoryPresenter()
    }

    override fun getLayoutId(): Int {
        return R.layout.bt
    }

    /**
     * In manage mode this only leaves manage mode instead of doing anything else; outside manage
     * mode it does nothing.
     */
    override fun removeSelfFromBackStack() {
        if (storyAdapter.deleteMode) {
            setManageMode(false)
        }
    }

    /**
     * Every row is redrawn because each one depends on deleteMode. The settings button (eq) and
     * the add button (db) are hidden while managing, and dw switches icons. The visibility checks
     * skip writes that would change nothing.
     */
    fun setManageMode(manage: Boolean) {
        storyAdapter.deleteMode = manage
        storyAdapter.notifyDataSetChanged()
        // Back handling is intercepted only while managing, so a back press first leaves manage
        // mode.
        backPressedCallback.isEnabled = manage
        if (storyAdapter.deleteMode) {
            view?.findViewById<AppCompatImageView>(R.id.eq)?.let {
                if (it.visibility != View.GONE) {
                    it.visibility = View.GONE
                }
            }
            view?.findViewById<FloatingActionButton>(R.id.db)?.let {
                if (it.visibility != View.GONE) {
                    it.visibility = View.GONE
                }
            }
            view?.findViewById<AppCompatImageView>(R.id.dw)?.setImageResource(R.drawable.i4)
        } else {
            view?.findViewById<AppCompatImageView>(R.id.eq)?.let {
                if (it.visibility != View.VISIBLE) {
                    it.visibility = View.VISIBLE
                }
            }
            view?.findViewById<FloatingActionButton>(R.id.db)?.let {
                if (it.visibility != View.VISIBLE) {
                    it.visibility = View.VISIBLE
                }
            }
            // The dw background is cleared only when leaving manage mode, before the normal icon
            // is restored.
            view?.findViewById<AppCompatImageView>(R.id.dw)?.background = null
            view?.findViewById<AppCompatImageView>(R.id.dw)?.setImageResource(R.drawable.gq)
        }
    }

    override fun getScreenName(): String {
        return "ImageStoryFragment"
    }

    /**
     * Copies the current LiveData value at once so rows appear before the observer fires, then
     * observes with viewLifecycleOwner so updates stop when the view is destroyed. Called from
     * onViewCreated and when the store data changes.
     */
    fun initStoryList() {
        val storyLiveData = viewModel.repository.storyLiveData
        // A null value skips the copy, and the list stays as it is until the observer delivers
        // data.
        storyLiveData.value?.let {
            storyAdapter.dataList.clear()
            storyAdapter.dataList.addAll(it)
            storyAdapter.notifyDataSetChanged()
        }
        storyLiveData.observe(viewLifecycleOwner, Observer {
            storyAdapter.dataList.clear()
            storyAdapter.dataList.addAll(it)
            storyAdapter.notifyDataSetChanged()
            // The empty notice is updated only on observer callbacks, so onViewCreated sets it
            // again after the first copy.
            view?.findViewById<TextView>(R.id.vo)?.let { emptyNotice ->
                val visibility = if (storyAdapter.isDataEmpty) View.VISIBLE else View.GONE
                if (emptyNotice.visibility != visibility) {
                    emptyNotice.visibility = visibility
                }
            }
        })
        requireView().findViewById<RecyclerView>(R.id.qe).adapter = storyAdapter

        val clickSupport = RecyclerClickListener.attach(requireView().findViewById<RecyclerView>(R.id.qe))
        clickSupport.setOnItemClickListener(object : RecyclerClickListener.ItemClickListener {
            override fun onItemClick(
                parent: RecyclerView,
                holder: RecyclerView.ViewHolder,
                position: Int,
                child: View
            ) {
                // Position 0 is the pro banner row. Manage mode is turned off first, then
                // SubscribeProFragment replaces container jh with PRO_FROM set to "MyStoryBanner"
                // and is added to the back stack so back returns here.
                if (position == 0) {
                    AnalyticsLogger.logSelectContent(
                        appContext,
                        "MyStoryClick",
                        "MyStoryClick_ProBanner"
                    )
                    if (storyAdapter.deleteMode) {
                        setManageMode(false)
                    }
                    val activity = attachedActivity
                    val bundle = Bundle().apply { putString("PRO_FROM", "MyStoryBanner") }
                    val fragment = Fragment.instantiate(activity, SubscribeProFragment::class.java.name)
                    fragment.arguments = bundle
                    val transaction = activity.supportFragmentManager.beginTransaction()
                    transaction.replace(R.id.jh, fragment, SubscribeProFragment::class.java.name)
                    transaction.addToBackStack(null)
                    // Allowing state loss lets the commit run after state is saved. An
                    // IllegalStateException is only printed, so the navigation simply does not
                    // happen.
                    try {
                        transaction.commitAllowingStateLoss()
                    } catch (e: IllegalStateException) {
                        e.printStackTrace()
                    }
                } else {
                    // In manage mode, taps on story rows do nothing; only long press and the
                    // buttons act.
                    if (storyAdapter.deleteMode) {
                        return
                    }
                    // Rows whose itemView tag is not a StoryData are ignored.
                    if (holder.itemView.tag is StoryData) {
                        val activity = attachedActivity as MainActivity
                        val story = holder.itemView.tag as StoryData
                        Logger.debug(activity.logTag, "gotoEditPage")
                        val sharedPreferences = activity.getSharedPreferences("story", Context.MODE_PRIVATE)
                        // A stored value of -1 (the default when the key is absent) logs the Start
                        // phase of the user flow; any other stored value skips it.
                        if (sharedPreferences.getInt("UserFlowStoryState", -1) == -1) {
                            AnalyticsLogger.logUserFlowStory(activity, EditPhase.Start)
                        }
                        // Global state holding the story being edited, set before the edit
                        // activity is started.
                        AppState.editingStory = story
                        val intent = Intent(activity, EditActivity::class.java)
                        intent.putExtra("PATH_KEY", story.storyEntity.resPath)
                        intent.putExtra("TEMPLATE_PRO", story.storyEntity.pro)
                        intent.putExtra("TEMPLATE_NAME", story.storyEntity.name)
                        intent.putExtra("TEMPLATE_FILTER", story.storyEntity.recommendFilter)
                        intent.putExtra("TEMPLATE_VIDEO", story.storyEntity.enableVideo)
                        intent.putExtra("TEMPLATE_RATIO", story.storyEntity.templateRatio)
                        intent.putExtra("TEMPLATE_PACKAGEID", story.storyEntity.packageId)
                        // MUSIC_NAME is added only when the music path is non-empty. A null music
                        // gives a null path, so the extra is left out.
                        if (!story.storyEntity.music?.path.isNullOrEmpty()) {
                            intent.putExtra("MUSIC_NAME", story.storyEntity.music?.musicName)
                        }
                        intent.putExtra("FROM", "MyStory")
                        activity.startActivity(intent)
                    }
                }
            }
        })

        //长按进入delete模式
        clickSupport.setOnItemLongClickListener(object : RecyclerClickListener.LongClickListener {
            // Applies to every row, including the banner. It logs DeleteDone when leaving manage
            // mode and PressManageStory when entering it, then toggles. Returning true consumes
            // the long press.
            override fun onItemLongClick(
                parent: RecyclerView,
                holder: RecyclerView.ViewHolder,
                position: Int,
                child: View
            ): Boolean {
                if (storyAdapter.deleteMode) {
                    AnalyticsLogger.logSelectContent(
                        appContext,
                        "MyStoryClick",
                        "MyStoryClick_DeleteDone"
                    )
                } else {
                    AnalyticsLogger.logSelectContent(
                        appContext,
                        "MyStoryClick",
                        "MyStoryClick_PressManageStory"
                    )
                }
                setManageMode(!storyAdapter.deleteMode)
                return true
            }
        })
    }

    /**
     * Only a change of type 4 that reports changed = true reloads the list; every other
     * notification is ignored.
     */
    override fun onStoreDataChanged(type: Int, changed: Boolean) {
        if (changed && type == 4) {
            initStoryList()
        }
    }

    /**
     * Shared click handler for the row ds buttons and the top-level dw, db and eq views,
     * dispatched by view id.
     */
    override fun onClick(v: View?) {
        if (v == null) {
            return
        }
        when (v.id) {
            // The clicked view's tag carries the StoryData to delete; views without it do nothing.
            R.id.ds -> {
                if (v.tag is StoryData) {
                    val confirmListener = View.OnClickListener {
                        AnalyticsLogger.logSelectContent(
                            appContext,
                            "MyStoryClick",
                            "MyStoryClick_ConfirmDelete"
                        )
                        // The row is removed from the adapter first so it disappears at once, and
                        // then the view model deletes it. remove drops only the first entry equal
                        // to the tag.
                        storyAdapter.dataList.remove(v.tag as StoryData)
                        storyAdapter.notifyDataSetChanged()
                        viewModel.deleteStory(v.tag as StoryData)
                        view?.findViewById<TextView>(R.id.vo)?.let { emptyNotice ->
                            val visibility = if (storyAdapter.isDataEmpty) View.VISIBLE else View.GONE
                            if (emptyNotice.visibility != visibility) {
                                emptyNotice.visibility = visibility
                            }
                        }
                    }
                    // The dialog is shown by replacing container jh with a back-stack transaction,
                    // and the deletion runs from the listener stored in cancelListener.
                    val deleteDialog = attachedActivity.supportFragmentManager.fragmentFactory
                        .instantiate(attachedActivity.classLoader, DeleteConfirmDialog::class.java.name) as DeleteConfirmDialog
                    deleteDialog.cancelListener = confirmListener
                    deleteDialog.titleRes = R.string.bc
                    val activity = attachedActivity
                    val transaction = activity.supportFragmentManager.beginTransaction()
                    transaction.replace(R.id.jh, deleteDialog, DeleteConfirmDialog::class.java.name)
                    transaction.addToBackStack(null)
                    try {
                        transaction.commitAllowingStateLoss()
                    } catch (e: IllegalStateException) {
                        e.printStackTrace()
                    }
                }
            }

            R.id.db -> {
                AnalyticsLogger.logSelectContent(
                    appContext,
                    "MyStoryClick",
                    "MyStoryClick_Add"
                )
                // Caps stories at 100. For example, a count of 99 opens the store, while 100 shows
                // a toast and returns.
                if (AppState.storyCount >= 100) {
                    AppUtils.showToast(getString(R.string.iu))
                    return
                }
                // Leaves manage mode before the host opens the store. The cast assumes the host is
                // MainActivity.
                setManageMode(false)
                val activity = attachedActivity
                (activity as MainActivity).showStore(true)
            }

            R.id.dw -> {
                // With an item count of one, this button never enters manage mode: it logs
                // DeleteDone and forces manage mode off.
                if (storyAdapter.itemCount == 1) {
                    AnalyticsLogger.logSelectContent(appContext, "MyStoryClick", "MyStoryClick_DeleteDone")
                    setManageMode(false)
                    return
                }
                if (storyAdapter.deleteMode) {
                    AnalyticsLogger.logSelectContent(
                        appContext,
                        "MyStoryClick",
                        "MyStoryClick_DeleteDone"
                    )
                } else {
                    AnalyticsLogger.logSelectContent(
                        appContext,
                        "MyStoryClick",
                        "MyStoryClick_Delete"
                    )
                }
                setManageMode(!storyAdapter.deleteMode)
            }

            // Opens SettingActivity from the host activity.
            R.id.eq -> {
                AnalyticsLogger.logSelectContent(appContext, "MyStoryClick", "MyStoryClick_Settings")
                val intent = Intent()
                intent.setClass(attachedActivity, SettingActivity::class.java)
                attachedActivity.startActivity(intent)
            }
        }
    }

    /**
     * Undoes the preference registration made in onViewCreated, so a fragment without a view stops
     * reacting to SubscribePro changes, and detaches from CloudStoreManager.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        CloudStoreManager.getInstance().removeListener(this)
        MyApplication.appContext.getSharedPreferences("iab", Context.MODE_PRIVATE)
            .unregisterOnSharedPreferenceChangeListener(this)
    }

    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences?, key: String?) {
        // Reacts only to SubscribePro while attached. launchWhenResumed holds the update until the
        // fragment is resumed, and the Main dispatcher keeps adapter access on the UI thread. Only
        // item 0, the banner, is rebound with the new subscription flag.
        if (key == "SubscribePro" && isAdded) {
            lifecycleScope.launchWhenResumed {
                withContext(Dispatchers.Main) {
                    val preferences = (AppUtils.context ?: MyApplication.appContext)
                        .getSharedPreferences("iab", Context.MODE_PRIVATE)
                    storyAdapter.isSubscribed = preferences.getBoolean("SubscribePro", false)
                    storyAdapter.notifyItemChanged(0)
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Back interception stays off until manage mode is entered.
        backPressedCallback.isEnabled = false
        AnalyticsLogger.logPageView(appContext, "PV_MyStoryPage")
        // The banner page view is logged only for users without SubscribePro, since a false or
        // missing flag counts as not subscribed.
        if (!(appContext ?: MyApplication.appContext).getSharedPreferences("iab", Context.MODE_PRIVATE)
                .getBoolean("SubscribePro", false)
        ) {
            AnalyticsLogger.logPageView(appContext, "PV_MyStoryBanner")
        }

        // The sf spacer takes the stored NotchHeight; when nothing is stored, the height is 0.
        val param = view.findViewById<Space>(R.id.sf).layoutParams
        param.height = (appContext ?: MyApplication.appContext).getSharedPreferences("story", Context.MODE_PRIVATE).getInt(
            "NotchHeight", 0)

        view.findViewById<TextView>(R.id.vw).typeface = TypefaceCache.loadTypeface(appContext, "Montserrat-Bold.ttf")

        // Fills the list first, then sets the empty notice, because the first synchronous copy
        // does not update it.
        initStoryList()
        view.findViewById<TextView>(R.id.vo)?.let { emptyNotice ->
            val visibility = if (storyAdapter.isDataEmpty) View.VISIBLE else View.GONE
            if (emptyNotice.visibility != visibility) {
                emptyNotice.visibility = visibility
            }
        }
        view.findViewById<AppCompatImageView>(R.id.dw).setOnClickListener(this)
        view.findViewById<AppCompatImageView>(R.id.eq).setOnClickListener(this)
        view.findViewById<FloatingActionButton>(R.id.db).setOnClickListener(this)
        // Registered last, after the views it updates exist, and paired with the unregister in
        // onDestroyView.
        MyApplication.appContext.getSharedPreferences("iab", Context.MODE_PRIVATE)
            .registerOnSharedPreferenceChangeListener(this)
    }
}
