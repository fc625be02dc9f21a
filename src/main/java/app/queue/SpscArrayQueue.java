/*
 * Bounded single-producer, single-consumer queue held in an AtomicReferenceArray whose length is a
 * power of two, so each ever-growing index maps to a slot through a mask. A null slot is free and
 * a non-null slot is filled; this is how offer and poll hand off elements without locks. offer
 * must be called from only one thread, and poll from only one thread.
 */
package app.queue;

import app.queuing.ElementQueue;

import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReferenceArray;

public final class SpscArrayQueue extends AtomicReferenceArray implements ElementQueue {

    public static final Integer maxLookaheadStep =
            Integer.getInteger("jctools.spsc.max.lookahead.step", 4096);
    public final int mask;
    public final AtomicLong producerIndex;
    public final AtomicLong consumerIndex;
    public final int lookAheadStep;
    public long producerLimit;

    /**
     * Constructor.
     *
     * @param minCapacity smallest capacity, rounded up to a power of two
     */
    public SpscArrayQueue(final int minCapacity) {
        // Rounds up to a power of two. Example: minCapacity 10 gives 1 << (32 - 28) = 16 slots,
        // and minCapacity 16 stays at 16.
        super(1 << (32 - Integer.numberOfLeadingZeros(minCapacity - 1)));

        mask               = this.length() - 1;
        producerIndex      = new AtomicLong();
        consumerIndex      = new AtomicLong();
        // With minCapacity 10 the step is 10 / 4 = 2; capacities below 4 give a step of 0.
        lookAheadStep      = Math.min(minCapacity / 4, maxLookaheadStep);
    }


    @Override
    public final boolean offer(final Object object) {
        if (object == null) {
            throw new NullPointerException("Null is not a valid element");
        }

        AtomicLong index = this.producerIndex;
        long current = index.get();
        int indexMask = this.mask;
        int offset = (int) current & indexMask;
        // Once past producerLimit, the producer probes the slot lookAheadStep ahead. If that slot
        // is empty, it moves the limit there and skips further probes until it reaches it.
        // Otherwise it only checks whether the current slot is free.
        if (current >= this.producerLimit) {
            // look ahead to find out whether a whole step of slots is free
            long lookAhead = lookAheadStep + current;
            if (get(indexMask & (int) lookAhead) == null) {
                this.producerLimit = lookAhead;
            } else if (get(offset) != null) {
                return false;
            }
        }

        // The element is stored before the index advances, so an index that counts an element
        // never runs ahead of that element's slot.
        lazySet(offset, object);
        index.lazySet(current + 1L);

        return true;
    }


    @Override
    public final Object poll() {
        AtomicLong index = this.consumerIndex;
        long current = index.get();
        int offset = (int) current & mask;
        Object element = get(offset);
        if (element == null) {
            return null;
        }

        // The consumer advances its index before freeing the slot. The producer reuses a slot only
        // after it reads null there.
        index.lazySet(current + 1L);
        lazySet(offset, null);

        return element;
    }

    @Override
    public final void clear() {
        // Keeps polling while elements come back or the two indices still differ.
        while (poll() != null || !isEmpty()) {
        }
    }

    @Override
    public final boolean isEmpty() {
        return producerIndex.get() == consumerIndex.get();
    }

}
