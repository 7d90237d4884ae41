package unnamed

import androidx.lifecycle.Observer

/** A font was chosen for the text: the animations' grid is shown again. */
class FontListObserver<T>(private val fragment: DynamicTextChildFragment) : Observer<T> {
    override fun onChanged(value: T) {
        fragment.adapter?.notifyDataSetChanged()
    }
}
