/*
 * Colors the tabs of a DynamicTextFragment's tab layout, giving a selected tab's R.id.vy label one
 * color and an unselected tab's label another, both resolved through the fragment's edit activity.
 * When a selected tab's R.id.l3 image is visible, it is hidden, and the category named by the
 * tab's tag is stored in the "story" preferences with its user version set equal to its local
 * version.
 */
package unnamed

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.jalralin.collagemaker.MyApplication
import com.google.android.material.tabs.TabLayout
import videostory.template.animatedstorymaker.R

class TabSelectionListener(val fragment: DynamicTextFragment): TabLayout.OnTabSelectedListener {

        override fun onTabReselected(tab: TabLayout.Tab?) {

        }


        override fun onTabSelected(tab: TabLayout.Tab?) {
            val fragment = fragment
            val cars = fragment.getEditActivity()
            // The color lookup needs the edit activity as a context, so recoloring is skipped when
            // the activity or the tab is null.
            if (cars != null && tab != null) {
                tab.customView?.let {
                    it.findViewById<TextView>(R.id.vy)?.setTextColor(ContextCompat.getColor(cars,R.color.cb))
                }
            }
            val imageView: ImageView? = tab?.customView?.findViewById(R.id.l3)
            if (imageView != null){
                if (imageView.visibility == View.VISIBLE) {
                    imageView.visibility = View.INVISIBLE
                    // The tab's tag must be a String category name; a missing or non-string tag
                    // makes this cast throw.
                    val itemCategoryName: String = tab?.tag as String
                    val context = fragment.appContext
                    val prefs = when (context) {
                        null -> MyApplication.appContext.getSharedPreferences("story", Context.MODE_PRIVATE)
                        else -> context.getSharedPreferences("story", Context.MODE_PRIVATE)
                    }
                    // Defaults to 0 when no local version is stored. For category X with local
                    // version 3, UserAnimFontCategoryVersion_X becomes 3.
                    val localVersion: Int = prefs.getInt("LocalAnimFontCategoryVersion_$itemCategoryName", 0)
                    prefs.edit().putInt("UserAnimFontCategoryVersion_$itemCategoryName", localVersion).apply()
                }

            }

        }

        override fun onTabUnselected(tab: TabLayout.Tab?) {
            val fragment = fragment
            val cars = fragment.getEditActivity()
            if (cars == null || tab == null)
                return

            tab.customView?.let {
                it.findViewById<TextView>(R.id.vy)?.setTextColor(ContextCompat.getColor(cars,R.color.ch))
            }


        }
    }
