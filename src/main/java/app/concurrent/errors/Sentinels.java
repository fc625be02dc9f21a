package app.concurrent.errors;

/**
 * The value a ThrowableAccumulator holds once its throwable was taken: it takes no more.
 */
final class Sentinels {

    static final NoFurtherExceptions NO_FURTHER_EXCEPTIONS = new NoFurtherExceptions();

    private Sentinels() {
    }
}
