/*
 * Declares no state of its own; callers share the one INSTANCE.
 */
package unnamed;

public final class EmptyDeliveryCallback implements DeliveryCallback {

    public static final EmptyDeliveryCallback INSTANCE = new EmptyDeliveryCallback();

}
