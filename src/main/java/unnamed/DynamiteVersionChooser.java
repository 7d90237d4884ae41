/*
 * Compares the two version lookups on versions for a Dynamite module and sets the result's c to 0
 * when both are zero, 1 when b is at least a (a=3, b=5 gives 1), and -1 otherwise.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.dynamite.DynamiteModule;

public final class DynamiteVersionChooser implements DynamiteModule.b {

  @Override
  public final DynamiteModule.b.a a(Context context, String moduleId, DynamiteModule.b.b_2 versions) {
    DynamiteModule.b.a result = new DynamiteModule.b.a();
    result.a = versions.b(context, moduleId);
    result.b = versions.a(context, moduleId, true);
    if (result.a == 0 && result.b == 0) {
      result.c = 0;
    } else if (result.b >= result.a) {
      result.c = 1;
    } else {
      result.c = -1;
    }
    return result;
  }
}
