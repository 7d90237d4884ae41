/*
 * Static helpers for equality, blankness, prefix, search, trim and replace, with an ignoreCase
 * switch where case matters. Each one turns CharSequence input into a String and relies on String
 * or regex methods.
 */
package unnamed;

/**
 * String tests the app's Java code calls. The trailing int of some methods says which of the
 * optional arguments the caller left at their defaults; the arguments given are used as is.
 */
public final class StringUtils {
    private StringUtils() {
    }

    public static boolean equals(String a, String b, boolean ignoreCase) {
        // Two nulls are equal. A null a against a non-null b is false, and a non-null a against a
        // null b is false through equals.
        return a == null ? b == null : (ignoreCase ? a.equalsIgnoreCase(b) : a.equals(b));
    }

    public static boolean isBlank(CharSequence s) {
        return s.toString().trim().isEmpty();
    }

    public static boolean startsWith(String s, String prefix, boolean ignoreCase, int defaults) {
        // regionMatches compares the first prefix.length() characters, so a prefix longer than s
        // gives false.
        return s.regionMatches(ignoreCase, 0, prefix, 0, prefix.length());
    }

    public static int lastIndexOf(CharSequence s, char c, int startIndex, boolean ignoreCase, int defaults) {
        String str = s.toString();
        // Bit 2 means startIndex was left at its default, the last index. For "abcA" and 'a' with
        // ignoreCase the scan starts at 3 and returns 3; without ignoreCase the result is 0.
        if ((defaults & 2) != 0) {
            startIndex = str.length() - 1;
        }
        if (!ignoreCase) {
            return str.lastIndexOf(c, startIndex);
        }
        String target = String.valueOf(c);
        // Clamping starts the scan at the last real character when startIndex lies past the end.
        for (int i = Math.min(startIndex, str.length() - 1); i >= 0; i--) {
            if (str.regionMatches(true, i, target, 0, 1)) {
                return i;
            }
        }
        return -1;
    }

    public static boolean contains(String s, String other, boolean ignoreCase, int defaults) {
        return ignoreCase ? s.toLowerCase().contains(other.toLowerCase()) : s.contains(other);
    }

    public static CharSequence trim(CharSequence s) {
        return s.toString().trim();
    }

    public static String replace(String s, String oldValue, String newValue, boolean ignoreCase, int defaults) {
        if (!ignoreCase) {
            return s.replace(oldValue, newValue);
        }
        // quote makes oldValue literal and quoteReplacement keeps $ and \ in newValue literal.
        // UNICODE_CASE lets case folding work beyond ASCII.
        return java.util.regex.Pattern.compile(java.util.regex.Pattern.quote(oldValue),
                java.util.regex.Pattern.CASE_INSENSITIVE | java.util.regex.Pattern.UNICODE_CASE)
                .matcher(s).replaceAll(java.util.regex.Matcher.quoteReplacement(newValue));
    }
}
