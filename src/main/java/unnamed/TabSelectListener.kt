package unnamed

import android.widget.TextView
import androidx.core.content.ContextCompat
import com.google.android.material.tabs.TabLayout
import videostory.template.animatedstorymaker.R

/** The text colour panel's tabs: the selected tab's title in one colour, the others in another. */
class TabSelectListener(val fragment: TextColorOrBgEditFragment) : TabLayout.OnTabSelectedListener {
    override fun onTabSelected(tab: TabLayout.Tab) {
        val context = fragment.context ?: return
        (tab.customView as? TextView)?.setTextColor(ContextCompat.getColor(context, R.color.cb))
    }

    override fun onTabUnselected(tab: TabLayout.Tab) {
        val context = fragment.context ?: return
        (tab.customView as? TextView)?.setTextColor(ContextCompat.getColor(context, R.color.ch))
    }

    override fun onTabReselected(tab: TabLayout.Tab) {
    }
}
