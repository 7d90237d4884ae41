/*
 * Keeps the last logged event in app preferences as a relative URI string plus a timestamp. It
 * also reports whether that entry exists and whether it has outlived a configured timeout.
 * logEvent writes both preference values; hasStoredTime and isRateLimited only read them.
 */
package unnamed;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.WorkerThread;

import java.util.Iterator;

public final class AnalyticsHelper {
   public final ClientContext app;

   public AnalyticsHelper(ClientContext app) {
      this.app = app;
   }

   public final boolean isRateLimited() {
      boolean limited;
      // True only when a time is stored and more than the STORED_URI_TIMEOUT flag has elapsed
      // since it: stored 1000, now 5000, timeout 3000 gives 4000 > 3000, so true.
      if(this.hasStoredTime() && this.app.clock.currentTimeMillis() - this.app.getPreferences().lastUriTime.get() > this.app.config.getLongFlag((String)null, Flags.STORED_URI_TIMEOUT)) {
         limited = true;
      } else {
         limited = false;
      }

      return limited;
   }

   public final boolean hasStoredTime() {
      boolean stored;
      if(this.app.getPreferences().lastUriTime.get() > 0L) {
         stored = true;
      } else {
         stored = false;
      }

      return stored;
   }

   @WorkerThread
   public final void logEvent(String path, Bundle params) {
      this.app.getScheduler().checkOnWorkerThread();
      // Recording happens only while isEnabled() returns false.
      if(!this.app.isEnabled()) {
         String uri;
         // An empty Bundle stores nothing. Otherwise the path (or auto when it is empty) and each
         // key's string value form the URI; an empty path with {a="1"} gives auto?a=1.
         if(params.isEmpty()) {
            uri = null;
         } else {
            String uriPath;
            if(true == path.isEmpty()) {
               uriPath = "auto";
            } else {
               uriPath = path;
            }

            Uri.Builder builder = new Uri.Builder();
            builder.path(uriPath);
            Iterator keys = params.keySet().iterator();

            while(keys.hasNext()) {
               String key = (String)keys.next();
               String value = params.getString(key);
               builder.appendQueryParameter(key, value);
            }

            uri = builder.build().toString();
         }

         if(!TextUtils.isEmpty(uri)) {
            this.app.getPreferences().lastUri.set(uri);
            this.app.getPreferences().lastUriTime.set(this.app.clock.currentTimeMillis());
         }

      }
   }
}
