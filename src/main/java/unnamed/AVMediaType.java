package unnamed;

/**
 * Kind of a media track. MediaCodecDecoder picks the decoder set-up by ordinal: audio 0, video 1.
 */
public enum AVMediaType {
    AVMediaTypeAudio,
    AVMediaTypeVideo
}
