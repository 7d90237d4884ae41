/*
 * Wraps an Android MediaCodec that is fed from an ExtractorSource. feedInput copies the next
 * peeked sample into a free input buffer and advances the source. drainOutput dequeues decoded
 * output and handles end of stream, format changes and skipped samples; other frames go to
 * renderBuffer, which releases the buffer and reports the frame to the listener. configureCodec
 * creates the codec lazily and releaseCodec drops it. step alternates feeding and draining until a
 * frame comes out, and seekTo repositions the source and steps until the pending seek is cleared.
 * errorCount and outputEnded together stop further stepping.
 */
package unnamed;

import android.annotation.TargetApi;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.view.Surface;

import java.nio.Buffer;
import java.nio.ByteBuffer;

@TargetApi(16)
public class MediaCodecDecoder {
	public MediaCodec codec;
	public boolean outputEnded;
	public AVMediaFormat currentFormat;
	public MediaSource sampleSource;
	public TextureFrameListener listener;
	public Surface surface;
	public AVMediaFormat outputFormat;
	public AVTrackItem currentSource;
	public int errorCount;
	/**
	 * Timeline time of the last rendered sample; flushCodec resets it to 0 and seekTo derives it
	 * from the requested time.
	 */
	public long lastPresentationTimeUs;

	public class PendingSeek {
		/**
		 * -1 means no seek is pending; any other value stops notifyRendered from calling the
		 * listener.
		 */
		public long seekTimeUs = -1;
	}

	public PendingSeek pendingSeek = new PendingSeek();

	/**
	 * A null source leaves every field null. Methods cast sampleSource to ExtractorSource, so
	 * another MediaSource type fails with ClassCastException.
	 */
	public MediaCodecDecoder(MediaSource source) {
		if (source == null) return;
		this.sampleSource = source;
		if (((ExtractorSource) this.sampleSource).track != null) {
			currentFormat = ((ExtractorSource) this.sampleSource).track.format;
			currentSource = ((ExtractorSource) this.sampleSource).track;
		}
	}

	public boolean hasErrors() {
		// More than 3 counted failures, or a failed configureCodec (which sets Integer.MAX_VALUE),
		// counts as an error.
		return outputEnded || errorCount > 3;
	}

