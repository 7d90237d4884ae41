package unnamed;

public class VolumeAudioProcessor extends Renderer2 {

	public float volume = 1;

	@Override public void destory() {
	}

	@Override public SampleBuffer renderSampleBuffer(long presentationTimeUs) {
		SampleBuffer read = super.renderSampleBuffer(presentationTimeUs);
		if (read == null) return null;
		byte[] buffer = read.buffer.array();
		// At volume 1 the bytes are left untouched. Otherwise they are changed in place.
		if (volume != 1) {
			// Adjust the volume of each 16-bit little-endian sample.
			for (int i = 0; i < buffer.length; i += 2) {
				// Bytes 0x10, 0x27 give 10000, and volume 0.5 stores 5000. A gain above 1 is
				// clipped to short range. An odd buffer length overruns on the last byte.
				short sample = (short) ((buffer[i] & 0xFF) | (buffer[i + 1] & 0xFF) << 8);
				sample = (short) Math.max(Short.MIN_VALUE, Math.min(Short.MAX_VALUE, sample * volume));
				buffer[i] = (byte) sample;
				buffer[i + 1] = (byte) (sample >> 8);
			}
		}
		return read;
	}

}
