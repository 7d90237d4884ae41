/*
 * Abstract BaseEntry subclass that adds one mutable timestampUs field.
 */
package unnamed;

public abstract class TimestampedEntry extends BaseEntry {
	public long timestampUs;
}
