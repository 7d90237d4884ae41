/*
 * Holds a path as a start point, a closed flag and a list of curves. The full constructor copies
 * the given list, so later changes to the caller's list don't reach it. Three curves on a closed
 * path print as "ShapeData{numCurves=3closed=true}".
 */
package unnamed;

import com.airbnb.lottie.model.CubicCurveData;

import android.graphics.PointF;

import java.util.ArrayList;
import java.util.List;

public class ShapeData {
    public final List<CubicCurveData> curves;
    public boolean closed;
    public PointF initialPoint;

    public ShapeData() {
        this.curves = new ArrayList<>();
    }

    public ShapeData(PointF initialPoint, boolean closed, List<CubicCurveData> curves) {
        this.initialPoint = initialPoint;
        this.closed = closed;
        this.curves = new ArrayList<>(curves);
    }

    @Override
    public String toString() {
        return new StringBuilder("ShapeData{").append("numCurves=").append(this.curves.size()).append("closed=").append(this.closed).append('}').toString();
    }
}
