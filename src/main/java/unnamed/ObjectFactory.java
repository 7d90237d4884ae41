/*
 * Singleton no-argument factory that returns a new DownloadManager on every invoke() call.
 */
package unnamed;

import com.jalralin.collagemaker.retrofit.DownloadManager;

import kotlin.jvm.functions.Function0;

public final class ObjectFactory extends Lambda implements Function0<Object> {
    public static final ObjectFactory INSTANCE = new ObjectFactory();

    @Override
    public Object invoke() {
        return new DownloadManager();
    }

    public ObjectFactory() {
        super(0);
    }
}
