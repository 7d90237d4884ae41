package unnamed;

import org.renrerix.asset.LottieTemplateImageAsset;

/**
 * A slot's picture is ready: the texture the template draws, and the one shown in place of a
 * placeholder.
 */
public class ReadyEvent {
    public final FrameBuffer renderTarget;
    public final FrameBuffer placeholderTarget;
    public final LottieTemplateImageAsset asset;

    public ReadyEvent(FrameBuffer renderTarget, FrameBuffer placeholderTarget, LottieTemplateImageAsset asset) {
        this.renderTarget = renderTarget;
        this.placeholderTarget = placeholderTarget;
        this.asset = asset;
    }
}
