/*
 * Immutable version triple packed into one int, so comparison, equality and hashing all use a
 * single number. Each component must lie in 0 to 255, or the constructor throws
 * IllegalArgumentException.
 */
package unnamed;

/**
 * A tool to compare version numbers.
 * @property major major component of the version number
 * @property minor minor component of the version number
 * @property patch patch component of the version number
 */
public final class Version implements Comparable {
    public final int major;
    public final int minor;
    public final int patch;
    public final int packedValue;

    public Version(int major, int minor, int patch) {
        this.major = major;
        this.minor = minor;
        this.patch = patch;
        boolean inRange;
        if (major >= 0 && 255 >= major) {
            if (minor >= 0 && 255 >= minor) {
                inRange = patch >= 0 && 255 >= patch;
            } else {
                inRange = false;
            }
        } else {
            inRange = false;
        }

        if (!inRange) {
            CharSequence message = (CharSequence)("Version components are out of range: " + major + '.' + minor + '.' + patch);
            throw (new IllegalArgumentException(message.toString()));
        } else {
            // Each component takes its own byte: 1.4.30 packs to 65536 + 1024 + 30 = 66590.
            this.packedValue = (major << 16) + (minor << 8) + patch;
        }
    }

    public int compareTo(Object other) {
        Version version = (Version)other;
        Intrinsics.checkNotNullParameter(version, "other");
        // Packed values stay below 2^24, so the subtraction cannot overflow and its sign gives the
        // ordering.
        return this.packedValue - version.packedValue;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else {
            if (other instanceof Version) {
                // Equality uses the same packed value as hashCode, so equal versions always hash
                // alike.
                return this.packedValue == ((Version)other).packedValue;
            }
            return false;
        }
    }

    public int hashCode() {
        return this.packedValue;
    }

    public String toString() {
        return "" + this.major + '.' + this.minor + '.' + this.patch;
    }

    public static final Version DEFAULT_VERSION = new Version(1, 4, 30);
}
