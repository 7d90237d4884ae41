/*
 * Releases each filter, texture and sticker group that the given FilterRenderer holds, in a fixed
 * order. Null fields are skipped, and the fields stay set after release.
 */
package unnamed;

public class ResourceReleaseRunnable implements Runnable {
    public final FilterRenderer target;
    public ResourceReleaseRunnable(FilterRenderer target) {
        this.target = target;
    }
    @Override
    public void run() {
        if (target.baseFilter != null) {
            target.baseFilter.release();
        }
        if (target.adjustFilter != null) {
            target.adjustFilter.release();
        }
        if (target.bitmapTexture != null) {
            target.bitmapTexture.release();
        }
        if (target.overlayFilter != null) {
            target.overlayFilter.release();
        }
        if (target.stickerGroup != null) {
            target.stickerGroup.release();
        }
    }
}
