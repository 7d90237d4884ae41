/*
 * Phases of an edit flow, declared in the order Start, Select, Edit, Save.
 */
package unnamed;

public enum EditPhase {
    Start,
    Select,
    Edit,
    Save
}
