/*
 * Declares six callbacks that take counters, counts, a decoder name with timings, a Format and
 * size timings. The nested class a pairs a Handler with an optional listener and posts calls onto
 * that Handler's thread.
 */
package unnamed;

import android.os.Handler;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.Format;

import java.util.Objects;

public interface t10 {
  void b(i20 counters);

  void c(i20 counters);

  void e(int count);

  void g(String decoderName, long initializedTimestampMs, long initializationDurationMs);

  void l(Format format);

  void n(int size, long durationMs, long elapsedMs);

  final class a {
    @Nullable
    public final Handler a;
    @Nullable
    public final t10 b;

    public a(@Nullable Handler handler, @Nullable t10 listener) {
      // A Handler is required only when a listener is given; without one, both fields stay null.
      this.a = listener != null ? Objects.requireNonNull(handler) : null;
      this.b = listener;
    }

    public void a(final i20 counters) {
      // Without a listener this does nothing; otherwise the call to b(counters) runs later on the
      // Handler's thread.
      if (b != null) {
        a.post(new Runnable() {
          @Override
          public void run() {
            // take the counters' lock before handing them to the listener
            synchronized (counters) {

            }
            b.b(counters);
          }
        });
      }
    }

  }
}
