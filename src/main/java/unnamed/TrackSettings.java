package unnamed;

import videostory.template.animatedstorymaker.R;

/**
 * Track defaults: every show flag, loop, snap and edgeReleaseX start true; offsets and scales start at
 * 0.
 */
public final class TrackSettings {
    public boolean edgeReleaseX = true;
    public boolean edgeReleaseY;
    public float offsetX;
    public float offsetY;
    public float edgeOffsetX;
    public float edgeOffsetY;
    public boolean alignBottom;
    public boolean alignCenterX;
    public boolean alignLeft;
    public boolean alignTop;
    public boolean alignEdge;
    public boolean alignRight;
    public boolean alignEnd;
    public boolean alignCenterY = true;
    public final int centerThreshold;
    public final int alignThreshold;

    public TrackSettings() {
        AppUtils dimen = AppUtils.INSTANCE;
        // Both thresholds come from the same dimension and are final, so they are always equal.
        this.centerThreshold = dimen.getDimensionPixelSize2(R.dimen.pr);
        this.alignThreshold = dimen.getDimensionPixelSize2(R.dimen.pr);
        this.alignRight = true;
        this.alignLeft = true;
        this.alignEnd = true;
        this.alignBottom = true;
        this.alignLeft = true;
        this.alignLeft = true;
        this.alignEnd = true;
        this.alignBottom = true;
        this.alignTop = true;
        this.alignEdge = true;
        this.alignCenterX = true;
        this.edgeReleaseY = true;
    }
}
