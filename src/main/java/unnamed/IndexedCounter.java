/*
 * BaseRequest subclass that only passes its version code to the superclass.
 */
package unnamed;

public final class IndexedCounter extends BaseRequest {

    public IndexedCounter(int versionCode) {
        super(versionCode);
    }
}
