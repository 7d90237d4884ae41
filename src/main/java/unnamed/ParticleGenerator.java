/*
 * Fills a rectangle with 25 floating bitmap particles, each with its own random source, origin,
 * heading and size. All of them draw from one shared texture cache, which destroy releases.
 */
package unnamed;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;

/**
 * A {@link SegmentLayout} which creates {@link Particle} items at random
 * positions inside the given bounds.
 */
public class ParticleGenerator implements SegmentLayout {

    private static final int PARTICLE_COUNT = 25;
    private static final float MAX_ANGLE_VARIANCE = 0.05f;
    private static final float TWO_PI = 2 * (float) Math.PI;
    private static final float PARTICLE_INCLINE = TWO_PI / 4f;
    private static final float MIN_PARTICLE_SIZE = 2f;
    private static final float MAX_PARTICLE_SIZE = 4f;

    public BitmapSet textureCache;
    public Context context;

    public ParticleGenerator(Context context, BitmapSet textureCache) {
        this.textureCache = textureCache;
        this.context = context;
    }

    @Override
    public LayoutItem[] layoutItems(Rect rect) {
        LayoutItem[] particles = new LayoutItem[PARTICLE_COUNT];
        for (int i = 0; i < PARTICLE_COUNT; i++) {
            // Every particle receives the same textureCache and context, so releasing the cache
            // affects all of them.
            particles[i] = createParticle(rect, this.textureCache, this.context);
        }
        return particles;
    }

    /**
     * Creates a particle at a random position inside the given bounds.
     */
    private FloatingBitmapParticle createParticle(Rect rect, BitmapSet textureCache, Context context) {
        RandomSource randomValues = new RandomSource();
        // The origin uses only the width and height, with no rect.left or rect.top added.
        int x = randomValues.nextInt(rect.width());
        int y = randomValues.nextInt(rect.height());
        Point origin = new Point(x, y);
        // The heading is centred on a quarter turn, PI/2. nextFloat(25)/25, scaled by 0.1 and
        // minus 0.05, shifts it by up to 0.05 either way when that ratio stays between 0 and 1.
        float angle = PARTICLE_INCLINE + (randomValues.nextFloat(PARTICLE_COUNT) / PARTICLE_COUNT) * 0.1F - MAX_ANGLE_VARIANCE;
        float unscaledSize = randomValues.nextInRange(MIN_PARTICLE_SIZE, MAX_PARTICLE_SIZE);
        // The size is converted to pixels, rounded by adding 0.5 and truncating, then halved with
        // integer division. For example, size 3 at density 1.5 gives 4.5+0.5 = 5, and 5/2 = 2.
        float size = (int) (unscaledSize * context.getResources().getDisplayMetrics().density + 0.5f) / 2;
        return new FloatingBitmapParticle(randomValues, textureCache, origin, angle, size, rect, context);
    }

    @Override
    public void destroy() {
        textureCache.release();
    }
}
