/*
 * Checked exception for image load failures; the error code argument is not stored.
 */
package unnamed;

public final class ImageLoadException extends Exception {
    public ImageLoadException(int errorCode) {
    }
}
