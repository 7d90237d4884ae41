package unnamed;

/** The stages of an "SK-" preset, with the loader of their textures. */
public class StickerFilterGroup extends FilterGroupBase {
    public final BitmapLoader bitmapLoader = new BitmapLoader();
}
