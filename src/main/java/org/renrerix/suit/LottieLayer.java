/*
 * Wraps one layer of a native Lottie composition held by mNativePtr. Getters and setters such as
 * rotation or setScale forward to native methods, and the setters return this so they chain, as
 * fillAttributesOf does. Frame positions are stored natively as frame indices and converted to and
 * from nanoseconds with the layer model's frameDurationNs. play, playFrame and stop form a
 * self-drawing loop on a Player. play starts a MediaClock2 and enables self draw; each playFrame
 * task sets the native frame time and sleeps for the clock's delay, and onFinish schedules the
 * next frame one frame duration later. The loop ends once the time passes animEndTimeNs or the
 * player leaves a playable state, and status changes reach the PlayStatusListener on the main
 * handler.
 */
package org.renrerix.suit;

import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;

import androidx.annotation.RequiresApi;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.renrerix.asset.LottieLayerModel;
import org.renrerix.asset.LottieTemplateAsset;
import org.renrerix.asset.LottieTemplateTextAsset;
import org.renrerix.gl.GLSize;

import unnamed.MediaClock2;
import unnamed.Player;
import unnamed.RenderUtils;
import unnamed.FragmentUtils;
import unnamed.ThreadUtils;
import unnamed.TimeUtils;

@RequiresApi(17)
public class LottieLayer {
    /**
     * assets() hands out only copies, so callers cannot change this list.
     */
    private List<LottieTemplateAsset> assets = new ArrayList<>();
    private LottieLayerModel layerModel;
    private long mNativePtr;
    /**
     * True from play's start task until stop. play checks it to refuse a second start, and
     * playFrame checks it to end the loop.
     */
    private boolean mPlaying;
    /**
     * Created on the first play and reused afterwards; reset on each play and stop.
     */
    private MediaClock2 mMediaSyncClock;
    public static final int TOP_LAYER_INDEX = 10000;
    private PlayStatusListener mDelegate;

    /**
     * The ordinals are the integer codes that the native side returns from preComSupportedStyles,
     * so the constants must keep this order.
     */
    public enum LayerStyle{
        kBackgroundAlpha,
        kBackgroundColor,
        kBackgroundCorners,
        kBackgroundPadding;

        LayerStyle() {
        }
    }

    /**
     * Decides by ordinal, so it depends on the declaration order of the player's state enum.
     * States at ordinals 0, 1 and 4 stop playback; any other state allows it.
     */
    private boolean checkPlayerStatus(Player player){
        int ordinal = player.state.ordinal();
        if (ordinal == 0 || ordinal == 1 || ordinal == 4) {
            return false;
        }
        return true;
    }


