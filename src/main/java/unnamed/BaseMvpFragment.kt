package unnamed

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.jalralin.collagemaker.activity.EditActivity
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * A fragment of the editor with a presenter: shows its layout (layoutId), creates the presenter
 * with its view and hands it this view; the presenter is let go with the view. While started it
 * hears the events posted on the EventBus (onEvent).
 */
abstract class BaseMvpFragment<V, P : BasePresenter<V>> : Fragment() {
    lateinit var presenter: P

    abstract val layoutId: Int

    abstract fun getTitle(): String

    abstract fun createPresenter(): P

    abstract fun closeFragment()

    val appContext: Context?
        get() = context

    val editActivity: EditActivity
        get() = requireActivity() as EditActivity

    fun hostActivity(): EditActivity = editActivity

    /** The view with this id in this fragment's layout. */
    fun findCachedView(id: Int): View? = view?.findViewById(id)

    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun onEvent(obj: Any) {
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        presenter = createPresenter()
        @Suppress("UNCHECKED_CAST")
        presenter.data = this as V
        return inflater.inflate(layoutId, container, false)
    }

    override fun onStart() {
        super.onStart()
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        presenter.destroy()
    }
}
