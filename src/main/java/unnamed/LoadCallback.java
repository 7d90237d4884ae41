/*
 * Callback for a load: onResult receives a non-null result, and onCancel reports that the load was
 * cancelled.
 */
package unnamed;

import androidx.annotation.NonNull;

public interface LoadCallback {
  void onResult(@NonNull LoadResult result);
  void onCancel();
}
