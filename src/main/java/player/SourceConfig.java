/*
 * Makes every SourceConfig equal to every other, matching a hashCode computed only from constants,
 * so instances are interchangeable as map keys and in MediaEntry comparisons.
 */
package player;

public final class SourceConfig { 
    @Override
    public boolean equals(Object obj) {
        if(((Object)this) == obj) {
            return true;
        }

        if(!(obj instanceof SourceConfig)) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        int hash = ((int)0L) * 0x1F + ((int)-9223372034707292160L);
        return hash * 0x745F;
    }
}
