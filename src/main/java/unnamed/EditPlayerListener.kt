/*
 * Prepares the edit screen once the player reports Completed and ignores every other status. It
 * sets the player container's aspect ratio from the template's scaling size and schedules an
 * EditTask of kind 0 to size the watermark once layout has settled. It then starts a
 * TemplateLoadTask, handing it an EditTask of kind 1 for the menu and undo setup. Finally it
 * resets the time labels, shows the add guide on first use only, and starts playback.
 */
package unnamed

import android.content.Context
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.jalralin.collagemaker.activity.EditActivity
import org.renrerix.views.GLTextureView
import videostory.template.animatedstorymaker.R

class EditPlayerListener(val activity: EditActivity) : PlayerStatusListener {

    override fun onStatusChanged(player: Player, status: Player.PlayerStatus) {
        if (status == Player.PlayerStatus.Completed) {
            activity.playerContainer.alpha = 1f
            val ratio = activity.lottieTemplate.scalingSize()
            // If either dimension is zero, the ratio string and texture scaling are skipped, but
            // the watermark task below is still scheduled.
            if (ratio.width > 0 && ratio.height > 0) {
                val params =
                    activity.playerContainer.layoutParams as ConstraintLayout.LayoutParams
                params.dimensionRatio = "${ratio.width}:${ratio.height}"
                for (i in 0 until activity.playerContainer.childCount) {
                    val child = activity.playerContainer.getChildAt(i)
                    if (child is GLTextureView) {
                        // The scale grows the texture by about one pixel on each edge around its
                        // centre. For example, a height of 400 gives 1 + 2/400 = 1.005, which is 2
                        // extra pixels vertically.
                        val scale = 1f + 2f / child.height
                        child.pivotX = child.width / 2f
                        child.pivotY = child.height / 2f
                        child.scaleX = scale
                        child.scaleY = scale
                    }
                }
                activity.playerContainer.requestLayout()
            }

            // The 100 ms delay lets the requested layout with the new ratio run before EditTask
            // reads the container's width and height.
            activity.playerContainer.postDelayed(
                EditTask(0, this, ratio),
                100
            )

            AdState.playerStatus = activity.player.status

            // The EditTask of kind 1 given here initialises the asset menu and the undo/redo
            // snapshots against this player.
            player.startTask(
                TemplateLoadTask(
                    activity.viewModel,
                    player,
                    activity.lottieTemplate,
                    AppState.editingStory,
                    activity,
                    activity.musicName,
                    activity.templateName,
                    activity.isPro,
                    activity.recommendFilter,
                    activity.templateRatio,
                    activity.isVideoTemplate,
                    activity.templatePackageId,
                    activity.musicPath,
                    EditTask(1, this, player)
                ), Long.MAX_VALUE
            )

            activity.currentTimeText?.text = TextFormatUtils.formatDuration(0, false)

            // The template duration is in nanoseconds, and dividing twice by 1000 gives
            // milliseconds. For example, 15,000,000,000 ns becomes 15,000 ms.
            activity.durationText?.text = TextFormatUtils.formatDuration(activity.lottieTemplate
                .durationTimeNs() / 1000 / 1000, false)

            // The application context is used when it is available, and FragmentUtils.getPrefs
            // supplies the preferences otherwise.
            val sp = AppUtils.appContext?.getSharedPreferences ("story", Context.MODE_PRIVATE) ?:
            FragmentUtils.getPrefs ("story", Context.MODE_PRIVATE, "MyApplication.appContext\u2026y\", Context.MODE_PRIVATE)")

            // The add guide is shown only once
            if (sp.getBoolean ("EnableAddGuide", true)) {
                // Posting to the RecyclerView runs the tip after its pending layout pass.
                activity.findViewById<RecyclerView> (R.id.qf).post (TipViewRunnable(activity))

                val sp = AppUtils.appContext?.getSharedPreferences ("story", Context.MODE_PRIVATE) ?:
                FragmentUtils.getPrefs ("story", Context.MODE_PRIVATE, "MyApplication.appContext\u2026y\", Context.MODE_PRIVATE)")

                // Storing false means later Completed events skip the guide.
                FragmentUtils.putBoolean (sp, "EnableAddGuide", false)
            }

            activity.player.start ()
        }
    }

}
