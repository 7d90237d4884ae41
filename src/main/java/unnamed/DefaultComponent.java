/*
 * Implements Component without adding any members of its own.
 */
package unnamed;

public class DefaultComponent implements Component {
}
