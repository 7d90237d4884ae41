/*
 * Releases the renderer's AudioTrack if it has one and clears the field, so a later render builds
 * a new track.
 */
package unnamed;

import android.media.AudioTrack;

public class ReleaseTrackTask implements Runnable {

    public final AudioTrackRenderer2 renderer;

    public ReleaseTrackTask(AudioTrackRenderer2 renderer) {
    this.renderer = renderer;
  }

  @Override
  public void run() {
    AudioTrack audioTrack = this.renderer.audioTrack;
    if (audioTrack == null) {
      return;
    }
    // Exceptions from release are ignored, and the field is cleared either way.
    try {
      audioTrack.release();
    } catch (Exception ignored) {
    }
    this.renderer.audioTrack = null;
  }
}
