/*
 * Keeps four provider instances in nested holder classes, each created when its holder class is
 * first initialized. Each Callable hands back one holder's instance and is passed to
 * SchedulerHooks.initScheduler while LazySingletons itself initializes. Only the result for the
 * gallery provider is stored, in sharedProvider.
 */
package unnamed;

import java.util.concurrent.Callable;

public final class LazySingletons {
    /**
     * A holder's static field is built on the first access to the holder, which here happens
     * inside the matching call().
     */
    public static final class SharedInstanceHolder {
        public static final SchedulerConstants instance = new GalleryProvider();
    }
    public static final class AudioPlayer_InstanceHolder {
        public static final SchedulerConstants instance = new AudioProvider();
    }
    public static final class FfmpegProvider_InstanceHolder {
        public static final SchedulerConstants instance = new CacheProvider();
    }
    public static final class FilterProvider_InstanceHolder {
        public static final SchedulerConstants instance = new FilterProvider();
    }

    public static final class AudioProviderB implements Callable {
        @Override
        public Object call() {
            return AudioPlayer_InstanceHolder.instance;
        }
    }
    public static final class FilterProviderF implements Callable {
        @Override
        public Object call() {
            return FilterProvider_InstanceHolder.instance;
        }
    }
    public static final class CacheProviderC implements Callable {
        @Override
        public Object call() {
            return FfmpegProvider_InstanceHolder.instance;
        }
    }
    public static final class GalleryProviderH implements Callable {
        @Override
        public Object call() {
            return SharedInstanceHolder.instance;
        }
    }
    /**
     * Static initializers run in textual order, so this field is assigned before the static block
     * below runs.
     */
    public static final SchedulerConstants sharedProvider = SchedulerHooks.initScheduler(new GalleryProviderH());

    // The remaining schedulers are only initialized; their results are not kept.
    static {
        SchedulerHooks.initScheduler(new AudioProviderB());
        SchedulerHooks.initScheduler(new CacheProviderC());
        SchedulerSingleton first = SchedulerSingleton.INSTANCE;
        SchedulerSingleton second = SchedulerSingleton.INSTANCE;
        SchedulerHooks.initScheduler(new FilterProviderF());
    }
}
