/*
 * A base Glide module that registers no components; it stays abstract and leaves applyOptions to
 * subclasses.
 */
package unnamed;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;
import com.bumptech.glide.module.GlideModule;

import android.content.Context;

import androidx.annotation.NonNull;

public abstract class NoOpModule implements GlideModule {
    @Override // unnamed.GlideModule
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
    }
}
