/*
 * Collects throwables in one atomic slot. The first one is stored as is, and each later one is
 * wrapped in a CompositeException together with the current value. takeThrowable swaps in the
 * NO_FURTHER_EXCEPTIONS sentinel, and from then on addThrowable refuses new throwables and returns
 * false.
 */
package app.concurrent.errors;

import io.reactivex.exceptions.CompositeException;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicReference;

public final class ThrowableAccumulator extends AtomicReference {

    public boolean addThrowable(final Throwable throwable) {
        while (true) {
            final Throwable currentThrowable = (Throwable) get();
            if (currentThrowable == Sentinels.NO_FURTHER_EXCEPTIONS) {
                return false;
            }

            // create throwable list or wrapped throwable based on whether we already had an exception or not
            final Throwable accumulatedThrowable = (currentThrowable == null) ?
                    throwable : new CompositeException(Arrays.asList(currentThrowable, throwable));

            // The inner loop retries only while the slot still holds the value read above; once it
            // changes, the outer loop rebuilds the result from the new value.
            do {
                if (compareAndSet(currentThrowable, accumulatedThrowable)) {
                    return true;
                }
            } while (get() == currentThrowable); // continue iff exception has not been changed since
        }
    }

    public Throwable takeThrowable() {
        final Throwable throwable = (Throwable) get();
        final NoFurtherExceptions anotherNoFurtherExceptions = Sentinels.NO_FURTHER_EXCEPTIONS;
        // Once the slot has been taken, this returns the sentinel itself and does not swap again.
        return (throwable != anotherNoFurtherExceptions) ? (Throwable) getAndSet(anotherNoFurtherExceptions) : throwable;
    }

}
