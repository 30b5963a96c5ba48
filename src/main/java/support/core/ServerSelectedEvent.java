package support.core;

/** Posted on Bus when a country is chosen or restored. */
public final class ServerSelectedEvent {
    public final Country country;

    public ServerSelectedEvent(Country country) {
        this.country = country;
    }
}
