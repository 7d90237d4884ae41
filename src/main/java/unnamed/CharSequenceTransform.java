/*
 * Maps an IntRange to the captured sequence's characters from first to last, both inclusive; for
 * "hello" and 1..3 it returns "ell".
 */
package unnamed;

import kotlin.text.StringsKt;

public final class CharSequenceTransform extends Lambda implements UnaryFunction {
   public final CharSequence sequence;

   public CharSequenceTransform(CharSequence sequence) {
      super(1);
      this.sequence = sequence;
   }

   @Override
   public Object invoke(Object value) {
      IntRange range = (IntRange)value;
      Intrinsics.checkNotNullParameter(range, "it");
      return StringsKt.substring(this.sequence, new kotlin.ranges.IntRange(range.first, range.last));
   }
}
