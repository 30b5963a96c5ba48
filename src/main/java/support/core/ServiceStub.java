package support.core;

/** Service side of ServiceInterface; reading marker loads the class. */
public final class ServiceStub {
    public static int marker;
}
