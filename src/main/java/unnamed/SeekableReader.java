/*
 * Base for readers that track a time position and a sample rate. The two conversions between
 * sample counts and microseconds use sampleRate, which subclasses must set to nonzero first, since
 * zero throws ArithmeticException. reset chooses a read state and clears the seek and time fields.
 * Subclasses read samples and process packets into a FormatSeekPair that carries a format and a
 * seek map.
 */
package unnamed;

import com.google.android.exoplayer2.Format;

public abstract class SeekableReader {

  private static final int READ_STATE_NEXT_SAMPLE = 0;
  private static final int READ_STATE_READING_FORMAT = 1;

  public final Scratch scratch = new Scratch();

  public TrackOutput trackOutput;
  public ExtractorOutput input;
  public int sampleRate;
  public long timeUs;

  public long pendingSeekUs;
  public int readState;
  public long resetTimeUs;
  public SeekMap seekMap;
  public SeekableReader.FormatSeekPair seekingInfo;

  public long timeOffset;
  public boolean released;
  public boolean seeking;

  /**
   * Multiplies before dividing to keep precision. For example, 96,000 samples at 48,000 Hz give
   * 2,000,000 µs.
   */
  public long samplesToUs(long samples) {
    return samples * 1000000 / sampleRate;
  }

  /**
   * For example, 500,000 µs at 48,000 Hz gives 24,000 samples.
   */
  public long usToSamples(long us) {
    return us * sampleRate / 1000000;
  }

  public void setTimeUs(long timeUs) {
    this.timeUs = timeUs;
  }

  /**
   * A first reset also replaces seekingInfo and zeroes resetTimeUs, while a later reset keeps
   * them. Both clear pendingSeekUs to -1 and timeUs to 0.
   */
  public void reset(boolean firstReset) {
    if (firstReset) {
      seekingInfo = new SeekableReader.FormatSeekPair();
      resetTimeUs = 0;
      readState = READ_STATE_NEXT_SAMPLE;
    } else {
      readState = READ_STATE_READING_FORMAT;
    }
    pendingSeekUs = -1;
    timeUs = 0;
  }

  public abstract long readSample(ParsableByteArray packet);

  public abstract boolean processPacket(ParsableByteArray packet, long position, SeekableReader.FormatSeekPair holder)
          throws ParserException;

  /**
   * Seek map that maps every seek to position 0. Its index has an unset duration and start 0.
   */
  public static final class UnseekableSeekMap implements SeekMap {

    @Override
    public SeekIndex createSeekIndex() {
      return new SeekIndex.Unseekable(-9223372036854775807L, 0L);
    }

    @Override
    public long getPosition(ExtractorInput input) {
      return -1L;
    }

    @Override
    public long getPositionForTime(long timeUs) {
      return 0;
    }
  }

  public static class FormatSeekPair {
    public Format format;
    public SeekMap seekMap;
  }

}
