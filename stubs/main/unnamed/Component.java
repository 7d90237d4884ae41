package unnamed;

/**
 * Stand-in for the components library's component type (not served), which DefaultComponent
 * implements without adding anything: a marker here.
 */
public interface Component {
}
