/*
 * Drives a video-filter screen from player callbacks. Each playback position tick updates the
 * elapsed-time text and the strength bar. A size-change callback copies the media's size and
 * orientation into videoBean and clamps the cut to the media's length. It then turns any saved
 * crop into zoom and scroll values for the renderer. Last, it grabs a preview frame off the main
 * thread and builds the filter list from it. The callbacks only read and write the activity's
 * shared state, so they rely on the activity having set up its views, loader and renderer first.
 */
package unnamed

import android.graphics.Bitmap
import android.graphics.Matrix
import android.media.MediaMetadataRetriever
import android.media.ThumbnailUtils
import android.os.Build
import android.util.Size
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jalralin.collagemaker.MyApplication
import com.jalralin.collagemaker.activity.VideoFilterActivity
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import videostory.template.animatedstorymaker.R

class VideoFilterPlayerListener(private val activity: VideoFilterActivity) : VideoPlayer2.Listener {
    override fun onPlaybackPosition(position: Long) {
        activity.apply {
            val currentView = durationText!!
            // Time is counted from the cut start and divided by pitch; e.g. position 5000, start
            // 2000 and pitch 2 show 1500.
            val elapsed = (position - cutInfo.start).toFloat()
            setDurationText(currentView, (elapsed / videoBean.pitch).toLong())
            val bar = strengthSeekBar
            if (bar != null) {
                val offset = position - cutInfo.start
                // Maps the offset onto the bar's range; offset 3000 of a 6000 duration with max
                // 100 gives progress 50.
                bar.progress = (offset * bar.max / cutInfo.duration).toInt()
            }
        }
    }

    override fun onPlayerError() {
        // The error message is shown before the screen closes, since the activity cannot go on
        // without a working player.
        AppUtils.showToast(activity.getString(R.string.g_))
        activity.finish()
    }

    override fun onPlayerReleased() {
    }

