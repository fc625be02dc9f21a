/*
 * Marker throwable with a fixed message that skips capturing a stack trace.
 */
package app.concurrent.errors;

public final class NoFurtherExceptions extends Throwable {

    public NoFurtherExceptions() {
        super("No further exceptions");
    }

    @Override
    public Throwable fillInStackTrace() {
        return this;
    }

}
