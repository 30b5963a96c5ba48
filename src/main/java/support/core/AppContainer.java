/*
 * Lazily built singleton that holds the Retrofit ApiService with Gson conversion.
 */
package support.core;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/** The one API client; its base URL is the "api.url" setting, this machine unless set. */
public final class AppContainer {
    private static AppContainer instance;
    public final ApiService apiService;

    private AppContainer(String baseUrl) {
        this.apiService = new Retrofit.Builder().baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create()).build().create(ApiService.class);
    }

    /**
     * synchronized, so several first callers still build only one client. The property is read
     * once, so changing api.url afterwards has no effect, and Retrofit rejects a base URL whose
     * path does not end in a slash.
     */
    public static synchronized AppContainer getInstance() {
        if (instance == null) {
            instance = new AppContainer(System.getProperty("api.url", "http://localhost:8080/"));
        }
        return instance;
    }

    public ApiService getApiService() {
        return this.apiService;
    }
}
