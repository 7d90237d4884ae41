package unnamed;

/**
 * Contract for objects that expose a settable int index and a settable ItemHolder reference.
 */
public interface Indexed {

    ItemHolder<?> getHolder();

    void setHolder(ItemHolder<?> holder);

    void setIndex(int index);

    public int getIndex();

}
