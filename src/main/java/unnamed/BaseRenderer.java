package unnamed;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.drm.DrmInitData;

/**
 * An abstract base class suitable for most Renderer implementations.
 */
public abstract class BaseRenderer implements Renderer {

  public final int trackType;

  public RenderingHost host;
  public int index;
  /**
   * 0 is disabled, 1 enabled and 2 started. Only enable 0→1, start 1→2, stop 2→1 and disable 1→0
   * pass checkState.
   */
  public int state;
  public SampleStream sampleStream;
  public boolean streamFinal;
  public boolean readEndOfStream;
  /**
   * Added to every buffer timestamp and to subsample offsets read through readSource.
   */
  public long streamOffsetUs;

  /**
   * @param trackType The track type that the renderer handles.
   */
  public BaseRenderer(int trackType) {

    this.trackType = trackType;
    // Starts true so a renderer without a stream reports end of stream. replaceStream clears it.
    readEndOfStream = true;
  }

  /**
   * Called when the renderer is enabled.
   * <p>
   * The default implementation is a no-op.
   *
   * @param joining Whether this renderer is being enabled to join an ongoing playback.
   */
  public void onEnabled(boolean joining) {
  }

  /**
   * Called when the renderer's stream has changed.
   * <p>
   * The default implementation is a no-op.
   *
   * @param formats  The enabled formats.
   * @param offsetUs The offset that will be added to the timestamps of buffers read from the stream.
   */
  public void onStreamChanged(Format[] formats, long offsetUs) {
  }

  /**
   * Called when the renderer is started.
   * <p>
   * The default implementation is a no-op.
   */
  public void onStarted() {
  }

  /**
   * Called when the renderer is stopped.
   * <p>
   * The default implementation is a no-op.
   */
  public void onStopped() {
  }

  /**
   * Called when the renderer is disabled.
   */
  public abstract void onDisabled();

  /**
   * Called when the position is reset.
   * @param positionUs The playback position in microseconds
   * @param joining Whether the renderer is being enabled to join an ongoing playback.
   */
  public abstract void onPositionReset(long positionUs, boolean joining);

  /**
   * Returns the extent to which the renderer supports the given format.
   */
  public abstract int supportsFormat(Format format);

  public static boolean isDrmCompatible(@Nullable DrmSession<?> drmSession,
      @Nullable DrmInitData drmInitData) {

    // Format data without DRM init data is compatible even when drmSession is null.
    if (drmInitData == null) {
      // The format doesn't have any drm initialization data.
      return true;
    } else if (drmSession == null) {
      // There is no DRM support to handle the format.
      return false;
    } else {
      return drmSession.canAcquireSession(drmInitData);
    }
  }

  public int getCapabilities() {
    return 0;
  }

  @Override
  public final BaseRenderer getBaseRenderer() {
    return this;
  }

  @Override
  public MediaClock getMediaClock() {
    return null;
  }

  @Override
  public final int getState() {
    return state;
  }

  @Override
  public void handleMessage(int what, Object object) {

  }

  /**
   * Enables the renderer.
   * <p>
   * This method should be called when the renderer is in the disabled state. After this
   * method returns {@code onEnabled(boolean)} will have been called.
   *
   * @param host            The host of the renderer.
   * @param formats         The enabled formats.
   * @param stream          The {@link SampleStream} from which samples will be read.
   * @param positionUs      The player's current playback position.
   * @param joining         Whether this renderer is being enabled to join an ongoing playback.
   * @param offsetUs        The offset to be added to timestamps of buffers read from {@code
   *                        stream} before they are rendered.
   */
  @Override
  public final void enable(RenderingHost host, Format[] formats, SampleStream stream,
                           long positionUs, boolean joining, long offsetUs) {

    // Host and state are set before onEnabled. The stream is replaced before onPositionReset, so
    // the subclass sees the new stream and offset.
    AppUtils3.checkState(state == 0);
    this.host = host;
    state = 1;

    onEnabled(joining);
    replaceStream(formats, stream, offsetUs);

    onPositionReset(positionUs, joining);
  }

