package unnamed;

import android.app.Activity;
import android.content.Context;

/** What a "get the app from the store" dialog shows, and the page it opens. */
public final class UrlDialogHost {
    public final Activity activity;
    public final Context context;
    public String url = "";
    public String title = "";
    public String message = "";
    public String buttonText = "";

    public UrlDialogHost(Activity activity) {
        this.activity = activity;
        this.context = activity;
    }
}
