package unnamed;

import android.graphics.PointF;

import java.util.ArrayList;
import java.util.List;

public class ShapeData {
    public final List<l2> curves;
    public boolean closed;
    public PointF initialPoint;

    public ShapeData() {
        this.curves = new ArrayList<>();
    }

    /**
     * The list is copied, so later changes to the caller's list do not reach this shape. The
     * points themselves are shared.
     */
    public ShapeData(PointF initialPoint, boolean closed, List<l2> curves) {
        this.initialPoint = initialPoint;
        this.closed = closed;
        this.curves = new ArrayList<>(curves);
    }

    @Override
    public String toString() {
        // No separator is written between fields, e.g. "ShapeData{numCurves=3closed=true}".
        return new StringBuilder("ShapeData{").append("numCurves=").append(this.curves.size()).append("closed=").append(this.closed).append('}').toString();
    }
}
