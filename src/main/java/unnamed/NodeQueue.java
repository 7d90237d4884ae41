/*
 * Thread-safe singly linked FIFO. push appends at the tail and wakes threads waiting on this
 * monitor. pop takes from the head and returns null when the queue is empty.
 */
package unnamed;

public final class NodeQueue {

	public Node head;
	public Node tail;
	
	
	public synchronized void push(Node node) {
		Node oldTail = tail;

		if (oldTail != null) {
			oldTail.next = node;
			tail = node;
		} else if (head != null)
			throw new IllegalStateException("Head present, but no tail");
		else {
			head = tail = node;
		}
		notifyAll();
	}

	
	public synchronized Node pop() {
		Node ret = head;
		if (ret != null) {
			head = ret.next;
			if (head == null)
				tail = null;
		}
		return ret;
	}
}
