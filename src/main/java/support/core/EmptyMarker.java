package support.core;

/** Marker interface without members. */
public interface EmptyMarker {
}
