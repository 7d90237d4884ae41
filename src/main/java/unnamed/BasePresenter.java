/*
 * Base for presenters that keep a view of type T in data and take the application Context when
 * constructed. restoreInstanceState logs the bundle, or that there was none, under the subclass's
 * getLogTag, then calls the onRestoreInstanceState hook; destroy clears data.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.jalralin.collagemaker.MyApplication;

public abstract class BasePresenter<T> {
    /** The screen this presenter serves; dropped when that view or the presenter goes. */
    public T data;
    public Context context;

    public boolean shouldRestore() {
        return true;
    }

    public BasePresenter() {
        new Handler(Looper.getMainLooper());
        this.context = MyApplication.getAppContext();
    }

    public boolean restoreInstanceState(Bundle bundle) {
        if (bundle == null) {
            Logger.log(getLogTag(), "savedInstanceState=null");
        } else {
            Logger.log(getLogTag(), "savedInstanceState=" + bundle);
        }
        // Called whether or not the bundle is null, and the method then always reports true.
        onRestoreInstanceState();
        return true;
    }

    public void destroy() {
        this.data = null;
    }

    public void onRestoreInstanceState() {
        Logger.log(getLogTag(), "onRestoreInstanceState");
    }

    public abstract String getLogTag();
}
