package unnamed

import android.graphics.Rect
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import org.renrerix.suit.LottieLayer

/** Nanoseconds of a time in milliseconds, and milliseconds of one in nanoseconds. */
val Long.msToNs: Long
    get() = TimeUtils.toNanos(this)
val Long.nsToMs: Long
    get() = this / 1_000_000L

/** Where the time tab's scrolling put the story, and the text selected there. */
class PlayTimeState(val positionNs: Long, val layer: LottieLayer?)

/** The time tab's ruler starts and ends half a screen in, so its start and end reach the middle. */
class LayoutTimeItemDecoration(private val edge: Int, private val itemCount: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == 0) outRect.left = edge
        if (position == (parent.adapter?.itemCount ?: itemCount) - 1) outRect.right = edge
    }
}

/** A text's bar starts and ends the same way as the ruler above it. */
class StickerItemDecoration(private val edge: Int, private val items: List<TextEffectBean>) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == 0) outRect.left = edge
        if (position == items.size - 1) outRect.right = edge
    }
}

/** Scrolls the time tab to where the story is (positionNs) once it is laid out. */
class ScrollToPositionTask(
    private val positionNs: Long,
    private val ruler: RecyclerView,
    private val fragment: TextTimeEditFragment
) : Runnable {
    override fun run() {
        if (ruler.isAttachedToWindow) fragment.syncScrollTo(positionNs.nsToMs)
    }
}

/** A bar was let go after a move: the reset button turns on and the canvas shows the change. */
class SeekEndCallback(private val fragment: TextTimeEditFragment) : () -> Unit {
    override fun invoke() {
        FontManager.fontLoadState.value = true
        fragment.editActivity?.runPlayerAction()
    }
}

/**
 * Kind 0 hears the story's progress (0-1000) and scrolls the time tab along while it plays; kind
 * 1 hears a text chosen elsewhere, whose bar becomes the selected one.
 */
class EditLiveDataObserver(private val kind: Int, private val fragment: TextTimeEditFragment) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        val editActivity = fragment.editActivity ?: return
        if (kind == 0 && value is Int && editActivity.playerOrNull?.playState == Player.PlayerState.Playing) {
            fragment.syncScrollTo(editActivity.lottieTemplate.durationTimeNs().nsToMs * value / 1000)
        } else if (kind == 1 && value is LottieLayer) {
            fragment.updateTextLayers(value)
        }
    }
}

/** The story played to its end: the time tab shows its end. */
class PlayEndObserver(private val fragment: TextTimeEditFragment) : Observer<Player.PlayerState?> {
    override fun onChanged(value: Player.PlayerState?) {
        val player = fragment.editActivity?.playerOrNull ?: return
        if (value == Player.PlayerState.Completed) fragment.syncScrollTo(player.position().nsToMs)
    }
}

/** Playing stopped: the time tab shows where it stopped. lastState keeps the state before. */
class PlayerStateObserver(
    private val fragment: TextTimeEditFragment,
    private val lastState: ValueHolder<Player.PlayerState>
) : Observer<Player.PlayerState?> {
    override fun onChanged(value: Player.PlayerState?) {
        val player = fragment.editActivity?.playerOrNull
        if (lastState.value == Player.PlayerState.Playing && value == Player.PlayerState.Paused && player != null) {
            fragment.syncScrollTo(player.position().nsToMs)
        }
        lastState.value = value
    }
}

/** Playing started: the scrolling that follows it is the player's, not the person's. */
class PlayProgressObserver(private val fragment: TextTimeEditFragment) : Observer<Player.PlayerState?> {
    override fun onChanged(value: Player.PlayerState?) {
        if (value == Player.PlayerState.Playing) fragment.isScrolling = false
    }
}

/** The texts' template times are back (reset): their bars are made again from them. */
class RepeatLayersObserver(private val fragment: TextTimeEditFragment) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        val layers = value as? Map<*, *> ?: return
        layers.values.forEach { fragment.addTextView(it as LottieLayer) }
        fragment.updateBarMargins()
        fragment.adapters.forEach { it.onSeekEndCallback = SeekEndCallback(fragment) }
        fragment.editActivity?.runPlayerAction()
    }
}
