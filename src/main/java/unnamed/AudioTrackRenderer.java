/*
 * Plays one template audio asset as a chain of sample buffers for a render clock given in
 * nanoseconds. The constructor opens the asset's first audio track through an ExtractorSource
 * limited to the asset's cut range, and wraps it in a decoder whose listener receives decoded
 * buffers. The first buffer that arrives while no seek is pending builds the chain SampleQueue →
 * graph filter (speed) → resample filter (to the default output format) → volume processor. After
 * that, each buffer is queued at the head of the chain. renderSampleBuffer seeks the decoder when
 * needed, steps it, loops the source and pulls one output buffer from the end of the chain.
 */
package unnamed;

import android.media.MediaCodec;
import android.media.MediaExtractor;

import java.nio.ByteBuffer;
import java.util.ArrayList;

import org.renrerix.asset.LottieTemplateAudioAsset;
import org.renrerix.codec.AVMediaAudioFormat;
import org.renrerix.codec.filter.AVAudioGraphFilter;
import org.renrerix.codec.filter.AVAudioResampleFilter;

public class AudioTrackRenderer implements SampleRenderer {

	public MediaSource source;
	public AVMediaAudioFormat outputFormat;
	public SampleQueue sampleQueue;
	public AVAudioGraphFilter graphFilter;
	public AVAudioResampleFilter resampleFilter;
	public VolumeAudioProcessor outputRenderer;

	public MediaCodecDecoder sequencer;
	public LottieTemplateAudioAsset asset;
	/**
	 * Starts true, so the first in-range render seeks the decoder before stepping it. While it is
	 * true, the listener drops every decoded buffer and clears the caches instead of queueing it.
	 */
	public boolean seekPending = true;
	public TimeRange cutTimeRange;
	/**
	 * Microseconds of output time covered by completed loops. It is added to the decoder position
	 * when checking against the asset duration.
	 */
	public long loopOffset = 0;
	public boolean outOfRange;

	public AudioTrackRenderer(LottieTemplateAudioAsset asset) {
		this.asset = asset;
		this.outputFormat = AVMediaAudioFormat.defaultOutputFormat();
		MediaAssetSource fileSource = asset.assetFile();
		// If the asset has no file or no audio track, source and sequencer stay null.
		// renderSampleBuffer then treats every time as out of range and returns null, because no
		// chain was ever built.
		if (fileSource != null) {
			ArrayList mediaTracks = (ArrayList) fileSource
					.getTracksOfType(AVMediaType.AVMediaTypeAudio);
			if (mediaTracks.size() != 0) {
				this.source = new ExtractorSource((AVTrackItem) mediaTracks.get(0));
				cutTimeRange = asset.cutTimeRange();
				((ExtractorSource) source).setCutRange(cutTimeRange);
				sequencer = new MediaCodecDecoder(source);
				sequencer.listener = formatListener;
			}
		}
	}

	public final void clearCaches() {
		if (sampleQueue != null)
			sampleQueue.queue.clear();

		if (resampleFilter != null)
			resampleFilter.clearCache();

		if (graphFilter != null)
			graphFilter.cleaCache();
	}

