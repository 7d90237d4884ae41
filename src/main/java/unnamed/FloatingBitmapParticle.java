/*
 * A particle that draws a random bitmap from a BitmapSet and moves on each update. X drifts left
 * by 0.6 times approxRadius. Y moves by a sine of direction minus a growing swing term, the
 * direction wanders slightly at random, and the bitmap turns one degree per update. When the
 * position leaves screenRect, the particle respawns at startingY with a new x, bitmap and
 * near-vertical direction.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;

public class FloatingBitmapParticle extends LayoutItem {
    public final Point currentPosition;
    public float approxRadius;
    public Bitmap bitmap;
    public final RandomSource random;
    public float direction;
    public int orientationDegrees = 0;
    public float swingCounter = 0.0f;
    public Rect screenRect;
    public BitmapSet bitmapSet;
    public Matrix bitmapMatrix;
    public int startingY;

    public FloatingBitmapParticle(final RandomSource random, final BitmapSet bitmapSet, final Point currentPosition,
                                  final float direction, final float approxRadius,
                                  final Rect bounds, final Context context) {
        this.random = random;
        this.currentPosition = currentPosition;
        this.direction = direction;
        this.approxRadius = approxRadius;
        // This is the y every respawn returns to.
        startingY = currentPosition.y;
        this.bitmapSet = bitmapSet;
        screenRect = bounds;
        selectBitmap();
    }

    @Override
    public void update(final float deltaFraction) {
        final double startX = currentPosition.x;
        final double heightFactor = approxRadius;
        final double startY = currentPosition.y;
        // For example, with approxRadius 10, direction π/2 and swingCounter 0, deltaY is 10 and y
        // drops by 15, so the particle moves up. After 100 updates swingCounter is about 2.0,
        // deltaY is 10 - 6 = 4, and y drops by 6. Past about 2.58 deltaY turns negative and the
        // particle falls.
        final double deltaY = heightFactor * Math.sin(direction) - swingCounter * 1.5 * swingCounter;
        final double deltaXFactor = 0.6;
        swingCounter += 0.02f;
        // The range -25 to 25 divided by 10000 gives a wander of up to 0.0025 radians per update.
        direction += random.nextInRange(-25.0f, 25.0f) / 10000.0f;
        currentPosition.set(
                (int)(startX - deltaXFactor * heightFactor),
                (int)(startY - 1.5 * deltaY)
        );

        final int tsw = screenRect.width();
        final int tsh = screenRect.height();
        // Respawn near the bottom once the particle leaves the screen
        if (currentPosition.x < -1 || currentPosition.x > tsw || currentPosition.y < -1 || currentPosition.y >= tsh) {
            // This keeps x within the middle of the screen. For a width of 1000 and nextInt giving
            // 0 to 999, x lands in 200 to 799.
            currentPosition.x = (int)(0.2 * tsw + 0.6 * random.nextInt(tsw));
            currentPosition.y = (int)startingY;
            swingCounter = 0.0f;
            selectBitmap();
            // The result is π/2 plus a value from -0.05 up to 0.05, so sin(direction) is close to
            // 1 and the particle starts moving upward.
            direction = random.nextFloat(25.0f) / 25.0f * 0.1f + 1.5707964f - 0.05f;
        }
        bitmapMatrix.reset();
        // Rotation is applied before translation, so the bitmap spins about its own top-left
        // corner, one more degree counterclockwise on each update.
        bitmapMatrix.postRotate(--orientationDegrees);
        bitmapMatrix.postTranslate(currentPosition.x, currentPosition.y);
    }

    @Override
    public void draw(final Canvas canvas, final Paint paint) {
        if (bitmap == null) {
            selectBitmap();
        }
        canvas.drawBitmap(bitmap, bitmapMatrix, paint);
    }

    public final void selectBitmap() {
        // The cast truncates the float, so a draw of 2.7 picks index 2.
        final int rand = (int)random.nextInRange(0.0f, bitmapSet.bitmaps.size());
        // The matrix is replaced together with the bitmap. The constructor's call ensures
        // bitmapMatrix exists before update uses it.
        bitmapMatrix = new Matrix();
        bitmap = bitmapSet.bitmaps.get(rand);
    }
}
