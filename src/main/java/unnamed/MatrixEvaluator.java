package unnamed;

import android.animation.TypeEvaluator;
import android.graphics.Matrix;

/**
 * Interpolates each of the nine matrix values between start and end. Returns the same Matrix on
 * every call, like RectEvaluator: a caller that keeps a result past the next evaluate must copy it.
 */
public final class MatrixEvaluator implements TypeEvaluator<Matrix> {
    private final float[] startValues = new float[9];
    private final float[] endValues = new float[9];
    private final Matrix tempMatrix = new Matrix();

    @Override
    public Matrix evaluate(float fraction, Matrix startValue, Matrix endValue) {
        startValue.getValues(startValues);
        endValue.getValues(endValues);
        for (int i = 0; i < 9; i++) {
            endValues[i] = startValues[i] + (endValues[i] - startValues[i]) * fraction;
        }
        tempMatrix.setValues(endValues);
        return tempMatrix;
    }
}
