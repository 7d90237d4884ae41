/*
 * Reacts to video player events for the trim screen. Playback positions go to the trim controller.
 * When the video size is known, the player's duration goes into cutInfo and the display size and
 * orientation go into the videoBean, and the cut controller is set up. Rotation, scale mode, zoom,
 * scroll offset and pitch are then pushed from the videoBean to the renderer and player. A player
 * error shows a message and closes the activity.
 */
package unnamed;

import android.graphics.RectF;

import com.jalralin.collagemaker.activity.VideoTrimActivity;
import com.torsavia.videocore.bean.CutInfo;
import com.torsavia.videoglitch.edit.bean.VideoBean;

import videostory.template.animatedstorymaker.R;

final public class TrimPlayerListener implements VideoPlayer2.Listener {
    public final VideoTrimActivity activity;

    public TrimPlayerListener(VideoTrimActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPlaybackPosition(long us) {
        final TrimController trimController = activity.trimController;
        // Positions arriving while trimController is null are dropped.
        if (trimController != null) {
            trimController.setPosition(us);
        }
    }

    @Override
    public void onVideoSizeChanged(int displayWidth, int displayHeight) {
        final VideoPlayer2 videoPlayer = activity.myPlayer;
        assert videoPlayer != null;
        // The player's duration becomes cutInfo.totalDuration before the cut controller is set up
        // below.
        final long videoDurationUs = videoPlayer.duration;
        CutInfo cutInfo = activity.cutInfo;
        assert cutInfo != null;
        cutInfo.totalDuration = videoDurationUs;

        final VideoBean videoBean = activity.videoBean;
        assert videoBean != null;

        // the screen keeps the clip's width in height and its height in left (width is its turn)
        videoBean.height = displayWidth;
        videoBean.left = displayHeight;
        // An orientation of -1 is stored as 0; any other value, such as 90, is stored unchanged.
        videoBean.top = videoPlayer.orientation == -1 ? 0 : videoPlayer.orientation;

        // Called only after duration, size and orientation have been written.
        activity.setupCutController();

        // A nonzero width is passed to the renderer as a rotation; zero leaves rotation untouched.
        if (videoBean.width != 0) {
            final EffectApplier glView = activity.renderer;
            assert glView != null;

            final int rotation = videoBean.width;
            ((EffectApplierImpl) glView).setRotation(rotation);
        }
        // A NaN rotation skips the scale mode; any other value is wrapped in an AspectEffect.
        if (!Float.isNaN(videoBean.rotation)) {
            final EffectApplier glView = activity.renderer;
            assert glView != null;
            final float rotation = videoBean.rotation;
            final AspectEffect scaleMode = new AspectEffect(rotation);
            ((EffectApplierImpl) glView).setScaleType(scaleMode);
        }
        // Refreshes activity.aspectRatio, which the zoom clamp below reads.
        activity.updateAspectRatio();
        final RectF cropRectF = activity.cropRectF;
        assert cropRectF != null;
        // An empty crop keeps the stored zoom and offsets.
        if (!cropRectF.isEmpty()) {
            // Turn the crop rectangle into a zoom factor and a normalized offset.
            final Pair2<Float, Float> pair = activity.computeFitScale();
            final float fitWidth = ((Number) pair.first).floatValue();
            final float fitHeight = ((Number) pair.second).floatValue();

            float zoom = fitWidth / cropRectF.width();
            // With fit sizes 1 and 1 and a crop at left 0.25, top 0.25, width 0.5, zoom is 2 and
            // both offsets come out 0; moving left to 0 gives positionX (2 - 1 - 0) / 1 = 1.
            final float positionX = (zoom - fitWidth - 2 * cropRectF.left * zoom) / fitWidth;
            final float positionY = (zoom - fitHeight - 2 * cropRectF.top * zoom) / fitHeight;
            videoBean.positionX = positionX;
            // Y is stored negated, while X keeps its sign.
            videoBean.positionY = -positionY;
            videoBean.speed = zoom;
        }

        final VideoBean videoBean1 = activity.videoBean;
        assert videoBean1 != null;
        // The zoom never drops below the aspect ratio: a speed of 1 with aspectRatio 1.5 becomes
        // 1.5.
        if (videoBean1.speed < activity.aspectRatio) {
            videoBean1.speed = activity.aspectRatio;
        }
        // Zoom, scroll and pitch are sent only when they differ from their neutral values of 1, 0
        // and 1.
        if (videoBean1.speed != 1) {
            final EffectApplier glView = activity.renderer;
            assert glView != null;

            final float speed = videoBean1.speed;
            ((EffectApplierImpl) glView).setZoom(speed);
        }

        if (videoBean1.positionY != 0 || videoBean1.positionX != 0) {
            EffectApplier glView = activity.renderer;
            assert glView != null;

            final float positionX = videoBean1.positionX;
            final float positionY = videoBean1.positionY;
            ((EffectApplierImpl) glView).queueScroll(positionX, positionY);
        }
        if (videoBean1.pitch != 1) {
            final VideoPlayer2 videoPlayer2 = activity.myPlayer;
            assert videoPlayer2 != null;

            final float pitch = videoBean1.pitch;
            videoPlayer2.setPitch(pitch);
        }
    }

    @Override
    public void onPlayerReleased() {

    }

    @Override
    public void onPlayerError() {
        // Shows the string resource as a toast, then closes the activity.
        AppUtils.INSTANCE.showToast(activity.getString(R.string.g_));
        activity.finish();
    }
}
