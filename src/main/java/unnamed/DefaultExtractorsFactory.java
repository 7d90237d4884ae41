/*
 * Builds a new array of Extractor instances on each call, in a fixed order. A FLAC extractor is
 * added as the last entry only when its class can be loaded. That class is looked up once by
 * reflection in the static initializer, and the constructor it finds is reused for every call.
 */
package unnamed;

import java.lang.reflect.Constructor;

public final class DefaultExtractorsFactory implements ExtractorsFactory {

    public static final Constructor<? extends Extractor> FLAC_EXTRACTOR_CONSTRUCTOR;
    static {
        Constructor<? extends Extractor> flacExtractorConstructor = null;
        try {
            // A missing class leaves the constructor null. Any other failure, such as the class
            // not extending Extractor or lacking a public no-argument constructor, fails class
            // initialization.
            Class<?> clazz = Class.forName("com.google.android.exoplayer2.ext.flac.FlacExtractor");
            flacExtractorConstructor =
                    clazz.asSubclass(Extractor.class).getConstructor();
        } catch (ClassNotFoundException e) {
            // Ignore
        } catch (Exception e) {
            // The extension is present, but instantiation failed.
            throw new RuntimeException("Error instantiating FLAC extension", e);
        }
        FLAC_EXTRACTOR_CONSTRUCTOR = flacExtractorConstructor;
    }

    public DefaultExtractorsFactory() {}

    @Override
    public synchronized Extractor[] createExtractors() {
        Extractor[] extractors =
                new Extractor[FLAC_EXTRACTOR_CONSTRUCTOR == null ? 11 : 12];
        extractors[0] = new k30(0);
        extractors[1] = new u30(0);
        extractors[2] = new w30(0);
        extractors[3] = new o30(0);
        extractors[4] = new s40();
        extractors[5] = new q40();
        extractors[6] = new l50(1, 0);
        extractors[7] = new d30();
        extractors[8] = new f40();
        extractors[9] = new g50();
        extractors[10] = new n50();
        if (FLAC_EXTRACTOR_CONSTRUCTOR != null) {
            try {
                // A fresh FLAC extractor is made per call, and any reflective failure here becomes
                // an IllegalStateException.
                extractors[11] = FLAC_EXTRACTOR_CONSTRUCTOR.newInstance();
            } catch (Exception e) {
                throw new IllegalStateException("Unexpected error creating FLAC extractor", e);
            }
        }
        return extractors;
    }

}
