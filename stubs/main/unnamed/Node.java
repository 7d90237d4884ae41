package unnamed;

/**
 * Stand-in for an entry of the measurement library's NodeQueue (not served): its link to the
 * next entry.
 */
public class Node {
    public Node next;
}
