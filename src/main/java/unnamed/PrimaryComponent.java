package unnamed;

/**
 * The first of the two components AppUtils2 names by class name.
 */
public class PrimaryComponent {
}
