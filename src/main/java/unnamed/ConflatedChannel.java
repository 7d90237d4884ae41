/*
 * Channel whose buffer holds at most one element, kept in value and guarded by lock. offerInternal
 * first hands the element straight to a waiting receiver when the slot is empty; otherwise it
 * overwrites the slot, so only the newest unread element survives. pollInternal takes the slot and
 * resets it to EMPTY. enqueueReceive runs under the same lock, so registering a receiver is
 * serialized with offers and polls.
 */
package unnamed;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class ConflatedChannel<E> extends AbstractChannel<E> {
   public final ReentrantLock lock;
   /**
    * Holds either the ChannelState.EMPTY sentinel or the single latest element; isEmpty compares
    * it with the sentinel by identity.
    */
   public Object value;

   public ConflatedChannel(UnaryFunction<? super E, Unit> onUndeliveredElement) {
      super(onUndeliveredElement);
      this.lock = new ReentrantLock();
      this.value = ChannelState.EMPTY;
   }

   @Override
   public final boolean isBufferAlwaysEmpty() {
      return false;
   }

   @Override
   public final boolean isEmpty() {
      return this.value == ChannelState.EMPTY;
   }

   @Override
   public Object pollInternal() {
      Lock lock = this.lock;
      lock.lock();

      Object value;
      try {
         value = this.value;
         ClosedSend empty = ChannelState.EMPTY;
         if (value == empty) {
            // With nothing stored, a closed channel reports its close token and an open one
            // reports POLL_FAILED.
            Object closed = this.getClosed();
            return closed == null ? ChannelState.POLL_FAILED : closed;
         }

         // Resetting to EMPTY means a stored element is returned by at most one poll.
         this.value = empty;
      } finally {
         lock.unlock();
      }

      return value;
   }

   @Override
   public Object offerInternal(E element) {
      Lock lock = this.lock;
      lock.lock();

      Waiter<E> receive;
      resumed: {
         try {
            // The close check comes first, so a closed channel returns its token and never stores
            // the element.
            Closed<?> closed = this.getClosed();
            if (closed != null) {
               return closed;
            }

            Object state = this.value;
            ClosedSend empty = ChannelState.EMPTY;
            DeliveryFailureException ex = null;
            noReceiver: {
               // Waiters are searched only while the slot is empty; a non-empty slot goes straight
               // to being overwritten.
               if (state == empty) {
                  do {
                     // Each pass removes one queued waiter; when tryResume returns null that
                     // waiter could not take the element and the next one is tried, until none
                     // remain.
                     receive = this.takeFirstSender();
                     if (receive == null) {
                        break noReceiver;
                     }

                     if (receive instanceof Closed) {
                        Intrinsics.checkNotNull(receive);
                        return receive;
                     }

                     Intrinsics.checkNotNull(receive);
                  } while (receive.tryResume(element, null) == null);
                  // a waiting receiver took the element; it is resumed after the lock is released
                  break resumed;
               }
            }

            // An overwritten unread element is passed to onUndeliveredElement; any exception from
            // that callback is thrown only after the new element is stored, so the store still
            // happens.
            Object oldValue = this.value;
            if (oldValue != ChannelState.EMPTY) {
               UnaryFunction<E, Unit> onUndelivered = this.onUndeliveredElement;
               if (onUndelivered != null) {
                  ex = KotlinHelpers.callUndeliveredElementCatchingException(onUndelivered, oldValue, null);
               }
            }

            this.value = element;
            if (ex != null) {
               throw ex;
            }

            return ChannelState.OFFER_SUCCESS;
         } finally {
            lock.unlock();
         }
      }

      // completeResume runs outside the lock, and the offer's result is the one the resumed
      // receiver reports.
      Intrinsics.checkNotNull(receive);
      receive.completeResume(element);
      Intrinsics.checkNotNull(receive);
      return receive.getResult();
   }

   @Override
   public boolean enqueueReceive(Subscriber<? super E> select) {
      Lock lock = this.lock;
      lock.lock();

      try {
         return super.enqueueReceive(select);
      } finally {
         lock.unlock();
      }
   }

   @Override
   public String debugToString() {
      // For a stored 5 this yields "(value=5)".
      return StringBuilderUtils.newBuilder("(value=").append(this.value).append(')').toString();
   }
}
