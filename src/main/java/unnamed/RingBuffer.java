/*
 * Generic buffer state: head and tail indices over a 16-slot array.
 */
package unnamed;

public class RingBuffer<T> {
   public int head;
   public Object[] elements = new Object[16];
   public int tail;
}
