/*
 * Starts the app through Device against TestServer.SERVER and checks the policy prompt, the
 * first-run account and countries, country choice, the drawer, the sync alert and the TV screen.
 * Tests that call start twice clear device.screens in between, so only what the preferences and
 * database keep carries over. Server flags that a test changes are restored in a finally block,
 * because the static server is shared with other test classes.
 */
package com.calnobex;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import com.calnobex.tv.TvMainActivity;
import com.calnobex.ui.*;

import com.calnobex.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.*;

import support.core.PreferenceKeys;

/** The main screen's jobs from the launcher: policy, start-up, country, drawer, sync, TV. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowVpnBuilder.class)
public class MainTest {
    private final Device device = new Device();

    @Test
    public void policyThenStartUpAndNoPolicyAgain() throws Exception {
        // start(false) shows the policy. Agreeing stores POLICY_ACCEPTED, gets an account id and
        // loads the server's five countries into the database.
        device.start(false);
        assertTrue(device.texts().contains("Agree"));
        device.tap("agree");
        assertTrue(Device.prefs().getBoolean(PreferenceKeys.POLICY_ACCEPTED, false));
        assertFalse(Device.prefs().getString(PreferenceKeys.ACCOUNT_ID, "").isEmpty());
        assertEquals(5, VpnApplication.INSTANCE.database.getCountries(null).size());
        // The second start runs with the screens list cleared, and the policy must not appear
        // again.
        device.screens.clear();
        device.start(true);
        assertFalse(device.texts().contains("Agree"));
    }

    @Test
    public void cancellingThePolicyLeaves() throws Exception {
        MainActivity main = device.start(false);
        device.back();
        assertTrue(main.isFinishing());
    }

    @Test
    public void chosenCountryIsShownAndRestored() throws Exception {
        device.start(true);
        device.tap("countryCard");
        device.pick("Dominican Republic");
        assertEquals("Dominican Republic", device.text("countryView"));
        assertTrue(device.find("connectBtn").isEnabled());
        assertTrue(shadowOf(((android.widget.ImageView) device.find("flagImgView")).getDrawable()).getCreatedFromResId() != 0);
        device.screens.clear();
        device.start(true);
        assertEquals("Dominican Republic", device.text("countryView"));
    }

    @Test
    public void emptyServerListSaysSo() throws Exception {
        // No agree tap follows start(false), and tapping the card then reports that there are no
        // servers.
        device.start(false);
        device.tap("countryCard");
        assertEquals("No servers yet", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void serverListFailureShowsToast() throws Exception {
        // An account id the server does not know makes the server list request fail. The server
        // answers 403 for such ids, as ApiTest checks.
        Device.prefs().edit().putString(PreferenceKeys.ACCOUNT_ID, "unknown").commit();
        device.start(true);
        assertEquals("Server error", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void drawerLoginItemAndEmailFollowTheToken() throws Exception {
        MainActivity main = device.start(true);
        assertTrue(main.navigationView.getMenu().findItem(R.id.login).isVisible());
        device.tap("menu");
        // Back first closes the open drawer, so the activity is not finishing.
        assertTrue(main.drawerLayout.isDrawerOpen(main.navigationView));
        device.back();
        assertFalse(main.isFinishing());
        // Writing a token and an email, then relaunching, hides the login item and shows the email
        // in the drawer header.
        Device.prefs().edit().putString(PreferenceKeys.AUTH_TOKEN, "t").putString(PreferenceKeys.EMAIL, "me@example.org").commit();
        device.screens.clear();
        main = device.start(true);
        assertFalse(main.navigationView.getMenu().findItem(R.id.login).isVisible());
        assertEquals("me@example.org", main.navigationView.getHeaderView(0).<TextView>findViewById(R.id.email).getText().toString());
    }

    @Test
    public void syncShowsTheAlertAndAsksForLogin() throws Exception {
        device.start(false);
        device.tap("agree");
        TestServer.SERVER.alertTitle = "News";
        // The message holds HTML markup, and the dialog text checked below is its rendered text
        // without tags.
        TestServer.SERVER.alertMessage = "<b>Version 2</b> is out";
        TestServer.SERVER.hasUpdate = true;
        TestServer.SERVER.loginRequired = true;
        try {
            device.screens.clear();
            device.start(true);
            assertTrue(device.texts().containsAll(java.util.List.of("News", "Version 2 is out", "Update", "Close")));
            assertTrue(Device.prefs().getBoolean(PreferenceKeys.LOGIN_REQUIRED, false));
            // loginRequired is stored in LOGIN_REQUIRED and puts the sign-in screen on top.
            assertTrue(device.top() instanceof LoginActivity);
            TestServer.SERVER.hasUpdate = false;
            ShadowDialog.getLatestDialog().dismiss();
            device.screens.clear();
            device.start(true);
            assertFalse(device.texts().contains("Update"));
        } finally {
            TestServer.SERVER.alertTitle = TestServer.SERVER.alertMessage = "";
            TestServer.SERVER.hasUpdate = TestServer.SERVER.loginRequired = false;
        }
    }

    @Test
    public void tvGetsItsOwnScreenThatConnects() throws Exception {
        // Reporting the leanback feature makes the launch end on TvMainActivity. Its button then
        // toggles the status between hidden IP and disconnected.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature("android.software.leanback", true);
        device.start(true);
        assertTrue(device.top() instanceof TvMainActivity);
        device.tap("tvConnectBtn");
        assertEquals("Your IP is hidden", device.text("tvStatus"));
        device.tap("tvConnectBtn");
        assertEquals("Disconnected", device.text("tvStatus"));
    }
}
