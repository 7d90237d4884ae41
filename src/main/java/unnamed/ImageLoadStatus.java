package unnamed;

import java.util.concurrent.atomic.AtomicInteger;

/** The code of the last failed picture decode (768 I/O, 770 no data, 771 refused, 777 memory). */
public final class ImageLoadStatus {
    public static final AtomicInteger errorCode = new AtomicInteger();

    private ImageLoadStatus() {
    }
}
