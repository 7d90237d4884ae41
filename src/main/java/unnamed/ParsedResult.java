package unnamed;

/**
 * What an {@link ObjectParser} builds from one JSON object.
 */
public class ParsedResult {
}