    /**
     * Posts to the main handler and reads mDelegate only when the task runs, so a listener that is
     * cleared before then receives nothing.
     */
    private void notifyLayerPlayStatus(final PlayStatus playStatus) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                PlayStatusListener listener = mDelegate;
                if (listener == null) {
                    return;
                }
                listener.onPlayStatus(playStatus);
            }
        };
        ThreadUtils.mainHandler.post(runnable);
    }

   /**
    * Schedules one frame of self-drawn playback. The checks are repeated inside the task because
    * the player state or the end time can change between scheduling and running. Example: with a
    * frame duration of 40_000_000 ns and an in time of 0, frames are set at 0, 40 ms, 80 ms and so
    * on. The first time that exceeds animEndTimeNs calls stop.
    */
   private void playFrame(final long timeNs, final Player player) {
       if (!mPlaying || !checkPlayerStatus(player) || timeNs > animEndTimeNs()) {
           stop();
           return;
       }
       player.execute(new Runnable() {
           @Override
           public void run() {
               if (!checkPlayerStatus(player) || timeNs > animEndTimeNs()) {
                   stop();
                   return;
               }

               try{
                    setFrameTimeNs(mNativePtr,timeNs);
                    // The frame time goes to the clock in microseconds, and the returned delay is
                    // slept as milliseconds, pacing frames against the clock started in play.
                    long delayFor = mMediaSyncClock.delayFor(TimeUtils.nsToMicros(timeNs), 0);
                    if (delayFor > 0) {
                        TimeUnit.MILLISECONDS.sleep(delayFor);
                    }
                }catch (InterruptedException e){
                    e.printStackTrace();
                }
           }
       }, Long.MAX_VALUE);
       // Chains the next frame at one layer frame duration after this one.
       player.onFinish(new Runnable() {
           @Override
           public void run() {
               playFrame((layerModel.frameDurationNs() + timeNs), player);
           }
       });
    }

    /**
     * (out − in) animation frames times the layer frame duration, truncated to long. For example,
     * frames 10 to 70 at 40_000_000 ns give 2_400_000_000 ns. It needs a non-null layerModel.
     */
    public long animDurationTimeNs() {
        return (long) ((preComAnimOutFrame(mNativePtr) * layerModel().frameDurationNs()) - (preComAnimInFrame(mNativePtr) * layerModel().frameDurationNs()));
    }

    /**
     * End of playback: the pre-comp in time plus the animation length. For example, in frame 5 at
     * 40_000_000 ns is 200_000_000 ns, plus 2_400_000_000 gives 2_600_000_000 ns.
     */
    public long animEndTimeNs() {
        long inFrameNs = preComInFrameNs();
        return inFrameNs + animDurationTimeNs();
    }

    /**
     * Returns the first asset, or null when there are none.
     */
    @Deprecated
    public LottieTemplateAsset asset() {
        if (assets().size() > 0) {
            return assets().get(0);
        }
        return null;
    }

    /**
     * Returns a fresh copy on each call.
     */
    public List<LottieTemplateAsset> assets() {
        return new ArrayList<>(this.assets);
    }

    /**
     * A null native result becomes an empty fixed-size list. Callers can iterate it without a null
     * check but cannot add to it.
     */
    public List<PointF> boxPoints() {
        List<PointF> points = layerRectPoints(mNativePtr);
        if (points == null) {
            points = Arrays.asList(new PointF[0]);
        }
        return points;
    }

    /**
     * Fits the template size into rect, then maps the point's fractions onto that area with
     * truncation. For example, a fitted rect at left 100, top 0, 800 by 600 turns (0.5, 0.25) into
     * (500, 150).
     */
    public Point convertPercentPoint2CanvasPoint(PointF point, Rect rect) {
        Rect canvasRect = RenderUtils.fitRect(templateSize(mNativePtr), rect);
        return new Point((int) ((canvasRect.width() * point.x) + ((float) canvasRect.left)), (int) ((canvasRect.height() * point.y) + ((float) canvasRect.top)));
    }

    /**
     * Copies timing, background color, rotation, scale, stacking index, translation multiplied by
     * translateScale, and enabled state from another layer. setScale ignores a source scale of 0
     * or below. The in and out frame setters do nothing while this layer's native pointer is 0.
     */
    public void fillAttributesOf(LottieLayer lottieLayer, float translateScale) {
        setPreComInFrameNs(lottieLayer.preComInFrameNs()).setPreComOutFrameNs(lottieLayer.preComOutFrameNs()).setPreComBackgroundColor(lottieLayer.preComBackgroundColor()).setRotate(lottieLayer.rotation()).setScale(lottieLayer.scale()).setLayerIndex(lottieLayer.layerIndex()).setTranslate(lottieLayer.translate().x * translateScale, lottieLayer.translate().y * translateScale).setEnable(lottieLayer.isEnable());
    }

    public float inherentAnimRotation() {
        return inherentAnimRotation(mNativePtr);
    }

    public boolean isEnable() {
        return isEnableLayer(mNativePtr);
    }

    public boolean isSelfDrawPlaying() {
        return this.mPlaying;
    }

    /**
     * Returns -1 when no layer model is attached; preComAnimId and preComId follow the same rule.
     */
    public long layerId() {
        LottieLayerModel layerModel = this.layerModel;
        if (layerModel == null) {
            return -1;
        }
        return layerModel.layerId();
    }

    public int layerIndex() {
        return layerIndex(mNativePtr);
    }

    public LottieLayerModel layerModel() {
        return this.layerModel;
    }

    public LottieLayerModel.LottieLayerType layerType() {
        LottieLayerModel layerModel = this.layerModel;
        if (layerModel != null) {
            return layerModel.layerType();
        }
        return LottieLayerModel.LottieLayerType.kUNKNOWN;
    }

    /**
     * Starts self-drawn playback only if the layer is not already playing and the player state is
     * not Unknown; otherwise it posts Failed. The player is reset first. The start task then
     * resets and starts the clock and enables native self draw before the first frame at the
     * pre-comp in time.
     */
    public void play(final Player player) {
        if (!this.mPlaying && player.state != Player.PlayerState.Unknown) {
            player.reset();
            player.execute(new Runnable() {
                @Override
                public void run() {
                    if (mMediaSyncClock == null) {
                        mMediaSyncClock = new MediaClock2();
                    }
                    mMediaSyncClock.reset();
                    mMediaSyncClock.start();
                    enableSelfDraw(mNativePtr, true);
                    mPlaying = true;
                    playFrame(preComInFrameNs(), player);
                }
            }, Long.MAX_VALUE);
            return;
        }
        notifyLayerPlayStatus(PlayStatus.Failed);
    }

    public long preComAnimId() {
        LottieLayerModel layerModel = this.layerModel;
        if (layerModel == null) {
            return -1;
        }
        return layerModel.preComAnimId();
    }

    public int preComBackgroundColor() {
        return preComBackgroundColor(mNativePtr);
    }

    public long preComId() {
        LottieLayerModel layerModel = this.layerModel;
        if (layerModel == null) {
            return -1;
        }
        return layerModel.preComId();
    }


    public float preComInFrame() {
        return preComInFrame(mNativePtr);
    }

    /**
     * Frame index times frame duration, truncated. For example, in frame 12.5 at 40_000_000 ns
     * gives 500_000_000 ns.
     */
    public long preComInFrameNs() {
        return (long) (preComInFrame(mNativePtr) * layerModel().frameDurationNs());
    }

    public LottieLayer preComLayer(LottieTemplate lottieTemplate) {
        return preComLayer(mNativePtr, lottieTemplate);
    }

    public long preComOutFrameNs() {
        return (long) (preComOutFrame(mNativePtr) * layerModel().frameDurationNs());
    }

    public Rect preComRect(GLSize size, Rect rect) {
        return rect(preComRectPercent(), size, rect);
    }

    public RectF preComRectPercent() {
        return preComRectPercent(mNativePtr);
    }

    public List<PointF> preComRectPoints() {
        return preComRectPoints(mNativePtr);
    }

    /**
     * Maps each native integer to the LayerStyle with that ordinal. A null list or a code outside
     * 0..3 throws.
     */
    public List<LayerStyle> preComSupportedStyles() {
        List<Integer> preComSupportedStyles = preComSupportedStyles(mNativePtr);
        List<LayerStyle> arrayList = new ArrayList<>(3);
        for (Integer num : preComSupportedStyles) {
            arrayList.add(LayerStyle.values()[num]);
        }
        return arrayList;
    }

    /**
     * Layer bounds in canvas pixels, from rectPercent() run through the three-argument rect;
     * preComRect does the same with the pre-comp fractions.
     */
    public Rect rect(GLSize size, Rect rect) {
        return rect(rectPercent(), size, rect);
    }

    public RectF rectPercent() {
        return layerRectPercent(mNativePtr);
    }

    public float rotation() {
        return rotation(mNativePtr);
    }

    public float scale() {
        return scale(mNativePtr);
    }

    public void setDelegate(PlayStatusListener delegate) {
        this.mDelegate = delegate;
    }

    public LottieLayer setEnable(boolean enable) {
        enableLayer(mNativePtr, enable);
        return this;
    }

    public LottieLayer setLayerIndex(int index) {
        setLayerIndex(mNativePtr, index);
        return this;
    }

    public LottieLayer setPreComBackgroundColor(int color) {
        setPreComBackgroundColor(mNativePtr, color);
        return this;
    }

    /**
     * Inverse of preComInFrameNs: 500_000_000 ns at 40_000_000 ns per frame stores frame 12.5.
     * Does nothing while the native pointer is 0.
     */
    public LottieLayer setPreComInFrameNs(long frameNs) {
        if (mNativePtr == 0) {
            return this;
        }
        setPreComInFrame(mNativePtr, ((float) frameNs) / layerModel().frameDurationNs());
        return this;
    }

    public LottieLayer setPreComOutFrameNs(long frameNs) {
        if (mNativePtr == 0) {
            return this;
        }
        setPreComOutFrame(mNativePtr, ((float) frameNs) / layerModel().frameDurationNs());
        return this;
    }

    public LottieLayer setRotate(float rotation) {
        setRotate(mNativePtr, rotation);
        return this;
    }

    /**
     * Ignores non-positive scales and keeps the current scale.
     */
    public LottieLayer setScale(float scale) {
        if (scale <= 0.0f) {
            return this;
        }
        setScale(mNativePtr, scale);
        return this;
    }

    public LottieLayer setTranslate(float x, float y) {
        setTranslate(mNativePtr, x, y);
        return this;
    }

    /**
     * Resets the clock if one exists, disables native self draw and clears mPlaying. Completed is
     * posted on every call, including when nothing was playing and when playFrame ends the loop.
     */
    public void stop() {
        MediaClock2 mediaSyncClock;
        if (!(this.mMediaSyncClock == null || (mediaSyncClock = this.mMediaSyncClock) == null)) {
            mediaSyncClock.reset();
        }
        enableSelfDraw(mNativePtr, false);
        this.mPlaying = false;
        notifyLayerPlayStatus(PlayStatus.Completed);
    }

    /**
     * Keeps only the text assets from a copy of the asset list.
     */
    public List<LottieTemplateTextAsset> textAssets() {
        List<LottieTemplateTextAsset> arrayList = new ArrayList<>(3);
        for (LottieTemplateAsset asset : assets()) {
            if ((asset instanceof LottieTemplateTextAsset)) {
                arrayList.add((LottieTemplateTextAsset) asset);
            }
        }
        return arrayList;
    }

    @Override
    public String toString() {
        // Calls into native code through rectPercent().
        return FragmentUtils.newStringBuilder("LottieLayerInfo{assets =").append(assets()).append(", rectPercent=").append(rectPercent()).append('}').toString();
    }

    /**
     * Builds a new PointF from the native translation on each call.
     */
    public PointF translate() {
        return new PointF(translateX(mNativePtr), translateY(mNativePtr));
    }

    /**
     * Fits size into rect, then scales each fractional edge of rectF to that area and truncates.
     * For example, with a fitted rect at left 0, top 50, 1000 by 500, edges (0.1, 0.2, 0.6, 0.8)
     * become (100, 150, 600, 450).
     */
    public Rect rect(RectF rectF, GLSize size, Rect rect) {
        Rect canvasRect = RenderUtils.fitRect(size, rect);
        return new Rect(((int) (rectF.left * ((float) canvasRect.width()))) + canvasRect.left, ((int) (rectF.top * ((float) canvasRect.height()))) + canvasRect.top, ((int) (rectF.right * ((float) canvasRect.width()))) + canvasRect.left, ((int) (rectF.bottom * ((float) canvasRect.height()))) + canvasRect.top);
    }

    /**
     * Each native method here receives this layer's native pointer as its first argument.
     */
    public native List<PointF> layerRectPoints(long nativePtr);

    private native void enableLayer(long nativePtr, boolean enable);

    private native void enableSelfDraw(long nativePtr, boolean enable);

    private native float inherentAnimRotation(long nativePtr);

    private native boolean isEnableLayer(long nativePtr);

    private native int layerIndex(long nativePtr);

    private native RectF layerRectPercent(long nativePtr);

    private native float preComAnimInFrame(long nativePtr);

    private native float preComAnimOutFrame(long nativePtr);

    private native int preComBackgroundColor(long nativePtr);

    private native float preComInFrame(long nativePtr);

    private native LottieLayer preComLayer(long nativePtr, LottieTemplate lottieTemplate);

    private native float preComOutFrame(long nativePtr);

    private native RectF preComRectPercent(long nativePtr);

    private native List<PointF> preComRectPoints(long nativePtr);

    private native List<Integer> preComSupportedStyles(long nativePtr);

    private native void preDraw(long nativePtr);

    private native float rotation(long nativePtr);

    private native float scale(long nativePtr);

    /**
     * Sets the frame shown while self drawing; each playFrame task calls it.
     */
    private native boolean setFrameTimeNs(long nativePtr, long timeNs);

    private native void setLayerIndex(long nativePtr, int index);

    private native void setPreComBackgroundColor(long nativePtr, int color);

    private native void setPreComInFrame(long nativePtr, float frame);

    private native void setPreComOutFrame(long nativePtr, float frame);

    private native void setRotate(long nativePtr, float rotation);

    private native void setScale(long nativePtr, float scale);

    private native void setTranslate(long nativePtr, float x, float y);

    private native GLSize templateSize(long nativePtr);

    private native float translateX(long nativePtr);

    private native float translateY(long nativePtr);

    /**
     * Called on the main thread through notifyLayerPlayStatus.
     */
    public interface PlayStatusListener {
        void onPlayStatus(PlayStatus playStatus);
    }

    /**
     * play posts Failed and stop posts Completed.
     */
    public enum PlayStatus{
        Failed,
        Playing,
        Completed;

        PlayStatus() {
        }
    }
}
