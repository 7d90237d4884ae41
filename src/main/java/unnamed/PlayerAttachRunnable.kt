/*
 * Builds a local-file media source with a data source factory taken from the holder's context,
 * prepares the shared player with it, sets looping and autoplay, and binds the player to the
 * holder's view; the holder must be a TemplateHolder, or the cast throws.
 */
package unnamed

import android.net.Uri
import androidx.recyclerview.widget.RecyclerView
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.ExtractorMediaSource
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.util.Util
import java.io.File

/** Gives a showcase page (SnapScrollListener) its new player: the template's new video, looped. */
class PlayerAttachRunnable(
    private val holder: RecyclerView.ViewHolder,
    private val player: SimpleExoPlayer,
    private val template: Template
) : Runnable {
    override fun run() {
        val context = holder.itemView.context
        val factory = DefaultDataSourceFactory(context, Util.getUserAgent(context, context.packageName))
        // Uri.fromFile means newVideoPath must be a path on disk.
        player.prepare(ExtractorMediaSource.Factory(factory).createMediaSource(Uri.fromFile(File(template.newVideoPath))))
        player.repeatMode = Player.REPEAT_MODE_ALL
        player.playWhenReady = true
        (holder as TemplateVideoAdapter.TemplateHolder).playerView.player = player
    }
}
