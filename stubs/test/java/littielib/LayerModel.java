/*
 * Stand-in for the native template renderer "littie-lib" (see ShadowLottieTemplate): what it
 * keeps of one top-level layer of a loaded template (or of a pre-composition added to it). The
 * shadows of LottieLayer and LottieLayerModel answer from here and keep what the setters give.
 */
package littielib;

import android.graphics.PointF;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;

import org.renrerix.asset.LottieLayerModel;
import org.renrerix.suit.LottieLayer;

final class LayerModel {
    final TemplateModel template;
    long handle;
    LottieLayer javaLayer;
    LottieLayerModel javaModel;

    long id;
    /** Lottie's layer type (ty), 16 for an added pre-composition. */
    int type;
    String refId = "";
    long preComId;
    long preComAnimId;
    float inFrame;
    float outFrame;
    float animInFrame;
    float animOutFrame;
    boolean enable = true;
    boolean selfDraw;
    long frameTimeNs = -1;
    int index;
    int preComBackgroundColor;
    /** The layer's own rotation in the animation, in degrees. */
    float inherentRotation;
    // the user's transform: degrees, factor, pixels of the loaded template
    float rotation;
    float scale = 1f;
    float translateX;
    float translateY;
    /** The layer's box in pixels of the loaded template, before the user's transform. */
    RectF box = new RectF();
    final List<Integer> styles = new ArrayList<>();
    final List<AssetModel> assets = new ArrayList<>();

    LayerModel(TemplateModel template) {
        this.template = template;
    }

    static LayerModel of(long handle) {
        return Handles.get(handle, LayerModel.class);
    }

    /**
     * The box's corners after the user's scale and rotation (about its centre, with the layer's
     * own rotation) and translation, as fractions of the template: top-left, top-right,
     * bottom-right, bottom-left.
     */
    List<PointF> corners() {
        float cx = box.centerX();
        float cy = box.centerY();
        double angle = Math.toRadians(rotation + inherentRotation);
        float cos = (float) Math.cos(angle);
        float sin = (float) Math.sin(angle);
        float[] xs = {box.left, box.right, box.right, box.left};
        float[] ys = {box.top, box.top, box.bottom, box.bottom};
        List<PointF> points = new ArrayList<>(4);
        for (int i = 0; i < 4; i++) {
            float dx = (xs[i] - cx) * scale;
            float dy = (ys[i] - cy) * scale;
            float x = cx + dx * cos - dy * sin + translateX;
            float y = cy + dx * sin + dy * cos + translateY;
            points.add(new PointF(x / template.scaledWidth(), y / template.scaledHeight()));
        }
        return points;
    }

    /**
     * The smallest upright rect around corners(), as fractions of the template.
     */
    RectF percentRect() {
        RectF rect = null;
        for (PointF p : corners()) {
            if (rect == null) {
                rect = new RectF(p.x, p.y, p.x, p.y);
            } else {
                rect.union(p.x, p.y);
            }
        }
        return rect;
    }
}
