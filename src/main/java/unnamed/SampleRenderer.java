/*
 * Contract for renderers: expose a linker, produce a buffer for a time in nanoseconds, and release
 * resources.
 */
package unnamed;

public interface SampleRenderer {
	
	SampleLinker linker();
	
	SampleBuffer renderSampleBuffer(long ptsNS);

	void destory();
}
