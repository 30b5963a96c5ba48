// Stand-in for okio's Timeout (qx1).
package support.core;

public class qx1 {
}
