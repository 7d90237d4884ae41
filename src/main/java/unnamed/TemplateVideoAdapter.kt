/*
 * Binds each page's cover and Pro badge from its template. The adapter also acts as the player's
 * video listener, so the current page can swap from cover to video once a frame arrives. This
 * class never sets currentHolder, and while it is null a rendered frame changes nothing.
 */
package unnamed

import android.animation.ObjectAnimator
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.google.android.exoplayer2.video.VideoListener
import com.jalralin.collagemaker.databinding.ItemNewTemplateBinding

/**
 * The showcase's pages (layout ItemNewTemplateBinding): a template's new cover, over its player
 * view; the page in view ([currentHolder]) gets a player (SnapScrollListener), whose first frame
 * fades the cover out.
 */
class TemplateVideoAdapter(@JvmField val templates: List<Template>) :
    RecyclerView.Adapter<TemplateVideoAdapter.TemplateHolder>(), VideoListener {

    @JvmField
    var currentHolder: TemplateHolder? = null

    class TemplateHolder(binding: ItemNewTemplateBinding) : RecyclerView.ViewHolder(binding.root) {
        @JvmField
        val cover = binding.image
        @JvmField
        val playerView = binding.video
        @JvmField
        val pro = binding.pro
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TemplateHolder =
        TemplateHolder(ItemNewTemplateBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun getItemCount(): Int = templates.size

    override fun onBindViewHolder(holder: TemplateHolder, position: Int) {
        val template = templates[position]
        Glide.with(holder.cover).load(template.newImage).into(holder.cover)
        // The Pro flag is read from the "iab" preferences on every bind, so a change of
        // subscription shows once pages bind again.
        val subscribed = holder.itemView.context.getSharedPreferences("iab", 0).getBoolean("SubscribePro", false)
        holder.pro.visibility = if (template.isInstalled && !subscribed) View.VISIBLE else View.GONE
    }

    override fun onRenderedFirstFrame() {
        currentHolder?.let {
            // The player view becomes opaque at once while the cover above it fades from its
            // current alpha to 0, using the animator's default duration.
            it.playerView.alpha = 1f
            ObjectAnimator.ofFloat(it.cover, "alpha", 0f).start()
        }
    }
}
