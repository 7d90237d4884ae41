/*
 * ViewAttachable that can also be attached to a view with a given context.
 */
package unnamed;

import android.content.Context;
import android.view.View;

public interface ViewBinder extends ViewAttachable {
  void attachTo(Context context, View view);
}
