package support.core;

import java.util.*;

import retrofit2.Call;
import retrofit2.http.*;

/** The project's API, built by AppContainer against the base URL setting. */
public interface ApiService {
    /** Answers with the new account's id. */
    @POST("register")
    Call<AccountRequest> register();

    @GET("servers")
    Call<List<Country>> getServers(@Query("accountId") String accountId);

    /** Answers with config, address and dns for the server and protocol (0 WireGuard, 1 XRay). */
    @POST("connect")
    Call<Map<String, String>> connect(@Query("accountId") String accountId, @Query("serverId") String serverId, @Query("protocol") int protocol);

    /** Sends a sign-in code to the request's email. */
    @POST("code")
    Call<Void> requestCode(@Body CodeVerifyRequest request);

    /** Answers with the token for a right email and code. */
    @POST("verify")
    Call<Map<String, String>> verifyCode(@Body CodeVerifyRequest request);

    @POST("sync")
    Call<AlertInfo> syncAccount(@Body AccountRequest request);

    @POST("rate/prompt")
    Call<Void> trackRatePrompt(@Query("accountId") String accountId);

    @POST("feedback")
    Call<Void> sendFeedback(@Query("accountId") String accountId, @Query("stars") int stars, @Query("text") String text);

    @POST("delete")
    Call<Void> deleteData(@Body AccountRequest request);
}
