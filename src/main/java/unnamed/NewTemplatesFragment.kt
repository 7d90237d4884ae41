package unnamed

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.jalralin.collagemaker.activity.MainActivity
import org.greenrobot.eventbus.EventBus as AppEventBus
import videostory.template.animatedstorymaker.R

/**
 * The "new templates" showcase over the Store (layout NewTemplateBinding): the new templates a
 * page each, the page in view playing its new video; Use opens that template as a tap in the
 * store does, the cross closes the showcase.
 */
class NewTemplatesFragment : BaseFragment() {
    /** The templates to show. */
    @JvmField
    var templates: List<Template> = emptyList()

    /** The template in view (SnapScrollListener follows it). */
    @JvmField
    var selectedTemplate: Template? = null

    private var setup: ListSetup? = null

    override fun getLayoutId(): Int = R.layout.e7

    override fun getScreenName(): String = "NewTemplatesFragment"

    fun findCachedViewById(id: Int): View? = view?.findViewById(id)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Shown once: CloudStoreManager enables it again when the catalogue's newVersion grows.
        appContext.getSharedPreferences("iab", Context.MODE_PRIVATE).edit()
            .putBoolean("enableNewTemplateDialog", false).apply()
        view.findViewById<ProgressBar>(R.id.pp).max = templates.size
        setup = ListSetup(this, view.findViewById(R.id.qe))
        view.findViewById<View>(R.id.d3).setOnClickListener { removeSelfFromBackStack() }
        view.findViewById<View>(R.id.da).setOnClickListener {
            selectedTemplate?.let { (activity as? MainActivity)?.prepareTemplate(it, true) }
            removeSelfFromBackStack()
        }
    }

    override fun releaseResources() {
        setup?.adapter?.currentHolder?.playerView?.player?.release()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Paired with the IndexedCounter(4) StoreFragment posts before showing this: the store's
        // previews play again.
        AppEventBus.getDefault().post(IndexedCounter(3))
    }

    /** Lays the templates out a page each; PageSnapListener follows the page in view. */
    class ListSetup(@JvmField val fragment: NewTemplatesFragment, @JvmField val recyclerView: RecyclerView) {
        @JvmField
        val adapter = TemplateVideoAdapter(fragment.templates)

        init {
            recyclerView.layoutManager = LinearLayoutManager(fragment.context, RecyclerView.HORIZONTAL, false)
            recyclerView.adapter = adapter
            PagerSnapHelper().attachToRecyclerView(recyclerView)
            recyclerView.addOnScrollListener(PageSnapListener(this, adapter))
        }

        class PageSnapListener(@JvmField val setup: ListSetup, @JvmField val adapter: TemplateVideoAdapter) : SnapScrollListener()
    }
}
