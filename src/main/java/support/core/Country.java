package support.core;

/** A server country; flagName is its two-letter code. */
public final class Country {
    public String id;
    public String name;
    public String flagName;

    @Override
    public String toString() {
        return this.name;
    }
}
