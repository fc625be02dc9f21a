package app.queuing;

/**
 * A queue of non-null elements: offer adds one if there is room, poll takes the oldest or null.
 */
public interface ElementQueue {

    boolean offer(Object element);

    Object poll();

    boolean isEmpty();

    void clear();
}
