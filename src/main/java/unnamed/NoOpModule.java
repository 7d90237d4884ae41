package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

/**
 * Registers nothing; subclasses override this to add components.
 */
public abstract class NoOpModule implements GlideModule {
    @Override // unnamed.GlideModule
    public void registerComponents(@NonNull Context context, @NonNull ResourceManager glide, @NonNull OptionsBuilder registry) {
    }
}
