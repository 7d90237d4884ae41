/*
 * Renders a template image layer from the first video track of its asset. A MediaCodecDecoder
 * writes frames through a Surface into an OES texture, and renderCurrent crops, orients and draws
 * that texture into the layer's framebuffer or a placeholder one. toSourceTime maps layer time to
 * source time by subtracting the start, wrapping by the loop duration, scaling by speed and adding
 * the cut start. Seeks are queued as SeekTask objects and applied in updateFrame, which otherwise
 * steps the decoder forward to the requested time and wraps back to the cut start when looping.
 */
package unnamed;

import android.graphics.RectF;
import android.graphics.SurfaceTexture;
import android.media.MediaExtractor;
import android.opengl.GLES20;
import android.view.Surface;

import androidx.annotation.RequiresApi;

import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Objects;

import org.renrerix.asset.LottieTemplateImageAsset;
import org.renrerix.gl.GLSize;

@RequiresApi(api = 17)
public class VideoImageLayer extends BaseImageLayer {

    public Surface surface;
    public SurfaceTexture surfaceTexture;
    public MediaSource videoSource;
    public MediaCodecDecoder player;
    /**
     * Last cut range pushed to the source; updateFrame compares the asset's current range with it
     * to detect a change.
     */
    public TimeRange cutTimeRange;
    public boolean looping;
    public FrameBuffer placeholderTarget;
    public CropState cropState = new CropState(false);
    /**
     * Accumulated loop length that getCurrentTime adds to decoder time; it grows by
     * getLoopDuration on each wrap, is set directly by toSourceTime, and goes back to 0 on reset,
     * stop and out-of-range seeks.
     */
    public long timeOffset = 0L;

    public ShaderProgram renderer;
    public FloatBuffer vertexBuffer;
    public FloatBuffer texCoordBuffer;

    public VideoImageLayer(LottieTemplateImageAsset asset,
                           long offset,
                           boolean looping,
                           LayerCallback callback) {
        super(asset, offset, callback);
        this.looping = looping;
        this.initialize();
    }

    @Override
    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    @Override
    public void updateFrame(long timeUS) {
        // Nothing happens for a missing asset or one awaiting reload, nor outside the layer's time
        // range unless a seek is queued.
        if (asset == null || asset.needReload())
            return;

        if (!isInRange(timeUS) && pendingTasks.size() == 0)
            return;

        boolean needsRender = false;
        this.currentTime = timeUS;

        // With no queued seeks, a non-looping layer, or one with no decoder or a decoder reporting
        // errors, only reports readiness and decodes nothing.
        if (pendingTasks.size() == 0 && (!looping || player == null || player.hasErrors())) {
            notifyReady();
            return;
        }

        TimeRange range = asset.cutTimeRange();
        // hasChanged is false only when the asset returns the very cut range instance held here,
        // or both are null; a distinct but equal instance counts as a change.
        boolean hasChanged = !(range == cutTimeRange
                && (range == null || range.equals(cutTimeRange))
                && (cutTimeRange == null || cutTimeRange.equals(range)));

        // A changed range is pushed to the source and replaces any queued seeks with a fresh 10 ms
        // seek to the current time.
        if (hasChanged) {
            ((ExtractorSource) videoSource).setCutRange(cutTimeRange = asset.cutTimeRange());
            pendingTasks.clear();
            this.seekWithin(currentTime, 10L);
        }

        if (pendingTasks.size() > 0) {
            // startedAt is stamped just before the task runs, so its timeout is measured from this
            // update, not from when it was queued.
            for (SeekTask task: pendingTasks)
                task.startedAt = System.currentTimeMillis();
            // Only the newest queued seek is applied; the older ones it supersedes are dropped, so
            // a slow older seek can neither override it nor use up its timeout.
            pendingTasks.removeLast().run();
            pendingTasks.clear();

            needsRender = true;
        }

        if (needsRender) {
            renderCurrent();
        } else if (this.getCurrentTime() <= TimeUtils.nsToMicros(timeUS)) {
            // Decodes one step at a time until the decoder's mapped time reaches the target;
            // timeUS is in getStartTime's unit, so it goes through nsToMicros first, and errors
            // stop the loop.
            while (!player.hasErrors() && getCurrentTime() < TimeUtils.nsToMicros(timeUS))
                player.step();
            // While looping, an error is treated as the end of the source: one loop length is
            // added to timeOffset and the decoder seeks back to the cut start, or to 0 without a
            // cut.
            if (shouldLoop() && player.hasErrors()) {
                timeOffset += getLoopDuration();
                long startTime = asset.cutTimeRange() == null ? 0L : asset.cutTimeRange().startUs;
                player.seekTo(startTime, true);
            }
            renderCurrent();
        }
    }

