package unnamed;

/**
 * The second of the two components AppUtils2 names by class name.
 */
public class SecondaryComponent {
}
