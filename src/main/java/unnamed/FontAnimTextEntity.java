/*
 * Mutable value holder that pairs a TextEntity with an optional save-table type. Equality, hash
 * code and string form all come from both fields. Equality compares each field with Intrinsics.b.
 * hashCode maps a null field to 0 and combines them as first times 31 plus second; a text hash of
 * 5 and a type of 2 give 5 * 31 + 2 = 157.
 */
package unnamed;

public final class FontAnimTextEntity {

    public TextEntity textEntity;

    /**
     * Both fields are public and mutable, so changing one after the object is put in a hash-based
     * collection changes its hash.
     */
    public Integer saveTableType;

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o instanceof FontAnimTextEntity) {
            final FontAnimTextEntity fontAnimTextEntity = (FontAnimTextEntity)o;
            if (Intrinsics.b(this.textEntity, fontAnimTextEntity.textEntity) && Intrinsics.b(this.saveTableType, fontAnimTextEntity.saveTableType)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        final TextEntity textEntity = this.textEntity;
        int hashCode2;
        final int hashCode = (textEntity != null) ? textEntity.hashCode() : 0;
        final Integer saveTableType = this.saveTableType;
        if (saveTableType != null) {
            hashCode2 = saveTableType.hashCode();
        }
        else {
            hashCode2 = 0;
        }
        return hashCode * 31 + hashCode2;
    }

    @Override
    public String toString() {
        final StringBuilder v = FragmentUtils.newStringBuilder("FontAnimTextEntity(textEntity=");
        v.append(this.textEntity);
        v.append(", saveTableType=");
        v.append(this.saveTableType);
        v.append(")");
        return v.toString();
    }
    
    /**
     * saveTableType is 0 when bit 0x2 of n2 is set, and n otherwise. For example, n2=2 gives 0
     * and n2=1 gives n.
     */
    public FontAnimTextEntity(final TextEntity textEntity, final Integer n, final int n2) {
        final Integer n4 = (n2 & 0x2) != 0x0 ? Integer.valueOf(0) : n;
        // textEntity must be non-null, but saveTableType can still be null when n is null and bit
        // 0x2 is clear.
        Intrinsics.f(textEntity, "textEntity");
        this.textEntity = textEntity;
        this.saveTableType = n4;
    }
}
