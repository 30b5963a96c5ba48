/*
 * Retrofit callback whose success and failure handlers both do nothing, so a report call ends
 * silently whichever way it finishes.
 */
package support.core;

import retrofit2.*;

/** Sends a report and ignores the answer. */
public final class ReportCallback implements Callback {
    public final int kind;

    public ReportCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public void onResponse(Call call, Response response) {
    }

    @Override
    public void onFailure(Call call, Throwable t) {
    }
}
