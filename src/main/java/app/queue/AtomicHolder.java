/*
 * AtomicReference subclass with an extra plain public field; the one-argument constructor sets
 * that field, not the atomic reference.
 */
package app.queue;

import java.util.concurrent.atomic.AtomicReference;

public final class AtomicHolder extends AtomicReference {

    public Object value;


    /**
     * Constructor.
     */
    public AtomicHolder() {

    }

    /**
     * Constructor.
     */
    public AtomicHolder(Object object) {
       value = object;
    }

}
