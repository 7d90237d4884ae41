/*
 * Serves as a base for fragments that inflate a layout and report their lifecycle under a screen
 * name, both supplied by subclasses, and that handle back presses by removing themselves from
 * their activity's fragment manager. It also owns a storage-permission request: a grant calls the
 * overridable onPermissionGranted hook, while a denial shows an AllowStorageAccessFragment dialog
 * and records the denial in shared preferences. mActivity is filled in onAttach, so
 * getHostActivity, attachedActivity and the permission callback must only run after attachment.
 */
package unnamed

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import com.jalralin.collagemaker.MyApplication

/**
 * Base class for the app's fragments.
 */
abstract class BaseFragment : Fragment() {
    /**
     * Set in onAttach; because it is lateinit, reading it earlier throws.
     */
    lateinit var mActivity: AppCompatActivity
    val attachedActivity: AppCompatActivity
        /**
         * The JvmName rename keeps this getter from clashing on the JVM with the
         * getAttachedActivity function below, which returns the live, nullable activity instead of
         * the cached one.
         */
        @JvmName("requireAttachedActivity") get() = mActivity

    /** The activity while this fragment is attached to one, else null. */
    fun getAttachedActivity(): AppCompatActivity? = activity as AppCompatActivity?
    val mContext: Context?
        get() = context

    fun getHostActivity(): AppCompatActivity = mActivity
    val appContext = MyApplication.appContext

    /**
     * Enabled from creation, so while registered it turns back presses into
     * removeSelfFromBackStack.
     */
    val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            removeSelfFromBackStack()
        }
    }
    /**
     * Registered during construction because activity-result registration has to happen before the
     * fragment is created.
     */
    val permissionLauncher: ActivityResultLauncher<String> = this.registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        if (granted == true){

            onPermissionGranted()

        }else{

            val callback: ActivityResultLauncher<String> = permissionLauncher
            val activity: AppCompatActivity = mActivity
            val className: String = AllowStorageAccessFragment::class.java.name
            val fragmentOne: AllowStorageAccessFragment = Fragment.instantiate(activity, className, null) as AllowStorageAccessFragment
            activity.let {
                val fragmentManager = it.supportFragmentManager
                // The dialog gets this fragment's launcher, so a request it launches is delivered
                // back to this same callback.
                fragmentOne.permissionLauncher = callback
                fragmentOne.showDialog(fragmentManager)
            }
            val context: Context? = mActivity
            val prefs = if (context == null) {
                MyApplication.appContext.getSharedPreferences("story", Context.MODE_PRIVATE)
            } else {
                context.getSharedPreferences("story", Context.MODE_PRIVATE)
            }
            // Set to true on each denial; nothing in this class clears it.
            prefs.edit().putBoolean("HasDeniedStorageAccess", true).apply()

        }

    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mActivity = getActivity() as AppCompatActivity
        Logger.log("BaseFragment", "attach to " + getScreenName())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Passing this fragment as the lifecycle owner ties the callback to it, so the dispatcher
        // drops the callback when the fragment is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(this, backPressedCallback)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val layoutId: Int = getLayoutId()
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(layoutId, container, false)
    }

    abstract fun getLayoutId(): Int

    override fun onDestroy() {
        super.onDestroy()
        Logger.log(getScreenName(), "onDestroy")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        Logger.log(getScreenName(), "onDestroyView")
        // Subclasses free view-bound resources here, after the base view teardown has run.
        releaseResources()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // A clickable root consumes taps on its empty areas, so they do not fall through to views
        // of the screen underneath.
        view.setClickable(true)

        super.onViewCreated(view, savedInstanceState)
        AnalyticsLogger.logSelectContent(getContext(), "Screen", getScreenName())
        Logger.log(getScreenName(), "onViewCreated: savedInstanceState=" + savedInstanceState)

    }

    abstract fun getScreenName(): String
    open fun releaseResources() {
    }

    open fun removeSelfFromBackStack() {
        val activityForStack: AppCompatActivity = (getActivity() as AppCompatActivity?)!!
        val dialogFragment = this
        val className: String = dialogFragment.javaClass.name
        val addBackStack = true
        val fragmentManager: FragmentManager = activityForStack.supportFragmentManager
        // Only a fragment added with its class name as its tag is found; otherwise nothing is
        // removed or popped.
        val fragment: Fragment = fragmentManager.findFragmentByTag(className)?: return
        val fragmentTransaction: FragmentTransaction = fragmentManager.beginTransaction().remove(fragment)
        try {
            if (addBackStack) {
                try {
                    // An IllegalStateException from the pop is printed and swallowed, and the
                    // finally block still commits the removal.
                    fragmentManager.popBackStack()
                } catch (ex: IllegalStateException) {
                    ex.printStackTrace()
                }
            }
        } finally {
            // Allowing state loss lets the removal go through even after the activity has saved
            // its state.
            fragmentTransaction.commitAllowingStateLoss()
        }
    }

    open fun onPermissionGranted() {
    }

    /** A click listener that lets a tap through only half a second after the last (ClickGuard). */
    abstract class SafeClickListener : View.OnClickListener {
        abstract fun click(v: View?)

        override fun onClick(v: View) {
            if (!ClickGuard.isFastClick()) {
                click(v)
            }
        }
    }

    companion object {
        const val DEFAULT_FLAG = 0
    }
}
