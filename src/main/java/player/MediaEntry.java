/*
 * Bundles an id with source, extras, metadata and window settings into an immutable value compared
 * field by field. equals uses Checks.equal for id, extras, metadata and window, but calls
 * source.equals directly, so source must be non-null. hashCode folds the five hashes together with
 * multiplier 31, and extras is the only field it allows to be null.
 */
package player;

import shared.Checks;

public final class MediaEntry { 
    public final String id;
    public final ExtrasConfig extras;
    public final MetadataConfig metadata;
    public final WindowConfig window;
    public final SourceConfig source;

    public MediaEntry(String id, SourceConfig source, ExtrasConfig extras, MetadataConfig metadata, WindowConfig window) {
        super();
        this.id = id;
        this.extras = extras;
        this.metadata = metadata;
        this.window = window;
        this.source = source;
    }

    @Override
    public boolean equals(Object obj) {
        if(this == obj) {
            return true;
        }

        if(!(obj instanceof MediaEntry)) {
            return false;
        }

        if(Checks.equal(this.id, ((MediaEntry)obj).id) && this.source.equals(((MediaEntry)obj).source) && Checks.equal(this.extras, ((MediaEntry)obj).extras) && Checks.equal(this.metadata, ((MediaEntry)obj).metadata) && Checks.equal(this.window, ((MediaEntry)obj).window)) {
            return true;
        }

        return false;
    }

    @Override
    public int hashCode() {
        int idHash = this.id.hashCode();
        ExtrasConfig extras = this.extras;
        int extrasHash = extras != null ? extras.hashCode() : 0;
        // Hashes fold in the order id, extras, metadata, source, window; a null extras contributes
        // 0, while a null id, metadata, source or window throws NullPointerException.
        return this.window.hashCode() + (this.source.hashCode() + (this.metadata.hashCode() + (idHash * 0x1F + extrasHash) * 0x1F) * 0x1F) * 0x1F;
    }
}
