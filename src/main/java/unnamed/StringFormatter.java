/*
 * Formats a string from a message format and one string argument.
 */
package unnamed;

public interface StringFormatter {
    String format(String messageFormat, String str);
}
