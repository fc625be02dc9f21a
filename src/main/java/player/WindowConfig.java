package player;

/**
 * A media entry's window settings. It has no fields, so every instance equals DEFAULT, which the
 * entries use.
 */
public final class WindowConfig {

    public static final WindowConfig DEFAULT = new WindowConfig();

    @Override
    public boolean equals(Object obj) {
        return obj instanceof WindowConfig;
    }

    @Override
    public int hashCode() {
        return WindowConfig.class.getName().hashCode();
    }
}
