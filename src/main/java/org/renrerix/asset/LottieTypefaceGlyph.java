/*
 * Holds a glyph count and a glyph id, exposed only through read-only getters and toString.
 */
package org.renrerix.asset;

/**
 * 字型映射
 */
public class LottieTypefaceGlyph {
    private int mCountGlyphs;

    private int mGlyhId;

    public int countGlyphs() {
        return mCountGlyphs;
    }

    public int glyhId() {
        return mGlyhId;
    }

    @Override
    public String toString() {
        return "LottieTypefaceGlyph{" +
                "mCountGlyphs=" + mCountGlyphs +
                ", mGlyhId=" + mGlyhId +
                '}';
    }
}
