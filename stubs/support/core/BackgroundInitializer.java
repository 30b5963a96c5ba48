// Stand-in for an initializer finishing in the background.
package support.core;

class BackgroundInitializer {
    static final Object LOCK = new Object();
    Boolean result;

    void finish(boolean success) {
        this.result = success;
    }
}