	/**
	 * Runs once for each buffer the decoder produces.
	 */
	public TextureFrameListener formatListener = new TextureFrameListener() {
		@Override
		public void onFrameRendered(long presentationTimeUs, SampleBuffer buffer) {

			if (seekPending) {
				clearCaches();
			} else {
				// The chain is built once, from the first kept buffer. The decoder's reported
				// sample rate, channel count and bit width overwrite the track format, so the
				// filters are set up for the decoded data rather than the container's values.
				if (sampleQueue == null) {
					AVMediaAudioFormat bufferFormat = (AVMediaAudioFormat) buffer.format;
					AVMediaAudioFormat trackFormat = (AVMediaAudioFormat) ((ExtractorSource) source).track.format;
					if (bufferFormat.containsKey("sample-rate"))
						trackFormat.sampleRate(bufferFormat.sampleRate());
					if (bufferFormat.containsKey("channel-count"))
						trackFormat.channel(bufferFormat.channel());
					if (bufferFormat.containsKey("bit-width"))
						trackFormat.bitWidh(bufferFormat.bitWidth());
					// For 3GPP or AC3 tracks, the samples per frame come from the buffer size. For
					// example, 4096 bytes, 2 channels and 16 bits give 4096 / 2 / 2 = 1024.
					if (trackFormat.is3GPP() || trackFormat.isAC3()) {
						int bytesPerSample = bufferFormat.bitWidth() / 8;
						trackFormat.setnbSamples(buffer.info.size / bufferFormat.channel() / bytesPerSample);
					}
					sampleQueue = new SampleQueue();
					graphFilter = new AVAudioGraphFilter(trackFormat, outputFormat.nbSamples());
					graphFilter.setSpeed(asset.speed());
					sampleQueue.link(graphFilter);
					resampleFilter = new AVAudioResampleFilter(graphFilter.outputFormat(), outputFormat);
					graphFilter.link(resampleFilter);
					outputRenderer = new VolumeAudioProcessor();
					outputRenderer.volume = asset.volume(0);
					resampleFilter.link(outputRenderer);
				}

				sampleQueue.queue.add(buffer.toTimeInfo());
			}
		}

		@Override
		public void onError(CodecError error) {

		}
	};

	/**
	 * Loops only when the asset is marked to loop and the source position plus 500 ms is still
	 * before the asset duration. For example, 9.6 s against 10 s gives 10.1 s, which is not less
	 * than 10 s, so there is no loop.
	 */
	public boolean shouldLoop() {
		return asset.isLoop() && ((ExtractorSource) source).getPositionUs() + 500 * 1000 < TimeUtils
				.nsToMicros(asset.durationFrameNS());
	}

	/**
	 * Source position converted to output time by dividing by speed. For example, 8,000,000 µs at
	 * speed 2 gives 4,000,000 µs. Once the source has ended, this serves as the length of one
	 * loop.
	 */
	public final long getLoopDurationUs() {
		return (long) (((ExtractorSource) sequencer.sampleSource).getPositionUs() / asset.speed());
	}

	@Override
	public void destory() {
		if (sequencer != null) {
			sequencer.releaseCodec();
			sequencer.listener = null;
			sequencer.sampleSource.release();
		}

		if (resampleFilter != null)
			resampleFilter.destory();

		if (source != null) {
			ExtractorSource extractorSource = (ExtractorSource) source;
			MediaExtractor extractor = extractorSource.extractor;
			if (extractor != null) {
				extractor.release();
				extractorSource.extractor = null;
				extractorSource.track.release();
			}
		}
		if (graphFilter != null)
			graphFilter.destory();
		if (resampleFilter != null)
			resampleFilter.destory();

		if (sampleQueue != null)
			sampleQueue.queue.clear();

		resampleFilter = null;
		sequencer = null;
		source = null;
		graphFilter = null;
		resampleFilter = null;
		sampleQueue = null;
	}

	@Override
	public void finalize() throws Throwable {
		super.finalize();

		destory();
	}


	/**
	 * outputRenderer exists only after the first decoded buffer has built the chain, so this call
	 * needs one to have arrived.
	 */
	@Override
	public SampleLinker linker() {
		return outputRenderer.linker();
	}

