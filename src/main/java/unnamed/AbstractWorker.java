/*
 * An abstract subclass of AdCallback that adds no members of its own.
 */
package unnamed;

public abstract class AbstractWorker extends AdCallback {
}
