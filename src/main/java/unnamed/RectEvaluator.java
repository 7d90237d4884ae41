/*
 * Animates a RectF by moving each edge from start toward end by the fraction. One tempRect is
 * reused and returned on every call, so a caller that keeps a result must copy it before the next
 * evaluate.
 */
package unnamed;

import android.animation.TypeEvaluator;
import android.graphics.RectF;

public final class RectEvaluator implements TypeEvaluator {
   public final RectF tempRect = new RectF();

   @Override
   public Object evaluate(float fraction, Object startValue, Object endValue) {
      RectF start = (RectF)startValue;
      RectF end = (RectF)endValue;

      Intrinsics.checkNotNullParameter(start, "startValue");
      Intrinsics.checkNotNullParameter(end, "endValue");
      RectF rect = this.tempRect;
      float left = start.left;
      float newLeft = FragmentUtils.lerp(end.left, left, fraction, left);
      float top = start.top;
      float newTop = FragmentUtils.lerp(end.top, top, fraction, top);
      float right = start.right;
      float newRight = FragmentUtils.lerp(end.right, right, fraction, right);
      float bottom = start.bottom;
      // Bottom is computed inline: start 10, end 30 and fraction 0.25 give (30 - 10) * 0.25 + 10 =
      // 15.
      rect.set(newLeft, newTop, newRight, (end.bottom - bottom) * fraction + bottom);
      return this.tempRect;
   }
}
