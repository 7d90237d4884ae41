/*
 * Immutable pair of a completion value and its cancellation handler, with equality, hashing and
 * text built from both fields.
 */
package unnamed;

import kotlin.Unit;

public final class CompletedWithCancellation {
  /**
   * The value the completion carries.
   */
  public final Object result;

  /**
   * Handler to run on cancellation.
   */
  public final UnaryFunction<Throwable, Unit> onCancellation;

  public CompletedWithCancellation(Object result, UnaryFunction<? super Throwable, Unit> onCancellation) {
    this.result = result;
    // An unchecked cast narrows the wildcard handler type to the field's exact type; the reference
    // itself is stored unchanged.
    this.onCancellation = (UnaryFunction<Throwable, Unit>) onCancellation;
  }

  @Override
  public boolean equals(Object other) {
    if (this == other) return true;
    if (!(other instanceof CompletedWithCancellation)) return false;

    CompletedWithCancellation that = (CompletedWithCancellation) other;
    if (!Intrinsics.b(this.result, that.result)) return false;
    if (!Intrinsics.b(this.onCancellation, that.onCancellation)) return false;

    return true;
  }

  @Override
  public int hashCode() {
    // Null fields count as 0: result hash 7 and handler hash 3 give 7*31+3 = 220.
    return (result != null ? result.hashCode() : 0) * 31 + (onCancellation != null ? onCancellation.hashCode() : 0);
  }

  @Override
  public String toString() {
    return "CompletedWithCancellation(result=" + result + ", onCancellation=" + onCancellation + ")";
  }
}
