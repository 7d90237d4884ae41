package unnamed;

public final class FunctionHolder implements ru1 {
  public final vo1 function;

  public FunctionHolder(vo1 function) {
    this.function = function;
  }
}
