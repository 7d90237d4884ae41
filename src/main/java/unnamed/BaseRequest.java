/*
 * Holds a request code for subclasses; the constructor's Bundle is not kept.
 */
package unnamed;

import android.os.Bundle;

public abstract class BaseRequest {
    public int requestCode = -1;

    public BaseRequest(int requestCode) {
        new Bundle();
        this.requestCode = requestCode;
    }
}
