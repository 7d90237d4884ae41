/*
 * ru1 implementation that only stores a Kotlin Function2 in a public final field.
 */
package unnamed;

import kotlin.jvm.functions.Function2;

public final class FunctionHolder implements ru1 {
  public final Function2 function;

  public FunctionHolder(Function2 function) {
    this.function = function;
  }
}
