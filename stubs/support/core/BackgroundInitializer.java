// Stand-in for an initializer finishing in the background.
package support.core;

class BackgroundInitializer {
    Boolean result;

    void finish(boolean success) {
        this.result = success;
    }
}
