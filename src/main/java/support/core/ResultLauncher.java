package support.core;

/** Starts what a registered result contract starts. */
public interface ResultLauncher {
    void launch(Object input);
}