	// feed source media buffers into decoder
	public boolean feedInput() {
		try {
			MediaCodec decoder = codec;
			if (decoder == null) return false;
			// A zero timeout makes this non-blocking; with no free input buffer it returns false
			// at once.
			int inIndex = decoder.dequeueInputBuffer(0);
			if (inIndex < 0) return false;
			SampleBuffer sample = ((ExtractorSource) this.sampleSource).peekSample(0);
			// When the source has ended or has no sample, an empty buffer with the end-of-stream
			// flag is queued instead.
			if (((ExtractorSource) this.sampleSource).isEnded() || sample == null) {
				codec.queueInputBuffer(inIndex, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
				return false;
			}
			if (inIndex != -1) {
				ByteBuffer buffer = codec.getInputBuffers()[inIndex];
				((Buffer) buffer).position(0);
				buffer.put(sample.buffer);
				codec.queueInputBuffer(inIndex, sample.info.offset, sample.info.size, sample.info.presentationTimeUs, sample.info.flags);
				((ExtractorSource) this.sampleSource).advance();
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
			// The bound keeps the counter from wrapping to a negative value.
			if (errorCount < Integer.MAX_VALUE) errorCount++;
		}
		return false;
	}

	// process decoded output buffers
	public boolean drainOutput() {
		try {
			if (codec == null) return false;
			MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
			int outIndex = codec.dequeueOutputBuffer(info, 0);
			// At end of stream, an ended source marks output as ended. Otherwise the codec is
			// flushed and the source advanced; when the next sample has trackType 1 and a
			// different format object, the codec is rebuilt for that format.
			if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
				if (((ExtractorSource) this.sampleSource).isEnded()) {
					codec.releaseOutputBuffer(outIndex, false);
					codec.flush();
					outputEnded = true;
				} else {
					codec.releaseOutputBuffer(outIndex, false);
					codec.flush();
					SampleBuffer sample = ((ExtractorSource) this.sampleSource).peekSample(0);
					if (sample != null && sample.trackType == 1) {
						if (currentFormat != sample.format && currentFormat != sample.format) {
							currentFormat = sample.format;
							currentSource = ((ExtractorSource) sampleSource).track;
							releaseCodec();
							configureCodec();
						}
					}
					((ExtractorSource) this.sampleSource).advance();
				}
				return false;
			}
			// Stores the new output format and tells the listener, which must be set here because
			// this path does not check it for null.
			if (outIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
				MediaFormat format = codec.getOutputFormat();
				outputFormat = AVMediaFormat.create(format);
				if (outputFormat.mediaType() == AVMediaType.AVMediaTypeVideo) {
					((ImageFrame) (outputFormat)).update(format);
				}
				listener.onFormatChanged(outputFormat);
				return false;
			}
			// No output is ready yet; once the source has ended, this also counts as end of
			// output.
			if (outIndex == MediaCodec.INFO_TRY_AGAIN_LATER) {
				if (((ExtractorSource) this.sampleSource).isEnded()) {
					outputEnded = true;
				}
				return false;
			}
			if (outIndex < 0) {
				return false;
			}
			ByteBuffer buffer = codec.getOutputBuffers()[outIndex];
			// A zero-size output is replaced by a newly allocated buffer of
			// currentFormat.frameBytesSize() bytes.
			if (info.size <= 0) {
				buffer = ByteBuffer.allocate(currentFormat.frameBytesSize());
			}
			SampleBuffer sample = new SampleBuffer(buffer, info, outputFormat);
			sample.index = outIndex;
			sample.timeUs = ((ExtractorSource)sampleSource).toTimelineUs(sample.info.presentationTimeUs);
			// A skipped sample is released without being reported, yet counts as progress, so
			// step's loop stops on it.
			if (((ExtractorSource)sampleSource).shouldSkip(sample.info.presentationTimeUs)) {
				codec.releaseOutputBuffer(sample.index, false);
				if (sample.index != -1) sample.index = -1;
				return true;
			}
			// The pending seek is cleared before rendering, so the first frame drained after a
			// seek does reach the listener. drainOutput then returns false for that frame.
			boolean doSeek = pendingSeek.seekTimeUs != -1;
			pendingSeek.seekTimeUs = -1;
			renderBuffer(sample);
			if (doSeek) {
				return false;
			}
			return true;
		} catch (Exception e) {
			if (errorCount < Integer.MAX_VALUE) errorCount++;
			e.printStackTrace();
		}
		return false;
	}

	@TargetApi(21)
	public final void renderBuffer(SampleBuffer sample) {
		// A negative index means the buffer was already released.
		if (sample.index < 0) return;
		lastPresentationTimeUs = sample.timeUs = ((ExtractorSource)sampleSource).toTimelineUs(sample.info.presentationTimeUs);
		// Audio is reported before its buffer is released, because a codec output buffer must not
		// be read after releaseOutputBuffer; video is released to the surface first.
		if (((ExtractorSource)sampleSource).track.getMediaType() == AVMediaType.AVMediaTypeAudio) {
			notifyRendered(sample);
			codec.releaseOutputBuffer(sample.index, true);
		} else {
			codec.releaseOutputBuffer(sample.index, true);
			notifyRendered(sample);
		}
		// Marks the sample as released so a second renderBuffer call returns early.
		if (sample.index != -1) sample.index = -1;
	}

	public final void notifyRendered(SampleBuffer sample) {
		if (listener != null) {
			if (pendingSeek.seekTimeUs == -1) {
				listener.onFrameRendered(sample.timeUs, sample);
			}
		}
	}

	public void configureCodec() {
		// Does nothing while a codec exists, which lets step and seekTo call it every time.
		if (codec != null) return;
		try {
			if (currentFormat == null) {
				currentFormat = ((ExtractorSource)sampleSource).track.format;
			}
			String decoderType = AVMediaFormat.getString(currentFormat.format(), MediaFormat.KEY_MIME, null);
			// With no MIME type the codec stays null, and feedInput and drainOutput then return
			// false.
			if (decoderType == null) return;
			switch (((ExtractorSource)sampleSource).track.getMediaType().ordinal()) {
				case 0:
					codec = MediaCodec.createDecoderByType(decoderType);
					// Absent keys fall back to AAC, 44100 Hz and 2 channels; csd-0 and the max
					// input size are copied only when present.
					MediaFormat audioFormat = MediaFormat.createAudioFormat(currentFormat.getString(MediaFormat.KEY_MIME, MediaFormat.MIMETYPE_AUDIO_AAC),
							currentFormat.getInteger(MediaFormat.KEY_SAMPLE_RATE, 44100),
							currentFormat.getInteger(MediaFormat.KEY_CHANNEL_COUNT, 2));
					if (currentFormat.containsKey("csd-0")) {
						audioFormat.setByteBuffer("csd-0", currentFormat.getByteBuffer("csd-0", ByteBuffer.allocate(0)));
					}
					if (currentFormat.containsKey(MediaFormat.KEY_MAX_INPUT_SIZE)) {
						audioFormat.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, currentFormat.getInteger(MediaFormat.KEY_MAX_INPUT_SIZE, 4096));
					}
					codec.configure(audioFormat, null, null, 0);
					break;
				case 1:
					// A track level of 200 or more selects the decoder named
					// "OMX.google.h264.decoder" instead of a lookup by MIME type.
					boolean hack = ((ExtractorSource)sampleSource).track.getMediaType() != AVMediaType.AVMediaTypeAudio && ((ExtractorSource)sampleSource).track.getLevel() >= 200;
					if (hack)
						codec = MediaCodec.createByCodecName("OMX.google.h264.decoder");
					else codec = MediaCodec.createDecoderByType(decoderType);
					// Configured with the surface, so releasing an output buffer with render set
					// draws it there.
					codec.configure(currentFormat.format(), surface, null,0);
					break;
			}

			codec.start();
			outputEnded = false;
		} catch (Exception e) {
			e.printStackTrace();
			// Setting the maximum makes hasErrors true, so step refuses to run.
			errorCount = Integer.MAX_VALUE;
		}
	}

