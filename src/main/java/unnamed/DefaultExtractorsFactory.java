package unnamed;

import com.google.android.exoplayer2.extractor.ExtractorsFactory;

/**
 * The container readers a media source tries. The ExoPlayer stand-in hands playback to the
 * platform's player, which has its own, so the list of ExoPlayer's readers is not kept here.
 */
public final class DefaultExtractorsFactory implements ExtractorsFactory {

    public DefaultExtractorsFactory() {}

}