  /**
   * Starts the renderer.
   * <p>
   * This method should be called when the renderer is in the enabled state. After this
   * method returns the renderer is in the started state.
   */
  @Override
  public final void start() {

    AppUtils3.checkState(state == 1);
    state = 2;

    onStarted();
  }


  /**
   * Replaces the {@link SampleStream} from which samples will be read.
   *
   * @param streamFormats   The enabled formats.
   * @param stream          The {@link SampleStream} from which samples will be read.
   * @param offsetUs        The offset to be added to timestamps of buffers read from {@code
   *                        stream} before they are rendered.
   */
  @Override
  public final void replaceStream(Format[] streamFormats, SampleStream stream, long offsetUs) {

    // After setCurrentStreamFinal no stream can be swapped in until resetPosition or disable
    // clears streamFinal.
    AppUtils3.checkState(!streamFinal);
    this.sampleStream = stream;
    readEndOfStream = false;
    this.streamOffsetUs = offsetUs;

    onStreamChanged(streamFormats, offsetUs);
  }

  /**
   * Signals that the current stream is final.
   */
  @Override
  public final void setCurrentStreamFinal() {
    streamFinal = true;
  }

  @Override
  public final void maybeThrowStreamError() {
    // Valid only while a stream is set, because disable sets sampleStream to null.
    sampleStream.maybeThrowError();
  }

  /**
   * Sets the index of the renderer within the player.
   */
  @Override
  public final void setIndex(int index) {
    this.index = index;
  }

  /**
   * Returns whether the end of the current stream has been read.
   */
  @Override
  public final boolean isReadEndOfStream() {
    return readEndOfStream;
  }

  /**
   * Returns the track type that the renderer handles.
   *
   * @return The track type
   */
  @Override
  public final int getTrackType() {
    return trackType;
  }

  @Override
  public final void resetPosition(long positionUs) {
    // Clearing both flags lets reading resume from the new position. onPositionReset always
    // receives joining false here.
    streamFinal = false;
    readEndOfStream = false;
    onPositionReset(positionUs, false);
  }

  @Override
  public final boolean isCurrentStreamFinal() {
    return streamFinal;
  }

  /**
   * Stops the renderer
   * <p>
   * This method should be called when the renderer is in the started state.
   * After this method returns the renderer will be in the enabled state.
   */
  @Override
  public final void stop() {
    AppUtils3.checkState(state == 2);
    state = 1;

    onStopped();
  }

  /**
   * Disable the renderer
   */
  @Override
  public final void disable() {

    AppUtils3.checkState(state == 1);
    state = 0;

    // readEndOfStream is left unchanged, and the next replaceStream clears it.
    sampleStream = null;
    streamFinal = false;

    onDisabled();
  }

  /**
   * Returns the {@link SampleStream} being consumed.
   */
  @Override
  public final SampleStream getStream() {
    return sampleStream;
  }

  /**
   * Reads from the stream; -4 means a buffer was read, -5 a format was read and -3 nothing was read.
   */
  public final int readSource(FormatHolder formatHolder, DecoderInputBuffer buffer,
      boolean formatRequired) {
    int result = sampleStream.readData(formatHolder, buffer, formatRequired);

    if (result == -4) {
      // An end-of-stream buffer reports -4 only when the stream is final; otherwise it reports -3,
      // as if nothing was read. Its timestamp is not offset.
      if (buffer.isEndOfStream()) {
        readEndOfStream = true;
        return streamFinal ? -4 : -3;
      }

      // For example, a sample at 2,000,000 us with a 10,000,000 us offset becomes 12,000,000 us.
      buffer.timeUs += streamOffsetUs;
    } else if (result == -5) {
      Format format = formatHolder.format;
      // Long.MAX_VALUE means no subsample offset and is left unchanged. Any other value is shifted
      // by the same stream offset.
      if (format.subsampleOffsetUs != Long.MAX_VALUE) {
        formatHolder.format = format.copyWithSubsampleOffsetUs(format.subsampleOffsetUs + streamOffsetUs);
      }
    }
    return result;
  }

}
