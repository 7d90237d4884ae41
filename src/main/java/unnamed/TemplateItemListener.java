/*
 * A Job that also receives a CancellableTask when an item is selected.
 */
package unnamed;

public interface TemplateItemListener extends Job {
    void onItemSelected(CancellableTask cancellableTask);
}