    override fun onVideoSizeChanged(p0: Int, p1: Int) {
        activity.apply {
            val p = mediaLoader!!

            val duration = p.duration
            cutInfo.apply {
                totalDuration = duration
            }
            videoBean.apply {
                height = p0
                left = p1
                top = p.orientation.takeIf { it != -1 } ?: 0
            }
            cutInfo.apply {
                // A cut longer than the media is clamped, and end is moved to match so that start,
                // duration and end stay consistent.
                if (this.duration > duration) {
                    this.duration = duration
                    end = (start + duration).toInt()
                }
            }

            if (videoBean.width != 0) {
                (glRenderer!! as EffectApplierImpl).setRotation(videoBean.width)
            }

            if (!videoBean.rotation.isNaN()) {

                (glRenderer!! as EffectApplierImpl).setScaleType(AspectEffect(videoBean.rotation))

            }

            // When width is 90 or 270, left and height trade places in the ratio, so f is measured
            // in the displayed orientation.
            val f: Float = if (videoBean.width == 90 || videoBean.width == 270) {
                videoBean.left.toFloat() / videoBean.height.toFloat()
            } else {
                videoBean.height.toFloat() / videoBean.left.toFloat()
            }
            // Smallest zoom that lets the video fill the target aspect ratio
            val minZoom = if (f > videoBean.rotation) f / videoBean.rotation else videoBean.rotation / f

            // Translate a previously chosen crop rectangle into zoom and scroll offsets
            val rect = cropRectF!!
            if (!rect.isEmpty) {
                // Whichever axis is too short for the target ratio gets scale 1, and the other
                // gets the ratio between f and rotation. For example, with f 1.778 and rotation 1,
                // scaleX is 1 and scaleY is 1.778.
                val scaleX = if (videoBean.rotation < f) 1.0f else videoBean.rotation / f
                val scaleY = if (videoBean.rotation < f) f / videoBean.rotation else 1.0f
                // A crop half as wide gives zoom 2, and left 0.25 then yields positionX (2 - 1 -
                // 0.25*2*2)/1 = 0, a centred view.
                val zoom = scaleX / rect.width()
                videoBean.positionX = (zoom - scaleX - rect.left * 2 * zoom) / scaleX
                videoBean.positionY = -(zoom - scaleY - rect.top * 2 * zoom) / scaleY
                videoBean.speed = zoom
            }

            videoBean.apply {
                // This runs after the crop conversion, so even a saved crop cannot leave zoom
                // below the fill minimum; with f 1.778 and rotation 1, minZoom is 1.778.
                if (speed < minZoom) {
                    speed = minZoom
                }
            }

            videoBean.apply {
                // The renderer is only told about zoom, scroll and pitch when they differ from
                // their neutral values.
                if (speed != 1.0f) {
                    (glRenderer!! as EffectApplierImpl).setZoom(speed)
                }
            }

            videoBean.apply {
                if (positionY != 0.0f || positionX != 0.0f) {

                    (glRenderer!! as EffectApplierImpl).queueScroll(positionX, positionY)
                }
            }

            videoBean.apply {
                if (pitch != 1.0f) {
                    mediaLoader?.setPitch(pitch)
                }
            }


            val totalView = findViewById<TextView>(R.id.v7)
            setDurationText(
                totalView, (cutInfo.duration / videoBean.pitch).toLong()
            )
            // The total shows the cut length scaled by pitch, and the elapsed time starts at zero.
            setDurationText(durationText!!, 0L)

            // Grab a frame from the middle of the clip as the preview for the filter list
            GlobalScope.launch(Dispatchers.IO) {
                val thumbWidth = AppUtils.getDimensionPixelSize2(R.dimen.qt)
                val thumbHeight = AppUtils.getDimensionPixelSize2(R.dimen.qs)
                // The preview frame is taken from the cut's middle; duration 6000 and start 2000
                // give 5000 ms, which is 5,000,000 µs for the retriever.
                val frameTime = cutInfo.duration / 2 + cutInfo.start
                val context = MyApplication.getAppContext()
                val uri = mediaUri
                val timeUs = frameTime * 1000
                val retriever = MediaMetadataRetriever()
                var frame: Bitmap? = null
                var bmp: Bitmap? = try {
                    retriever.setDataSource(context, uri)
                    frame = retriever.getFrameAtTime(timeUs, 0)
                    val scaled = BitmapUtils.scale(frame, thumbWidth, thumbHeight)
                    BitmapUtils.recycle(frame)
                    scaled
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                } catch (e: OutOfMemoryError) {
                    e.printStackTrace()
                    null
                } finally {
                    BitmapUtils.recycle(frame)
                    try {
                        retriever.release()
                    } catch (e: Exception) {
                    }
                }
                // If the retriever failed, ThumbnailUtils is tried next and a blank 2x2 bitmap
                // comes last, so bmp is non-null below.
                if (bmp == null) {
                    bmp = if (Build.VERSION.SDK_INT >= 29) {
                        ThumbnailUtils.createVideoThumbnail(
                            File(mediaUri.path!!),
                            Size(thumbWidth, thumbHeight), null
                        )
                    } else {
                        ThumbnailUtils.createVideoThumbnail(mediaUri.path!!, 1)
                    }
                    if (bmp == null) {
                        bmp = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888)
                    }
                }
                // The adapter and RecyclerView are touched only on the main thread. The frame time
                // is part of the key passed to the adapter.
                withContext(Dispatchers.Main) {
                    filterAdapter = VideoFilterAdapter(
                        activity, filterItems, bmp!!, "$mediaUri/$frameTime", isSubscribed, Matrix()
                    )
                    findViewById<RecyclerView>(R.id.iy).adapter = filterAdapter
                    val adapter = filterAdapter
                    if (adapter != null) {
                        adapter.selectFilterByKey(filterProperty.leftFilterName)
                        val layoutManager = findViewById<RecyclerView>(R.id.iy).layoutManager as LinearLayoutManager
                        // The saved filter is selected, then scrolled to with centerOffset so that
                        // it sits in view.
                        layoutManager.scrollToPositionWithOffset(adapter.selectedPosition, centerOffset)
                    }
                }
            }
        }
    }
}
