package unnamed;

import videostory.template.animatedstorymaker.R;

/**
 * Track defaults: every show flag, loop, snap and autoHide start true; offsets and scales start at
 * 0.
 */
public final class TrackSettings {
    public boolean autoHide = true;
    public boolean loopEnabled;
    public float offsetX;
    public float offsetY;
    public float scaleX;
    public float scaleY;
    public boolean showBottom;
    public boolean showCenter;
    public boolean showEnd;
    public boolean showLeft;
    public boolean showRight;
    public boolean showStart;
    public boolean showTop;
    public boolean snapEnabled = true;
    public final int horizontalPadding;
    public final int verticalPadding;

    public TrackSettings() {
        DimenHelper dimen = DimenHelper.INSTANCE;
        // Both paddings come from the same dimension and are final, so they are always equal.
        this.horizontalPadding = dimen.getDimensionPixelSize(R.dimen.pr);
        this.verticalPadding = dimen.getDimensionPixelSize(R.dimen.pr);
        this.showStart = true;
        this.showEnd = true;
        this.showTop = true;
        this.showBottom = true;
        this.showEnd = true;
        this.showEnd = true;
        this.showTop = true;
        this.showBottom = true;
        this.showLeft = true;
        this.showRight = true;
        this.showCenter = true;
        this.loopEnabled = true;
    }
}
