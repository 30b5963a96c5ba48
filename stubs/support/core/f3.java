// Stand-in for ActivityRecreator's reflection cache (f3); all null.
package support.core;

import java.lang.reflect.*;

class f3 {
    static Field b, c;
    static Method d, e, f;
    static android.os.Handler g;
}
