package unnamed;

import java.util.concurrent.CancellationException;

/**
 * A BaseTask that also exposes the CancellationException it ended with.
 */
public interface CancellableTask extends BaseTask {

  /**
   * @return the cancellation exception
   */
  CancellationException getCancellationException2();
}
