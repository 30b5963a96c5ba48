/*
 * Calls the app's API client, built by AppContainer, against TestServer.SERVER and pairs accepted
 * requests with refused ones. Most tests first register a fresh account to get an id the server
 * knows, while the literal nobody is an id it does not know.
 */
package support.core;

import static org.junit.Assert.*;

import apistub.ApiServer;
import com.calnobex.TestServer;
import java.util.*;
import org.junit.Test;

/** Each call of the app's API client against the stand-in: one success, one rejection. */
public class ApiTest {
    /**
     * Reading SERVER first runs TestServer's setup, which sets api.url and binds the client before
     * API is built.
     */
    private static final ApiServer SERVER = TestServer.SERVER;
    private static final ApiService API = AppContainer.getInstance().getApiService();

    private static String register() throws Exception {
        return API.register().execute().body().accountId;
    }

    @Test
    public void serversNeedAnAccount() throws Exception {
        List<Country> servers = API.getServers(register()).execute().body();
        assertEquals(5, servers.size());
        assertTrue(servers.stream().anyMatch(c -> c.id.equals("do") && c.flagName.equals("DO")));
        // An unknown account gets 403 here, not the 404 that the sync, rate and delete calls
        // return.
        assertEquals(403, API.getServers("nobody").execute().code());
    }

    @Test
    public void connectBuildsConfigPerProtocol() throws Exception {
        String id = register();
        Map<String, String> wg = API.connect(id, "de", 0).execute().body();
        assertTrue(wg.get("config").contains("Address = " + wg.get("address") + "\nDNS = 1.1.1.1"));
        assertTrue(wg.get("config").contains("Endpoint = de1.vpn.example.net:51820"));
        assertTrue(API.connect(id, "jp", 1).execute().body().get("config").contains("\"address\":\"jp1.vpn.example.net\",\"port\":443"));
        // Protocol 0 yields a config with Address, DNS and Endpoint lines, and protocol 1 yields a
        // JSON config. Protocol 2 is refused with 400, and an unknown country gets 404.
        assertEquals(400, API.connect(id, "de", 2).execute().code());
        assertEquals(404, API.connect(id, "xx", 0).execute().code());
    }

    @Test
    public void signInWithEmailedCode() throws Exception {
        assertEquals(204, API.requestCode(new CodeVerifyRequest("a@b.org", null)).execute().code());
        CodeVerifyRequest right = new CodeVerifyRequest("a@b.org", SERVER.codes.get("a@b.org"));
        // Only the token's length is checked, since its value comes from the server.
        assertTrue(API.verifyCode(right).execute().body().get("token").length() > 20);
        assertEquals(401, API.verifyCode(right).execute().code()); // the code is used up
        assertEquals(400, API.requestCode(new CodeVerifyRequest("a.b.org", null)).execute().code());
    }

    @Test
    public void syncGivesTheAlert() throws Exception {
        SERVER.alertTitle = "Maintenance";
        SERVER.loginRequired = true;
        AlertInfo alert = API.syncAccount(new AccountRequest(register())).execute().body();
        assertEquals("Maintenance", alert.title);
        assertTrue(alert.loginRequired);
        // Setting the flags back keeps later syncs, in this and other test classes, from seeing
        // the alert.
        SERVER.alertTitle = "";
        SERVER.loginRequired = false;
        assertEquals(404, API.syncAccount(new AccountRequest("nobody")).execute().code());
    }

    @Test
    public void rateAndFeedback() throws Exception {
        String id = register();
        assertEquals(204, API.trackRatePrompt(id).execute().code());
        assertEquals(404, API.trackRatePrompt("nobody").execute().code());
        assertEquals(204, API.sendFeedback(id, 4, "fast & fine").execute().code());
        assertTrue(SERVER.feedback.contains(id + ";4;fast & fine"));
        // Six stars is out of range and refused with 400. The accepted four-star note is stored as
        // id;4;text.
        assertEquals(400, API.sendFeedback(id, 6, "too many").execute().code());
    }

    @Test
    public void deleteForgetsTheAccount() throws Exception {
        String id = register();
        API.sendFeedback(id, 5, "ok").execute();
        assertEquals(204, API.deleteData(new AccountRequest(id)).execute().code());
        // Deleting removes that account's feedback lines, and a second delete finds no account and
        // gets 404.
        assertTrue(SERVER.feedback.stream().noneMatch(f -> f.startsWith(id)));
        assertEquals(404, API.deleteData(new AccountRequest(id)).execute().code());
    }
}
