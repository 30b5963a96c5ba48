package support.core;

/**
 * Holds a ConfigHolder with a dirty flag that starts false and is not changed here.
 */
public final class ValueSourceWrapper implements ValueSource {
    public boolean dirty;
    public final ConfigHolder source;

    public ValueSourceWrapper(ConfigHolder source) {
        this.source = source;
    }
}
