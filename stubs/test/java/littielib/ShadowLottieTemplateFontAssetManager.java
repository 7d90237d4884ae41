/*
 * Stand-in for the native template renderer "littie-lib" (see ShadowLottieTemplate): the glyph
 * lookup of LottieTemplateFontAssetManager. It reads the font file's own tables (TrueType or
 * OpenType, the first font of a collection): the glyph of the character from its cmap (format 4)
 * and, when there is one, the font's glyph count from maxp.
 */
package littielib;

import java.io.IOException;
import java.io.RandomAccessFile;

import org.renrerix.asset.LottieTemplateFontAssetManager;
import org.renrerix.asset.LottieTypefaceGlyph;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;

@Implements(value = LottieTemplateFontAssetManager.class, isInAndroidSdk = false)
public class ShadowLottieTemplateFontAssetManager {

    /**
     * For the font file at fontName: the character's glyph id, and the font's glyph count when it
     * has the character (0 and 0 when it hasn't, or the file can't be read).
     */
    @Implementation
    protected static LottieTypefaceGlyph unicharToGlyphFromNative(String fontName, char value) {
        int glyph = 0;
        int count = 0;
        try (RandomAccessFile file = new RandomAccessFile(fontName, "r")) {
            long font = file.readInt() == 0x74746366 ? u32(file, 12) : 0; // "ttcf"
            long cmap = table(file, font, 0x636d6170); // "cmap"
            long maxp = table(file, font, 0x6d617870); // "maxp"
            glyph = cmap < 0 ? 0 : glyphOf(file, cmap, value);
            count = glyph == 0 || maxp < 0 ? 0 : u16(file, maxp + 4);
        } catch (IOException | RuntimeException e) {
            glyph = 0;
            count = 0;
        }
        LottieTypefaceGlyph result = new LottieTypefaceGlyph();
        ReflectionHelpers.setField(result, "mGlyhId", glyph);
        ReflectionHelpers.setField(result, "mCountGlyphs", count);
        return result;
    }

    /** Offset of a table of the font at fontOffset, -1 when it has none. */
    private static long table(RandomAccessFile file, long fontOffset, int tag) throws IOException {
        int tables = u16(file, fontOffset + 4);
        for (int i = 0; i < tables; i++) {
            long record = fontOffset + 12 + 16L * i;
            file.seek(record);
            if (file.readInt() == tag) {
                return u32(file, record + 8);
            }
        }
        return -1;
    }

    /** The glyph of c in the first Unicode cmap subtable of format 4, 0 for none. */
    private static int glyphOf(RandomAccessFile file, long cmap, char c) throws IOException {
        int subtables = u16(file, cmap + 2);
        for (int i = 0; i < subtables; i++) {
            long record = cmap + 4 + 8L * i;
            int platform = u16(file, record);
            int encoding = u16(file, record + 2);
            long sub = cmap + u32(file, record + 4);
            if ((platform == 0 || (platform == 3 && encoding == 1)) && u16(file, sub) == 4) {
                int segments = u16(file, sub + 6) / 2;
                long ends = sub + 14;
                long starts = ends + 2L * segments + 2;
                long deltas = starts + 2L * segments;
                long rangeOffsets = deltas + 2L * segments;
                for (int s = 0; s < segments; s++) {
                    if (u16(file, ends + 2L * s) < c) {
                        continue;
                    }
                    int start = u16(file, starts + 2L * s);
                    if (start > c) {
                        return 0;
                    }
                    int delta = u16(file, deltas + 2L * s);
                    int rangeOffset = u16(file, rangeOffsets + 2L * s);
                    if (rangeOffset == 0) {
                        return (c + delta) & 0xFFFF;
                    }
                    int id = u16(file, rangeOffsets + 2L * s + rangeOffset + 2L * (c - start));
                    return id == 0 ? 0 : (id + delta) & 0xFFFF;
                }
                return 0;
            }
        }
        return 0;
    }

    private static int u16(RandomAccessFile file, long offset) throws IOException {
        file.seek(offset);
        return file.readUnsignedShort();
    }

    private static long u32(RandomAccessFile file, long offset) throws IOException {
        file.seek(offset);
        return file.readInt() & 0xFFFFFFFFL;
    }
}
