// Stand-in for desugar's j$.util.Objects.
package j$.util;

public class Objects {
    public static <T> T requireNonNull(T obj) {
        return java.util.Objects.requireNonNull(obj);
    }
}
