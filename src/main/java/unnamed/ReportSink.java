/*
 * Contract for a report destination: clearing it, an optional token, and sending a report file
 * with its session start time.
 */
package unnamed;

import androidx.annotation.Nullable;

public interface ReportSink {

  void clear();

  @Nullable
  String getToken();

  void report(long sessionStartedAt, String reportFileName);
}
