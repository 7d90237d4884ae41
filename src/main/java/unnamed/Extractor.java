/*
 * Declares a reader that sniffs input, is initialised with an output, reads with a seek-position
 * holder, seeks and releases.
 */
package unnamed;

import java.io.EOFException;
import java.io.IOException;

public interface Extractor {
  boolean sniff(q20 input) throws EOFException, InterruptedException, a10, a90.a, b90.a, l90.a, o90, t90.a;
  void init(u20 output);
  void seek(long position, long timeUs);
  int read(q20 input, y20 seekPosition) throws IOException, InterruptedException;
  void release();
}
