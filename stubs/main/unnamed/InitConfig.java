package unnamed;

/**
 * Stand-in for the settings a library initializer receives (ConfigurableInitializer; not served):
 * the initializer's callers hand it in, and nothing in the tree reads a member of it.
 */
public interface InitConfig {
}
