package unnamed;

/**
 * Stand-in for Glide's StateVerifier as ObjectPools (the copy of Glide's FactoryPools) sees it:
 * the state a pooled object reports, whose default form records whether it sits in the pool.
 */
public abstract class PoolState {
    public static final class Default extends PoolState {
        public volatile boolean inPool;
    }
}
