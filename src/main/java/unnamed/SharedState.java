package unnamed;

public class SharedState {

  // Holds the single shared instance.
  public static class InstanceHolder {
    /**
     * Class initialization builds this once, on first access to InstanceHolder.
     */
    public static final SharedState instance = new SharedState();
  }

  public BitmapCache store;

  private SharedState() {
  }

}
