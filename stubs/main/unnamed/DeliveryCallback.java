package unnamed;

/**
 * Stand-in for the transport library's delivery callback type (not served), which
 * EmptyDeliveryCallback implements without adding anything: a marker here.
 */
public interface DeliveryCallback {
}
