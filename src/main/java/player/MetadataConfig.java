/*
 * Stateless metadata value: every MetadataConfig equals every other, and hashCode returns the same
 * constant-derived number for all instances, which keeps the two consistent.
 */
package player;

public final class MetadataConfig { 
    @Override
    public boolean equals(Object obj) {
        if(((Object)this) == obj) {
            return true;
        }

        if(!(obj instanceof MetadataConfig)) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        int offset = ((int)-9223372034707292159L);
        int hash = (Float.floatToIntBits(-3.4028235E38F) + ((offset * 0x1F + offset) * 0x1F + offset) * 0x1F) * 0x1F;
        return Float.floatToIntBits(-3.4028235E38F) + hash;
    }
}
