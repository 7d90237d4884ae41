package unnamed;

import java.util.concurrent.CancellationException;

/**
 * A Job that also exposes the CancellationException it ended with.
 */
public interface CancellableTask extends Job {

  /**
   * @return the cancellation exception
   */
  CancellationException getCancellationException2();
}
