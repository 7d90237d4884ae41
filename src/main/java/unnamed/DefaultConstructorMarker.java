package unnamed;

/** Marks the synthetic constructor that Kotlin adds for default arguments; never instantiated. */
public final class DefaultConstructorMarker {
    private DefaultConstructorMarker() {
    }
}