	public void releaseCodec() {
		if (codec == null) return;
		try {
			codec.stop();
			codec.release();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Cleared even if stop or release throws, so the next configureCodec builds a new
			// codec.
			codec = null;
		}
	}

	public void flushCodec() {
		// Resets the timeline and the source and drops the codec; the next configureCodec rebuilds
		// it from the track's format.
		lastPresentationTimeUs = 0;
		outputEnded = false;
		((ExtractorSource)sampleSource).reset();
		releaseCodec();
		currentSource.getMediaType();
		if (((ExtractorSource)sampleSource).track != null) {
			currentFormat = ((ExtractorSource)sampleSource).track.format;
			currentSource = ((ExtractorSource)sampleSource).track;
		} else currentFormat = null;
	}

	public boolean seekTo(long requestedTimeUs, boolean seekSource) {
		if (((ExtractorSource)sampleSource).track != null) {
			if (seekSource) {
				outputEnded = false;
				long bufferTimeUs = ((ExtractorSource)sampleSource).timeOffset != null ? ((ExtractorSource)sampleSource).timeOffset.offsetUs : 0;
				// For example, a request of 5,000,000 us with an offset of 2,000,000 gives
				// 3,000,000; a request of 1,000,000 is not above the offset and is kept as is.
				lastPresentationTimeUs = requestedTimeUs > bufferTimeUs ?
						requestedTimeUs - bufferTimeUs : requestedTimeUs;
				pendingSeek.seekTimeUs = requestedTimeUs;
				// Clearing the format makes configureCodec read the track's format again if it has
				// to create a codec.
				currentFormat = null;
				((ExtractorSource)sampleSource).seekTo(requestedTimeUs, 0);
				try {
					configureCodec();
					codec.flush();
				} catch (Exception ignored) {}
				// decode until the pending seek target has been rendered
				while (pendingSeek.seekTimeUs != -1 && codec != null) {
					// Stops once the seek target's frame has cleared pendingSeek, or when step
					// refuses to run.
					if (!step()) break;
				}
				return pendingSeek.seekTimeUs < 0;
			} else {
				// Without a full source seek, this drains all ready output and then queues all
				// available input without waiting, returning true unless errors stopped it.
				pendingSeek.seekTimeUs = requestedTimeUs;
				((ExtractorSource)sampleSource).seekTo(requestedTimeUs, 2);
				if (hasErrors() || errorCount > 3) return false;
				configureCodec();
				while (drainOutput());
				while (feedInput());
				return true;
			}
		}
		return false;
	}

	public boolean step() {
		// Returns false only when errors exist before starting; otherwise it returns true even if
		// the loop ended on an error.
		if (hasErrors() || errorCount > 3) return false;
		configureCodec();
		while (!hasErrors() && errorCount <=3) {
			feedInput();
			boolean seeking = pendingSeek.seekTimeUs != -1;
			// Stops after the first drained frame, or once a seek that was pending before this
			// drain has been cleared.
			if (drainOutput() || (seeking && pendingSeek.seekTimeUs == -1)) break;
		}
		return true;
	}

}