    @Override
    public void reset() {
        // Clears the loop offset, current time and queued seeks before queueing a seek to the
        // layer start.
        long startTime = this.getStartTime();
        long endTime = Long.MAX_VALUE;
        timeOffset = 0;
        currentTime = 0;
        pendingTasks.clear();
        // endTime is passed as the timeout, so with Long.MAX_VALUE this seek never expires.
        this.enqueueSeek(startTime, endTime);
    }

    @Override
    public void seekWithin(long timeUS, long timeoutMS) {
        // A target outside the layer's range also clears the loop offset and queued seeks, and its
        // seek gets no timeout.
        if (!isInRange(timeUS)) {
            currentTime = timeOffset = 0L;
            pendingTasks.clear();
            this.enqueueSeek(timeUS, Long.MAX_VALUE);
            return;
        }

        this.enqueueSeek(timeUS, timeoutMS);
    }

    @Override
    public void destory() {
        // Releases the extractor, codec, sample source, surface and texture; the surface and
        // texture fields are nulled, so a second call skips them.
        super.destory();
        if (videoSource != null) {
            ExtractorSource source = (ExtractorSource) videoSource;
            MediaExtractor extractor = source.extractor;
            if (extractor != null) {
                extractor.release();
                source.extractor = null;
                source.track.getMediaType();
            }
        }
        if (player != null) {
            player.releaseCodec();
            player.listener = null;
            player.sampleSource.release();
        }
        if (surface != null) {
            surface.release();
            surface = null;
        }
        if (surfaceTexture != null) {
            surfaceTexture.release();
            surfaceTexture = null;
        }
    }

    @Override
    public int initialize() {
        // An already initialized layer returns its render texture at once, so repeat calls build
        // nothing new.
        if (renderTarget != null) {
            return renderTarget.textureId;
        }

        AVMediaType videoType = AVMediaType.AVMediaTypeVideo;
        ArrayList tracks = (ArrayList) asset.assetFile().getTracksOfType(videoType);
        // Without a video track the layer falls back to the base image layer's setup, and no
        // decoder is created.
        if (tracks.size() == 0) {
            asset.assetPath();
            return super.initialize();
        }

        cutTimeRange = asset.cutTimeRange();
        ExtractorSource source = new ExtractorSource((AVTrackItem) tracks.get(0));
        videoSource = source;
        source.setCutRange(cutTimeRange);

        renderTarget = new FrameBuffer(FrameBuffer.FrameBufferType.FBO_AND_TEXTURE,
                getSize(), 0, new FrameBuffer.FrameBufferOptions());

        AVTrackItem track = ((ExtractorSource) videoSource).track;
        // The OES texture takes the track's frame size with its orientation applied; the
        // SurfaceTexture below wraps this texture so decoded frames land in it.
        this.textureTarget = new FrameBuffer(FrameBuffer.FrameBufferType.TEXTURE_OES,
                ((ImageFrame) track.format).getTexture().transforOrientation(track.getOrientation()), 0, new FrameBuffer.FrameBufferOptions());

        if (asset.isPlaceholderAsset()) {
            placeholderTarget = new FrameBuffer(FrameBuffer.FrameBufferType.FBO_AND_TEXTURE,
                    getSize(), 0, new FrameBuffer.FrameBufferOptions());
        }

        surfaceTexture = new SurfaceTexture(textureTarget.textureId);
        surface = new Surface(surfaceTexture);

        player = new MediaCodecDecoder(videoSource);
        // The output surface is only attached when the source track is a video track
        AVTrackItem playerTrack = ((ExtractorSource) player.sampleSource).track;
        if (playerTrack != null && playerTrack.getMediaType() == videoType) {
            player.surface = surface;
        }
        // The listener is attached before the decoder is first stepped, so callbacks from that
        // step reach frameListener.
        player.listener = frameListener;
        player.step();

        // One step followed by a seek to the source time for currentTime positions the decoder
        // before the first draw.
        long seektime = toSourceTime(currentTime);
        player.seekTo(seektime, true);

        // The shader and both buffers must exist before renderCurrent draws at the end of this
        // method.
        this.renderer = new ShaderProgram(ShaderProgram.Type.TEXTURE_EXT);
        this.texCoordBuffer = BufferFactory.create(BufferSpec.TEX_COORDS);
        this.vertexBuffer = BufferFactory.create(BufferSpec.VERTEX);

        cropState.setImageSize(asset.imageSize());
        renderCurrent();

        return renderTarget.textureId;
    }

