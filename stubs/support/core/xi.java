// Stand-in for okio's Buffer (xi).
package support.core;

public class xi {
}