	@Override
	public SampleBuffer renderSampleBuffer(long ptsNS) {

		// Before the asset starts, returns a fresh buffer of one output frame's size.
		// ByteBuffer.allocate zero-fills it, which gives silence.
		if (ptsNS < asset.startFrameTimeNs()) {
			AVMediaAudioFormat currentFormat = this.outputFormat;
			int bufferSize = currentFormat.frameBytesSize();
			SampleBuffer buffer = new SampleBuffer(currentFormat);
			buffer.info = new MediaCodec.BufferInfo();
			buffer.info.size = bufferSize;
			buffer.buffer = ByteBuffer.allocate(currentFormat.frameBytesSize());
			return buffer;
		}
		// cut time range change
		if (asset.cutTimeRange() != cutTimeRange || (asset.cutTimeRange() != null && !asset.cutTimeRange().equals(cutTimeRange))
				|| (cutTimeRange != null && !cutTimeRange.equals(asset.cutTimeRange()))) {
			ExtractorSource mediaSource = (ExtractorSource) source;
			cutTimeRange = asset.cutTimeRange();
			if (mediaSource != null)
				mediaSource.setCutRange(cutTimeRange);
			seekPending = true;
		}
		boolean isPositionInRange = ptsNS >= asset.startFrameTimeNs() && ptsNS <= asset.endFrameNs();

		// More audio needs a decoder, an output time (last decoded pts / speed + loopOffset)
		// within the asset duration, and a source that has not ended.
		boolean hasMore = isPositionInRange && sequencer != null
				&& ((long) (sequencer.lastPresentationTimeUs / asset.speed())) + loopOffset <= TimeUtils
				.nsToMicros(asset.durationFrameNS()) && !((ExtractorSource) source).isEnded();


		// Outside the range, the graph filter is told to emit mute buffers when it has no input,
		// and the chain still yields a buffer at the current volume.
		if (!(isPositionInRange && hasMore)) {
			outOfRange = true;
			if (outputRenderer == null) {
				return null;
			}
			graphFilter.setOutputMuteBufferWhenWithout(true);
			outputRenderer.volume = asset.volume(ptsNS);
			return outputRenderer.renderSampleBuffer(ptsNS);
		}
		// reset codec when seek
		if (seekPending) {
			if (sequencer != null)
				sequencer.flushCodec();

			clearCaches();
			seekPending = true;
			loopOffset = 0;
			long seekTarget = 0;
			if (ptsNS >= asset.startFrameTimeNs()) {
				seekTarget = (ptsNS - asset.startFrameTimeNs());
				if (shouldLoop() && getLoopDurationUs() > 0) {
					// getLoopDurationUs is in µs, so it is multiplied by 1000 to match the ns
					// target.
					int loopCount = (int) (seekTarget / (getLoopDurationUs() * 1000));
					seekTarget %= (getLoopDurationUs() * 1000);
					loopOffset += getLoopDurationUs() * loopCount;
				}
				seekTarget = TimeUtils.nsToMicros((long) (seekTarget * asset.speed()));
				seekTarget += asset.cutTimeRange() == null ? 0 : asset.cutTimeRange().startUs;
			}
			sequencer.seekTo(seekTarget, true);
			clearCaches();
			// Cleared only after seekTo, so the listener drops any buffers delivered during the
			// seek.
			seekPending = false;
		}

		// Steps at least once, and once per started unit of speed above 1. For example, speed 2.5
		// runs i = 0, 1, 2, which is 3 steps, while speed 0.5 gives 1 step.
		float stepCount = Math.max(asset.speed(), 1);
		for (int i = 0; i < stepCount; i++) {
			sequencer.step();
		}

		// When the source ends and looping applies, one more loop length is added to loopOffset
		// and the decoder restarts at the cut start, or at 0.
		if (((ExtractorSource) source).isEnded() && shouldLoop()) {
			loopOffset += getLoopDurationUs();
			long seekTarget = 0;
			if (asset.cutTimeRange() != null)
				seekTarget += asset.cutTimeRange().startUs;
			sequencer.seekTo(seekTarget, true);
		}
		outOfRange = false;
		// Volume and speed are read again on every call, so changes to the asset take effect on
		// the next buffer.
		outputRenderer.volume = asset.volume(ptsNS);
		graphFilter.setSpeed(asset.speed());
		graphFilter.setOutputMuteBufferWhenWithout(false);
		return outputRenderer.renderSampleBuffer(ptsNS);
	}
}
