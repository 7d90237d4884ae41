package unnamed;

import com.bumptech.glide.load.Key;

import androidx.annotation.NonNull;

import java.security.MessageDigest;

/**
 * A fake {@link Key} implementation that does nothing.
 */
public final class EmptySignature implements Key {

	/**
	 * Stateless, so one shared instance serves every caller.
	 */
	public static final EmptySignature INSTANCE = new EmptySignature();

	/**
	 * Adds no bytes, so a digest including this key equals one without it.
	 */
	@Override
	public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
		// Do nothing
	}

	@Override
	public String toString() {
		return "EmptySignature";
	}
}