    @Override
    public void stop() {
        // Resets state without releasing anything: times and queued seeks are cleared and the
        // codec is flushed, so player must already exist.
        timeOffset = currentTime = 0;
        pendingTasks.clear();
        player.flushCodec();
    }

    @Override
    public void notifyReady() {
        // Readiness is reported only with a callback and a placeholder framebuffer, which
        // initialize creates only for placeholder assets.
        if (callback != null && placeholderTarget != null) {
            callback.onReady(new ReadyEvent(this.renderTarget, placeholderTarget, asset));
        }
    }

    /**
     * Both bounds come from the layer model's range times 1000 when a model is present, else from
     * the asset's frame index times the template's frame duration; isInRange treats both ends as
     * inclusive.
     */
    public final long getEndTime() {
        if (layerModel != null) {
            return layerModel.startOutTimeRanage().getEnd() * 1000L;
        }
        return (long) (asset.endFrame() * asset.template().frameDurationNS());
    }

    public final long getStartTime() {
        if (layerModel != null) {
            return layerModel.startOutTimeRanage().startUs * 1000L;
        }
        return (long) (asset.startFrame() * asset.template().frameDurationNS());
    }

    /**
     * Maps a layer time to a decoder time; before the layer start it returns the cut start, or 0.
     * Otherwise, with start 0, loop duration 1000 and time 2500000, loops = 2500000 / 1000000 = 2,
     * the remainder 500000 is kept and timeOffset becomes 2000; the remainder is then scaled by
     * speed, converted with nsToMicros and shifted by the cut start.
     */
    public final long toSourceTime(long timeUS) {
        long startTime = getStartTime();
        if (timeUS < startTime) {
            return asset.cutTimeRange() != null ? asset.cutTimeRange().startUs : 0L;
        }

        long scaledTime = timeUS - startTime;
        if (shouldLoop() && getLoopDuration() > 0L) {
            // The loop duration is multiplied by 1000 to match the layer-time unit, and timeOffset
            // is set as a side effect, so calling this changes getCurrentTime.
            int loops = (int) (scaledTime / (getLoopDuration() * 1000L));
            scaledTime %= getLoopDuration() * 1000L;
            timeOffset = getLoopDuration() * loops;
        }

        scaledTime = (long) (scaledTime * asset.speed());
        scaledTime = TimeUtils.nsToMicros(scaledTime);
        scaledTime += asset.cutTimeRange() != null ? asset.cutTimeRange().startUs : 0L;

        return scaledTime;
    }

    public boolean isInRange(long timeUS) {
        long startTime = getStartTime();
        long endTime = getEndTime();
        return timeUS >= startTime && timeUS <= endTime;
    }

    public final void enqueueSeek(long timeUS, long timeoutMS) {
        if (videoSource == null) {
            this.currentTime = timeUS;
            return;
        }

        // Tasks are only queued here, and updateFrame runs the newest; without a source the time
        // is just stored.
        pendingTasks.add(new SeekTask(timeUS, timeoutMS));
    }

    public final boolean shouldLoop() {
        long duration = TimeUtils.nsToMicros(getEndTime() - getStartTime());
        long sourceDuration = ((ExtractorSource) videoSource).getDuration();
        // Looping applies only to an asset that is not a replaced default and whose source covers
        // fewer sample indices than the layer's span, both counted with TimeUtils.toSampleIndex.
        return !asset.isReplacedDefaultAsset()
                && (int) TimeUtils.toSampleIndex(sourceDuration) < (int) TimeUtils.toSampleIndex(duration);
    }

