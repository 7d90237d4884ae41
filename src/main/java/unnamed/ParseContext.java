package unnamed;

/**
 * The context an {@link ObjectParser} parses in.
 */
public class ParseContext {
}
