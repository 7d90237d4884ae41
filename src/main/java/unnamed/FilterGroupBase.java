package unnamed;

import java.nio.FloatBuffer;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup;

/**
 * A chain of filter stages on GPUImage's filter group, whose list of stages (filters) is changed
 * in place; updateMergedFilters must follow each change. A stage added after the group was set up
 * gets its program before its first draw.
 */
public class FilterGroupBase extends GPUImageFilterGroup {
    public final List<GPUImageFilter> filters = getFilters();

    @Override
    public void onDraw(int textureId, FloatBuffer cubeBuffer, FloatBuffer textureBuffer) {
        if (isInitialized() && getMergedFilters() != null) {
            for (GPUImageFilter filter : getMergedFilters()) {
                filter.ifNeedInit();
            }
        }
        super.onDraw(textureId, cubeBuffer, textureBuffer);
    }

    @Override
    public void runOnDraw(Runnable runnable) {
        super.runOnDraw(runnable);
    }

    /** Frees the group's framebuffers and its stages' programs. */
    public void release() {
        if (isInitialized()) {
            destroy();
        }
    }
}
