package unnamed

import android.view.View

/** The full text animation page's back button: the page closes. */
class BackClickListener(private val fragment: DynamicTextFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        fragment.removeSelfFromBackStack()
    }
}
