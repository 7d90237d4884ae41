/*
 * Shows template cards in a staggered grid and plays looping preview videos for the cards that are
 * fully on screen. Once attached, the adapter keeps the RecyclerView and its layout manager and
 * adds a scroll listener; each scroll or idle event calls updateVisibleHolders, which stops
 * holders that left the screen and starts the ones now visible. Binding stops any running
 * playback, lays out margins and badges, loads the cover with Glide and tags the TextureView with
 * its Template, which startVideo later reads. activeHolders and the cached pro flag read from the
 * "iab" preferences are shared by all these paths.
 */
package unnamed

import com.bumptech.glide.Glide
import com.jalralin.collagemaker.retrofit.DownloadManager
import android.animation.ObjectAnimator
import android.content.Context
import android.content.SharedPreferences
import android.graphics.SurfaceTexture
import android.media.MediaPlayer
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.Surface
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import java.io.File
import videostory.template.animatedstorymaker.R

class TemplateRecyclerAdapter(
    val fragment: Fragment,
    scope: LifecycleCoroutineScope,
    var templates: List<Template>,
    ) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), ProgressListener {

    /**
     * Holders whose video was started by the latest updateVisibleHolders; releaseActiveHolders
     * stops and empties it.
     */
    val activeHolders = ArrayList<ItemViewHolder>()
    /**
     * Rebuilt from scratch on each update and compared against activeHolders.
     */
    val visibleHolders = ArrayList<ItemViewHolder>()

    val dimenLarge = AppUtils.getDimensionPixelSize2(R.dimen.ou)
    val dimenMedium = AppUtils.getDimensionPixelSize2(R.dimen.oi)
    val dimenSmall = AppUtils.getDimensionPixelSize2(R.dimen.pr)

    /**
     * Read once at construction; only refreshProStatus reads the preference again.
     */
    var isSubscribedPro = iabPreferences().getBoolean("SubscribePro", false)

    /**
     * Both branches open the "iab" preferences in private mode; FragmentUtils.getPrefs is used
     * only while AppUtils.appContext is null.
     */
    private fun iabPreferences(): SharedPreferences {
        val context = AppUtils.appContext
        return if (context == null) {
            FragmentUtils.getPrefs("iab", Context.MODE_PRIVATE, "MyApplication.appContext")
        } else {
            context.getSharedPreferences("iab", Context.MODE_PRIVATE)
        }
    }

    fun updateVisibleHolders(rv: RecyclerView, layoutManager: StaggeredGridLayoutManager) {
        try {
            visibleHolders.clear()
            // At the end of the list the last completely visible items play, otherwise the first ones
            val lastVisibleItemPositions = layoutManager.findLastCompletelyVisibleItemPositions(null)
            // For example, with 10 items and two spans, if the last fully visible positions are
            // [8, 9], 9 is the last index, so those two are chosen; otherwise the first fully
            // visible position of each span is used.
            val itemPositions = if (lastVisibleItemPositions.contains(itemCount - 1)) lastVisibleItemPositions else layoutManager.findFirstCompletelyVisibleItemPositions(null)
            itemPositions.forEach {
                val visibleView = layoutManager.findViewByPosition(it)
                // Positions with no laid-out view give null here and are skipped.
                if (visibleView != null) {
                    val holder = rv.getChildViewHolder(visibleView)
                    if (holder is ItemViewHolder) {
                        visibleHolders.add(holder)
                    }
                }
            }
            // Only holders leaving the screen are stopped; holders that stay keep playing because
            // startVideo does nothing while isPlayerStarted is true.
            val iterator = activeHolders.iterator()
            while (iterator.hasNext()) {
                val holder = iterator.next()
                if (!visibleHolders.contains(holder)) {
                    holder.stopVideo()
                }
            }
            // activeHolders becomes exactly the visible set after this loop.
            activeHolders.clear()
            val visibleHolderIterator = visibleHolders.iterator()
            while (visibleHolderIterator.hasNext()) {
                val holder = visibleHolderIterator.next()
                holder.startVideo()
                activeHolders.add(holder)
            }
        } catch (e: Exception) {
            // Any exception is swallowed, so both lists may be left half updated.
            e.printStackTrace()
        }
    }

    /**
     * All items are rebound only when the stored flag actually changed, so that pro badges are
     * shown or hidden again.
     */
    fun refreshProStatus() {
        val subscribed = iabPreferences().getBoolean("SubscribePro", false)
        if (this.isSubscribedPro != subscribed) {
            this.isSubscribedPro = subscribed
            notifyDataSetChanged()
        }
    }

    /**
     * Needs recyclerView and layoutManager, so it throws if the adapter was never attached;
     * holders started here may be stopped right away by the update that follows.
     */
    fun refreshActiveHolders() {
        refreshProStatus()
        val iterator = activeHolders.iterator()
        while (iterator.hasNext()) {
            val itemViewHolder = iterator.next()
            itemViewHolder.startVideo()
        }
        updateVisibleHolders(recyclerView, layoutManager)
    }

    /**
     * visibleHolders is left as it is; the next updateVisibleHolders rebuilds it.
     */
    fun releaseActiveHolders() {
        val iterator = activeHolders.iterator()
        while (iterator.hasNext()) {
            val itemViewHolder = iterator.next()
            itemViewHolder.stopVideo()
        }
        activeHolders.clear()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val holder = holder as ItemViewHolder
        // A recycled holder may still be playing the video of the template it showed before.
        holder.stopVideo()
        val t = templates[position]
        val layoutParams = (holder.cardView.layoutParams as ConstraintLayout.LayoutParams)
        // With an even count such as 6, positions 4 and 5 form the last row and get the large
        // bottom margin; with an odd count such as 5, only position 4 does.
        if ((getItemCount() % 2) == 0) {
            if (position != (getItemCount() - 1) && position != (getItemCount() - 2)) {
                layoutParams.bottomMargin = dimenSmall
            } else {
                layoutParams.bottomMargin = dimenLarge
            }
        } else if (position == getItemCount() - 1) {
            layoutParams.bottomMargin = dimenLarge
        } else {
            layoutParams.bottomMargin = dimenSmall
        }
        // Positions 0 and 1 get twice the small top margin; all later ones get the small margin.
        if (position > 1) {
            layoutParams.topMargin = dimenSmall
        } else {
            layoutParams.topMargin = dimenSmall * 2
        }
        layoutParams.dimensionRatio = "${t.ratio}"
        val newMark = holder.newMark
        // Whether the new badge shows is decided by FragmentUtils.hasPrefKey with the
        // "NewTemplate_" prefix and the template's package name, default false.
        val b = FragmentUtils.hasPrefKey("NewTemplate_", t.packageName, iabPreferences(), false)
        if (newMark != null) {
            val newMarkVisibility = if (b) View.VISIBLE else View.GONE
            // Visibility is written only when it differs from the current value.
            if (newMark.visibility != newMarkVisibility) {
                newMark.visibility = newMarkVisibility
            }
        }
        val proMark = holder.cardViewPro
        // The badge is shown when the user is not subscribed and the template is installed.
        val isProVisible = !isSubscribedPro && t.isInstalled
        if (proMark != null) {
            val proMarkVisibility = if (isProVisible) View.VISIBLE else View.GONE
            if (proMark.visibility != proMarkVisibility) {
                proMark.visibility = proMarkVisibility
            }
        }
        val videoView = holder.videoView
        if (videoView != null && videoView.visibility != View.GONE) {
            // The texture view is hidden on every bind.
            videoView.visibility = View.GONE
        }
        if (TextUtils.isEmpty(t.coverImage)) {
            // Cards without a cover image lose their shadow.
            holder.cardView.cardElevation = 0f
        } else {
            holder.cardView.cardElevation = dimenMedium.toFloat()
        }
        // Clearing the earlier request keeps a late load from a previous bind out of this reused
        // ImageView.
        Glide.with(fragment).clear(holder.coverImage)
        // The requested size comes from the card's layout params, and the placeholder color shows
        // until the image arrives.
        val options = Glide.with(fragment).load(t.coverImage)
            .override(layoutParams.width, layoutParams.height).placeholder(R.color.cs)
        options.into(ImageLoadingTarget(holder.coverImage, null, null, ImageLoadSuccessHandler(this), TemplateShowListener(holder, t)))
        // startVideo casts this tag to Template, so a holder must be bound before its video can
        // start.
        holder.videoView.tag = t
    }

    /**
     * The download callbacks are empty; only onItemFileReady reacts to downloads.
     */
    override fun onDownloadStart(packageName: String?) {
    }

    override fun onDownloadComplete(packageName: String?, isFinish: Boolean) {
    }

    override fun onDownloadProgress(packageName: String?, progress: Int) {
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        val holder = holder as ItemViewHolder
        // A "new" payload updates only the new badge, so the cover and playback of the holder are
        // left alone.
        if (payloads.contains("new")) {
            val newMark = holder.newMark
            val flag = FragmentUtils.hasPrefKey("NewTemplate_", templates[position].packageName, iabPreferences(), false)
            if (newMark != null) {
                val newMarkVisibility = if (flag) View.VISIBLE else View.GONE
                if (newMark.visibility != newMarkVisibility) {
                    newMark.visibility = newMarkVisibility
                }
            }
        } else {
            // The base implementation falls back to the full bind.
            super.onBindViewHolder(holder, position, payloads)
        }
    }

    override fun getItemCount(): Int {
        return this.templates.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ItemViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.ci, parent, false))
    }

    /**
     * Undoes what onAttachedToRecyclerView registered, so the download manager and RecyclerView
     * stop calling this adapter.
     */
    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        DownloadManager.getInstance().removeListener(this)
        scrollListener?.let { recyclerView.removeOnScrollListener(it) }
        scrollListener = null
    }

    lateinit var recyclerView: RecyclerView

    /**
     * False before the first attach, without touching the uninitialized property.
     */
    fun isAttached(): Boolean = this::recyclerView.isInitialized && recyclerView.isAttachedToWindow
    lateinit var layoutManager: StaggeredGridLayoutManager
    private var scrollListener: RecyclerView.OnScrollListener? = null

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        DownloadManager.getInstance().addListener(this)
        this.recyclerView = recyclerView
        // Throws ClassCastException if the RecyclerView uses any other layout manager.
        layoutManager = recyclerView.layoutManager as StaggeredGridLayoutManager
        recyclerView.addOnScrollListener(object: RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(rv: RecyclerView, newState: Int) {
                // An idle state or any vertical movement recomputes which cards play.
                if (newState == RecyclerView.SCROLL_STATE_IDLE)
                    updateVisibleHolders(rv, layoutManager)
            }

            override fun onScrolled(rv: RecyclerView, dx: Int, dy: Int) {
                if (dy != 0)
                    updateVisibleHolders(rv, layoutManager)
            }

        }.also { scrollListener = it })
    }

    override fun onItemFileReady(path: String?, url: String?) {
        // Only absolute paths are handled; null or relative paths are ignored.
        if (path?.startsWith(File.separator) == true) {
            // Start the video of the first template using this file if it is on screen
            templates.forEachIndexed { index, it ->
                if (it.videoPath == path) {
                    val firstVisibleItemPositions = layoutManager.findFirstCompletelyVisibleItemPositions(null)
                    val lastVisibleItemPositions = layoutManager.findLastCompletelyVisibleItemPositions(null)
                    val firstVisiblePosition = firstVisibleItemPositions.minOrNull()!!
                    val lastVisiblePosition = lastVisibleItemPositions.maxOrNull()!!
                    // The range spans the smallest first position and the largest last position
                    // across all spans.
                    if (firstVisiblePosition <= index && lastVisiblePosition >= index) {
                        val view = layoutManager.findViewByPosition(index)
                        if (view != null) {
                            val holder = recyclerView.getChildViewHolder(view)
                            // isVisible limits the start to holders that were marked visible and
                            // not stopped since.
                            if (holder is ItemViewHolder && holder.isVisible) {
                                holder.startVideo()
                            }
                        }
                    }
                    // Returns after the first template with this path, whether or not it was on
                    // screen.
                    return
                }
            }
        }
    }

    class ItemViewHolder(view: View) : RecyclerView.ViewHolder(view), TextureView.SurfaceTextureListener {

        /**
         * Set by startVideo even when no player is created, so onItemFileReady can start the video
         * once its file arrives.
         */
        var isVisible = false
        /**
         * Guards against creating a second player for the same holder.
         */
        var isPlayerStarted = false
        var player:MediaPlayer? = null
        val cardView = view.findViewById<CardView>(R.id.fa)
        val coverImage = view.findViewById<ImageView>(R.id.image)
        val videoView = view.findViewById<TextureView>(R.id.w9)
        val newMark = view.findViewById<View>(R.id.oj)
        val proMark = view.findViewById<View>(R.id.pl)
        val cardViewPro = view.findViewById<View>(R.id.gj)

        init {
            videoView.surfaceTextureListener = this
        }

        fun startVideo() {
            isVisible = true
            // Playback needs AdState.canPlayVideo and a video file for the tagged template.
            if (!isPlayerStarted && AdState.canPlayVideo) {
                val t = videoView.tag as Template
                if (t.hasVideoFile()) {
                    isPlayerStarted = true
                    val mp = MediaPlayer()
                    mp.isLooping = true
                    mp.setDataSource(t.videoPath)
                    mp.setOnPreparedListener(PlayerPreparedListener(mp))
                    // Returning true marks every info event as handled.
                    mp.setOnInfoListener { _, what, _ ->
                        // Fade out the cover once the first video frame is rendered
                        if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                            ObjectAnimator.ofFloat(coverImage, "alpha", 0.0f).setDuration(200L).start();
                        }
                        true
                    }
                    // Preparation runs asynchronously, and PlayerPreparedListener starts playback
                    // once it is done.
                    mp.prepareAsync()
                    try {
                        // If the texture is not ready yet, onSurfaceTextureAvailable attaches the
                        // surface later through player.
                        videoView.surfaceTexture?.let {
                            mp.setSurface(Surface(it))
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    player = mp
                }
            }
        }

        fun stopVideo() {
            isVisible = false
            isPlayerStarted = false
            if (coverImage.alpha != 1.0f) {
                ObjectAnimator.ofFloat(coverImage, "alpha", 1.0f).setDuration(200L).start()
            }
            // player is cleared before stopping so the surface callback no longer reaches a player
            // that is being released.
            val oldPlayer = player
            player = null
            try {
                oldPlayer?.stop()
                // release runs on the IO dispatcher, off the main thread.
                GlobalScope.launch(Dispatchers.IO) {
                    oldPlayer?.release()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        class PlayerPreparedListener(private val mediaPlayer: MediaPlayer): MediaPlayer.OnPreparedListener {

            override fun onPrepared(player: MediaPlayer?) {
                // Checks the player it was built with, then starts the one handed to the callback;
                // both are the same player in startVideo.
                if (!mediaPlayer.isPlaying) {
                    try {
                        player?.start()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }

        }

        override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
            try {
                player?.setSurface(Surface(surface))
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {
        }

        /**
         * Returning true lets the TextureView release the SurfaceTexture itself.
         */
        override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
            return true
        }

        override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {
        }

    }

}
