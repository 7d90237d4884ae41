package unnamed;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.util.Pools;

/**
 * Creates {@link Pools.Pool} instances using a {@link Factory} and {@link
 * Resetter}.
 */
public final class ObjectPools {

    /**
     * Shared for every element type: createPool casts it to Resetter<Small>, which is sound only
     * because reset ignores its argument.
     */
    public static final Resetter<Object> NOOP_RESETTER = new Resetter<Object>() {
        @Override
        public void reset(@NonNull Object object) {
        }
    };

    /**
     * Interface for creating new instances of a given type.
     *
     * @param <T> The type to be created.
     */
    public interface Factory<T> {
        T create();
    }

    /**
     * Interface for cleaning up a given instance before it is released
     * back into the pool.
     *
     * @param <T> The type to be reset.
     */
    public interface Resetter<T> {
        void reset(@NonNull T object);
    }

    /**
     * Interface which objects managed by a {@link FactoryPool} should
     * implement.
     */
    public interface Poolable {

        /**
         * Return the object's state, as defined by it's parent {@link FactoryPool}
         */
        @NonNull
        PoolState getPoolState();
    }

    /**
     * Create a new {@link Pools.Pool} with a {@link Factory}
     * and no-op {@link Resetter}.
     *
     * @param size    the size of the underlying pool
     * @param factory the factory used for building new instances
     * @param <Small> the type of object which will be hosted by the pool
     */
    @NonNull
    public static <Small extends Poolable> Pools.Pool<Small> createPool(
            int size,
            @NonNull Factory<Small> factory) {
        // A SynchronizedPool lets acquire and release run on different threads. size caps how many
        // released instances are kept, not how many the factory may create.
        Pools.SynchronizedPool<Small> pool = new Pools.SynchronizedPool<>(size);
        @SuppressWarnings("unchecked")
        Resetter<Small> resetter = (Resetter<Small>) (Resetter<?>) NOOP_RESETTER;
        return new FactoryPool<>(pool, factory, resetter);
    }

    /**
     * A {@link Pools.Pool} implementation which uses a {@link Factory} to
     * create new instance if none are available. The {@link Resetter} will be
     * called before instances are re-added to the pool.
     *
     * @param <T> The type of object to pool
     */
    public static final class FactoryPool<T> implements Pools.Pool<T> {

        public final Factory<T> mFactory;
        public final Resetter<T> mResetter;
        public final Pools.Pool<T> mPool;

        public FactoryPool(@NonNull Pools.Pool<T> pool,
                @NonNull Factory<T> factory,
                @NonNull Resetter<T> resetter) {
            mPool = pool;
            mFactory = factory;
            mResetter = resetter;
        }

        @Override
        public T acquire() {
            T result = mPool.acquire();
            // When nothing is pooled, a fresh instance comes from the factory, so acquire returns
            // null only if create does.
            if (result == null) {
                result = mFactory.create();
                if (Log.isLoggable("FactoryPools", Log.VERBOSE)) {
                    new StringBuilder("Created new ").append(result.getClass()).toString();
                }
            }
            // getPoolState must return a PoolState.Default, or this cast throws
            // ClassCastException. The same holds in release.
            if (result instanceof Poolable) {
                ((PoolState.Default) ((Poolable) result).getPoolState()).inPool = false;
            }
            return result;
        }

        @Override
        public boolean release(@NonNull T instance) {
            // The instance is marked inPool and reset before the pool sees it. For a pool from
            // createPool, false means the pool was full and the instance is not kept.
            if (instance instanceof Poolable) {
                ((PoolState.Default) ((Poolable) instance).getPoolState()).inPool = true;
            }
            mResetter.reset(instance);
            return mPool.release(instance);
        }
    }

}
