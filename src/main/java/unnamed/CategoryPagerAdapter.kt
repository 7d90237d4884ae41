/*
 * Builds the ViewPager2 pages from a category list: one page per entry, each panel given its
 * category and its index in that list.
 */
package unnamed

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

/** The Store's pages: one StoreTemplatePanel per template category. */
class CategoryPagerAdapter(fragment: Fragment, val categories: List<TemplateCategory>) : FragmentStateAdapter(fragment) {
    override fun getItemCount(): Int = categories.size

    override fun createFragment(position: Int): Fragment = StoreTemplatePanel(categories[position], position)
}
