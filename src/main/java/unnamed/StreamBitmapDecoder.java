/*
 * Decodes an InputStream into a bitmap resource through a Downsampler. decode buffers the stream
 * in a RecyclableBufferedInputStream unless it already is one. It then wraps that stream in a
 * pooled ExceptionCatchingInputStream and passes callbacks that rethrow a recorded read error once
 * a bitmap exists and widen the buffer's mark after decoding. Both wrappers are released in a
 * finally block, the buffered stream only when this method created it.
 */
package unnamed;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.io.InputStream;
import java.util.Objects;
import java.util.Queue;

public class StreamBitmapDecoder implements ResourceDecoder {

    public final Downsampler downsampler;
    public final ArrayPool byteArrayPool;

    public StreamBitmapDecoder(Downsampler downsampler, ArrayPool byteArrayPool) {
        this.downsampler = downsampler;
        this.byteArrayPool = byteArrayPool;
    }

    @Override
    public boolean handles(@NonNull Object source, @NonNull Options options) {
       // Fails early with a NullPointerException if there is no downsampler; every source is
       // otherwise accepted.
       Objects.requireNonNull(downsampler);
        return true;
    }

    @Override
    public Resource decode(@NonNull Object source, int width, int height, @NonNull Options options)
            throws IOException {
        InputStream stream = (InputStream) source;
        InputStream bufferedStream;
        boolean ownsBufferedStream;
        if (stream instanceof RecyclableBufferedInputStream) {
            bufferedStream = (RecyclableBufferedInputStream) stream;
            // A buffered stream supplied by the caller is not released here; its owner keeps it.
            ownsBufferedStream = false;
        } else {
            bufferedStream = new RecyclableBufferedInputStream(stream, byteArrayPool);
            ownsBufferedStream = true;
        }

        // Reuse a pooled wrapper when one is available
        Queue<ExceptionCatchingInputStream> queue = ExceptionCatchingInputStream.QUEUE;
        ExceptionCatchingInputStream exceptionStream;
        synchronized (queue) {
            // The shared queue is locked only while polling; a new wrapper is created when the
            // queue is empty.
            exceptionStream = queue.poll();
        }
        if (exceptionStream == null) {
            exceptionStream = new ExceptionCatchingInputStream();
        }
        exceptionStream.wrapped = bufferedStream;

        InputStreamImageReader imageReader = new InputStreamImageReader(exceptionStream);
        // The cast holds in both branches above, since bufferedStream is always a
        // RecyclableBufferedInputStream.
        DecodeCallbacks callbacks = new DecodeCallbacks((RecyclableBufferedInputStream) bufferedStream, exceptionStream);

        try {
            return downsampler.decode(imageReader, width, height, options, callbacks);
        } finally {
            // Runs even when decode throws, so the wrappers are released on failure too.
            exceptionStream.release();
            if (ownsBufferedStream) {
                ((RecyclableBufferedInputStream) bufferedStream).release();
            }
        }
    }

    public static class DecodeCallbacks implements Downsampler.DecodeCallbacks {

        public final RecyclableBufferedInputStream stream;
        public final ExceptionCatchingInputStream reader;

        public DecodeCallbacks(RecyclableBufferedInputStream stream, ExceptionCatchingInputStream reader) {
            this.stream = stream;
            this.reader = reader;
        }

        @Override
        public void onObtainBitmap(BitmapPool bitmapPool, Bitmap downsampled) {
            // A recorded read error means the stream did not read cleanly, so any bitmap is
            // returned to the pool before the error is rethrown unchecked.
            IOException streamException = reader.exception;
            if (streamException != null) {
                if (downsampled != null) {
                    bitmapPool.put(downsampled);
                }
                throw sneakyThrow(streamException);
            }
        }

        @Override
        public void onDecodeComplete() {
            // Let the mark cover the whole buffer
            RecyclableBufferedInputStream stream = this.stream;
            synchronized (stream) {
                stream.marklimit = stream.buf.length;
            }
        }

        // Rethrows a checked exception without declaring it
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }
}
