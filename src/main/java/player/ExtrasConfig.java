/*
 * Holds an empty list of entries, shared under two fields, as a value whose equality and hash use
 * no instance state. equals treats any two ExtrasConfig objects as equal, since its later checks
 * each compare a constant with itself. hashCode combines only constants, so the two methods stay
 * consistent.
 */
package player;

import android.net.Uri;

import java.util.Collections;
import java.util.List;

public final class ExtrasConfig {
    public final List entries;
    public final List sharedEntries;

    public ExtrasConfig() {
        List list = Collections.EMPTY_LIST;
        this.entries = list;
        // Both fields refer to the same immutable empty list, so adding to either one throws
        // UnsupportedOperationException.
        this.sharedEntries = this.entries;
    }

    @Override
    public boolean equals(Object obj) {
        if(((Object)this) == obj) {
            return true;
        }

        if(!(obj instanceof ExtrasConfig)) {
            return false;
        }

        Uri uri = Uri.EMPTY;
        if(!uri.equals(uri)) {
            return false;
        }

        List list = Collections.EMPTY_LIST;
        if(!list.equals(list)) {
            return false;
        }

        if(!list.equals(list)) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        int hash = Uri.EMPTY.hashCode() * 0xE1781;
        List list = Collections.EMPTY_LIST;
        int combined = (list.hashCode() + hash) * 0x3C1;
        return (list.hashCode() + combined) * 0x1F;
    }
}
