/*
 * Adapter bound to FilterDescriptor items, adding nothing to its base.
 */
package unnamed;

public final class FilterDescriptorAdapter extends BaseAdapter2<FilterDescriptor.Item> {
}
