package app.store;

/**
 * Basic storage interface. All operations are key-based.
 */
public interface Store {

    /**
     * Stores a piece of data.
     */
    void put(Object key, Object data);

    /**
     * Retrieves the data corresponding to the given key.
     */
    Object get(Object key);

    /**
     * Removes every stored entry, not one key.
     */
    void clear();

}
