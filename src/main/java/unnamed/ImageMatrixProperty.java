/*
 * Property that reads and writes an ImageView's image matrix. get copies the view's matrix into
 * one reused Matrix, so each call overwrites the object the previous call returned.
 */
package unnamed;

import android.graphics.Matrix;
import android.util.Property;
import android.widget.ImageView;

import androidx.annotation.NonNull;

public class ImageMatrixProperty extends Property {

    public final Matrix matrix = new Matrix();

    public ImageMatrixProperty() {
        super(Matrix.class, "imageMatrixProperty");
    }

    @NonNull
    @Override
    public Object get(@NonNull Object object) {
        // Callers must copy the returned matrix if they need it after the next get.
        matrix.set(((ImageView) object).getImageMatrix());
        return matrix;
    }

    @Override
    public void set(@NonNull Object object, @NonNull Object value) {
        ((ImageView) object).setImageMatrix((Matrix) value);
    }
}
