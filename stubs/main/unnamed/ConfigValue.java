package unnamed;

/**
 * Stand-in for a Firebase Remote Config value (not served): its source (0 no value, 1 default,
 * 2 remote) and its text.
 */
public final class ConfigValue {
    public final int source;
    public final String value;

    public ConfigValue(int source, String value) {
        this.source = source;
        this.value = value;
    }
}
