package unnamed;

import android.text.TextUtils;

import org.renrerix.asset.LottieTemplateTextAsset;
import org.renrerix.suit.LottieLayer;

/**
 * One text's bar on the time tab: the layer's time in the story as pixels (start, end) on a bar of
 * totalWidth pixels for the story's duration (ms), pixelPerMs pixels a millisecond.
 */
public final class TextEffectBean {
    public LottieLayer lottieLayer;
    public String text = "";
    public boolean isSelected;
    public int start;
    public int end;
    public final int totalWidth;
    public final float pixelPerMs;
    public final long duration;
    /** The bar was moved or resized since the time tab opened. */
    public boolean modified;

    public TextEffectBean(LottieLayer layer, long startMs, long endMs, int totalWidth, float pixelPerMs, long durationMs) {
        this.lottieLayer = layer;
        this.totalWidth = totalWidth;
        this.pixelPerMs = pixelPerMs;
        this.duration = durationMs;
        this.start = Math.round(startMs * pixelPerMs);
        this.end = Math.min(totalWidth, Math.round(endMs * pixelPerMs));
        // the bar's label: the layer's texts, as the time tab writes it when a text changes (" A B")
        for (LottieTemplateTextAsset asset : layer.textAssets()) {
            if (!TextUtils.isEmpty(asset.presentText())) {
                text += " " + asset.presentText();
            }
        }
    }

    /** Where the bar starts, in ms. */
    public float getStartTime() {
        return start / pixelPerMs;
    }

    /** Where the bar ends, in ms. */
    public float getEndTime() {
        return end / pixelPerMs;
    }

    /** The shortest bar: half a second. */
    public float getMinWidth() {
        return 500 * pixelPerMs;
    }

    /** The layer's time follows the bar. */
    public void updateTime() {
        lottieLayer.setPreComInFrameNs(TimeUtils.toNanos((long) getStartTime()));
        lottieLayer.setPreComOutFrameNs(TimeUtils.toNanos((long) getEndTime()));
    }

    public void updateLayer(LottieLayer layer) {
        this.lottieLayer = layer;
    }

    public void markModified() {
        modified = true;
    }
}