    public final void renderCurrent() {
        // A layer without a video texture, as on the fallback path in initialize, draws nothing
        // here.
        if (textureTarget == null)
            return;

        if (cropState != null && asset != null) {
            // The first render fills in a default output crop taken from the track's oriented
            // frame size.
            if (asset.outputCropRect() == null) {
                AVTrackItem track = ((ExtractorSource) videoSource).track;
                asset.setOutputCropRect(toCropRect(((ImageFrame) track.format).getTexture().transforOrientation(track.getOrientation())));
            }

            cropState.setImageSize(asset.imageSize());
            cropState.setOutputCropRect(asset.outputCropRect());
        }

        // updateTexImage latches the latest decoded frame into the OES texture before it is drawn.
        this.surfaceTexture.updateTexImage();

        FrameBuffer target = renderTarget;
        if (asset.isPlaceholderAsset() && placeholderTarget != null)
            target = placeholderTarget;
        GLSize size = getSize();
        GLES20.glViewport(0, 0, size.width, size.height);
        target.bind();

        Orientation2 rotation = ((ExtractorSource) videoSource).track.getOrientation();
        // A custom orientation is combined with the track's: angles add modulo 360 and mirroring
        // is XORed, then the enum value with that angle and mirroring is chosen, keeping the
        // custom one if none matches. For example, 90 unmirrored plus 270 mirrored gives 0
        // mirrored.
        if (asset.outputOrientation() != null) {
            Orientation2 customRotation = asset.outputOrientation();
            if (rotation != null) {
                int combinedAngle = (customRotation.degree + rotation.degree) % 360;
                boolean combinedMirror = customRotation.isMirrored ^ rotation.isMirrored;
                Orientation2 matched = customRotation;
                for (Orientation2 candidate : Orientation2.values()) {
                    if (candidate.degree == combinedAngle && candidate.isMirrored == combinedMirror) {
                        matched = candidate;
                        break;
                    }
                }
                rotation = matched;
            } else {
                rotation = customRotation;
            }
        }

        // cropState fills the texture-coordinate and vertex buffers for this texture and rotation,
        // and the renderer then draws the OES texture with them.
        cropState.apply(((ImageFrame) ((ExtractorSource) videoSource).track.format).getTexture(), rotation, texCoordBuffer, vertexBuffer);
        renderer.draw(textureTarget.textureId, texCoordBuffer, vertexBuffer);
        notifyReady();
    }

    public final long getLoopDuration() {
        // Source duration divided by speed: a source of 10000 played at speed 2 loops every 5000.
        return (long) ((((ExtractorSource) player.sampleSource).getDuration()) / asset.speed());
    }

    public final long getCurrentTime() {
        // Maps the decoder's last presentation time back to the layer timeline: the start
        // converted with nsToMicros, plus the loops already played, plus decoder time divided by
        // speed.
        return TimeUtils.nsToMicros(this.getStartTime()) + timeOffset + (long) (player.lastPresentationTimeUs / asset.speed());
    }

    @Override
    public void seekTo(long timeUS) {
        // A plain seek uses a 10 ms timeout.
        this.seekWithin(timeUS, 10L);
    }

    public TextureFrameListener frameListener = new TextureFrameListener() {
        @Override
        public void onFormatChanged(AVMediaFormat frame) {
            // A codec crop other than the full unit rectangle is saved on the asset; otherwise a
            // previously saved crop is reused for this frame, so the crop survives format changes
            // that report none.
            ImageFrame imgFrame = (ImageFrame) frame;
            RectF cropRect = imgFrame.cropRect;
            if (cropRect != null && !cropRect.equals(new RectF(0, 0, 1, 1))) {
                asset.setCodecCropRect(imgFrame.cropRect);
            } else if (asset.outputCodecCropRect() != null) {
                imgFrame.cropRect = asset.outputCodecCropRect();
            }

            RectF outputRect = imgFrame.cropRect;
            Objects.requireNonNull(cropState);
            // cropState gets its own copy of the rectangle and is flagged to recompute before the
            // next draw.
            cropState.cropRect = outputRect != null ? new RectF(outputRect) : null;
            cropState.needsUpdate = true;
            cropState.setImageSize(asset.imageSize());
        }

        @Override
        public void onFrameRendered(long timeUS, SampleBuffer info) {

        }
    };

    /**
     * A queued seek in layer time; it does nothing once more than timeoutMS milliseconds have
     * passed since startedAt.
     */
    public class SeekTask implements Runnable {
        public long startedAt;
        public long position;
        public long timeoutMS;

        public SeekTask(long position, long timeout) {
            this.position = position;
            this.timeoutMS = timeout;
        }

        @Override
        public void run() {
            if (System.currentTimeMillis() - startedAt > timeoutMS)
                return;

            long seektime = toSourceTime(position);
            player.seekTo(seektime, true);

        }
    }

    /**
     * Seeks waiting for updateFrame, which runs only the last; reset, stop, cut-range changes and
     * out-of-range seeks empty it.
     */
    public LinkedList<SeekTask> pendingTasks = new LinkedList<>();
}
