/*
 * Wraps one ReferenceTarget in a final field set at construction.
 */
package unnamed;

public final class ReferenceHolder {

	public final ReferenceTarget wrapped;

	public ReferenceHolder(ReferenceTarget wrapped) {
		this.wrapped = wrapped;
	}
}
