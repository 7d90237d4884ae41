/*
 * Contract for setup work that takes a context and an InitConfig; marked deprecated.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

@Deprecated
public interface ConfigurableInitializer {
    void initialize(@NonNull Context context, @NonNull InitConfig config);
}
