// Stand-in for desugar's DesugarTimeZone.
package j$.util;

public class DesugarTimeZone {
    public static java.util.TimeZone getTimeZone(String id) {
        return java.util.TimeZone.getTimeZone(id);
    }
}
