// Stand-in for a request completed once its intent is handled.
package support.core;

class IntentRequest {
    android.content.Intent intent;
    final java.util.concurrent.CompletableFuture<Object> completer = new java.util.concurrent.CompletableFuture<>();
}
