/*
 * BaseHolder subclass with one shared instance created at class load.
 */
package unnamed;

public final class SharedInstanceHolder extends BaseHolder {

    public static final SharedInstanceHolder instance = new SharedInstanceHolder();
}
