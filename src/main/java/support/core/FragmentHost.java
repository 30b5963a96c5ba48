package support.core;

/** Hosts a screen's fragments; fragmentManager is the registry transactions run on. */
public final class FragmentHost {
    public final FragmentRegistry fragmentManager;

    public FragmentHost(FragmentRegistry fragmentManager) {
        this.fragmentManager = fragmentManager;
    }
}
