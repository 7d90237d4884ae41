/*
 * Section handler that passes SCTE-35 sections to a track as samples. initialize creates the track
 * and sends a first format with the stream language. The first consume call that finds a set pts
 * sends a second format built from that pts. Until then, sections are dropped. Each later section
 * is written whole as one sample, timestamped from the shared SpliceTimestamps.
 */
package unnamed;

import com.google.android.exoplayer2.Format;

public final class Scte35Output implements SectionHandler {

  public SpliceTimestamps output;
  public TrackOutput trackOutput;
  public boolean formatSent;

  @Override
  public void initialize(
      SpliceTimestamps output, ExtractorOutput extractorOutput, PayloadReader.TrackInfo trackInfo) {
    this.output = output;
    trackInfo.reset();
    trackOutput = ((TrackProvider) extractorOutput).track(trackInfo.getTrackId(), 4);
    trackOutput.format(
        Format.createSampleFormat(
            trackInfo.getLanguage(), "application/x-scte35", null, -1, null));
  }

  @Override
  public void consume(ParsableByteArray data) {
    if (!formatSent) {
      // -9223372036854775807L is Long.MIN_VALUE + 1, used as "time unset". Data arriving before a
      // pts is known is discarded.
      if (output.getPts() == -9223372036854775807L) {

        return;
      }
      trackOutput.format(
          Format.createSampleFormat(null, "application/x-scte35", output.getPts()));
      formatSent = true;
    }

    int length = data.bytesLeft();
    trackOutput.sampleData(data, length);

    // Prefers adjustedPts when set. Otherwise it uses rawPts unless that is Long.MAX_VALUE, and
    // otherwise it uses the unset value.
    long pts = output.adjustedPts != -9223372036854775807L ? output.adjustedPts : output.rawPts != Long.MAX_VALUE ? output.rawPts : -9223372036854775807L;

    trackOutput.sampleMetadata(pts, 1, length, 0, null);
  }
}
