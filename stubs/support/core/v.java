// Stand-in for a settable future (v); it is always done, so listeners run at once.
package support.core;

public class v {
    volatile Object value;

    void set(Object value) {
        this.value = value;
    }

    void a(Runnable listener, java.util.concurrent.Executor executor) {
        executor.execute(listener);
    }
}
