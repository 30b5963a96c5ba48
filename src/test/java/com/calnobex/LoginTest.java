/*
 * Drives the email-and-code sign-in screen through a Device helper while TestServer.SERVER answers
 * requests and keeps each issued code by email. One test reaches the screen from the drawer, and
 * the rest launch it with open(). Success shows in the EMAIL and AUTH_TOKEN preferences and in the
 * hidden login item. Failure shows in field errors, toasts and buttons left enabled.
 */
package com.calnobex;

import static org.junit.Assert.*;

import android.content.Intent;
import android.view.View;

import com.calnobex.ui.LoginActivity;
import com.google.android.material.textfield.TextInputLayout;

import com.calnobex.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowToast;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import support.core.*;

/** Sign-in with email and code, against the API stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    private final Device device = new Device();

    /**
     * Launches the screen alone, types the email and taps Next, so each caller starts past the
     * email step.
     */
    private LoginActivity open(String email) throws Exception {
        LoginActivity login = (LoginActivity) device.launch(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        device.type("emailInputLayout", email);
        device.tap("btnNext");
        return login;
    }

    private CharSequence error(String id) {
        return ((TextInputLayout) device.find(id)).getError();
    }

    @Test
    public void signInFromTheDrawer() throws Exception {
        device.start(true);
        ((com.calnobex.ui.MainActivity) device.top()).navigationView.getMenu().performIdentifierAction(R.id.login, 0);
        // The menu action opens the sign-in screen, and settle runs before top() so that screen is
        // the one read.
        device.settle();
        LoginActivity login = (LoginActivity) device.top();
        device.type("emailInputLayout", "me@example.org");
        device.tap("btnNext");
        assertEquals("me@example.org", device.text("emailView"));
        device.tap("codeBtn");
        assertEquals(View.VISIBLE, device.find("codeLayout").getVisibility());
        // Takes the code the server issued for this email from its codes map, so no fixed code is
        // needed.
        device.type("codeInputLayout", TestServer.SERVER.codes.get("me@example.org"));
        device.tap("doneBtn");
        assertTrue(login.isFinishing());
        assertEquals("me@example.org", Device.prefs().getString(PreferenceKeys.EMAIL, ""));
        assertFalse(Device.prefs().getString(PreferenceKeys.AUTH_TOKEN, "").isEmpty());
        assertFalse(((com.calnobex.ui.MainActivity) device.top()).navigationView.getMenu().findItem(R.id.login).isVisible());
    }

    @Test
    public void emptyEmailStays() throws Exception {
        // An empty email sets the email error, and loginLayout staying visible shows the screen
        // did not move on.
        open("");
        assertEquals("Incorrect email", String.valueOf(error("emailInputLayout")));
        assertEquals(View.VISIBLE, device.find("loginLayout").getVisibility());
    }

    @Test
    public void wrongOrEmptyCodeShowsTheError() throws Exception {
        open("you@example.org");
        device.tap("codeBtn");
        device.tap("doneBtn");
        assertEquals("Incorrect code", String.valueOf(error("codeInputLayout")));
        device.type("codeInputLayout", "000000x");
        // Typing clears the earlier error before done is tapped again.
        assertEquals(null, error("codeInputLayout"));
        device.tap("doneBtn");
        assertEquals("Incorrect code", String.valueOf(error("codeInputLayout")));
        assertTrue(device.find("doneBtn").isEnabled());
    }

    @Test
    public void unreachableApiLetsTheUserRetry() throws Exception {
        LoginActivity login = open("you@example.org");
        java.lang.reflect.Field api = LoginActivity.class.getField("api");
        api.setAccessible(true);
        // Uses reflection to swap the activity's api client for one aimed at a local port where no
        // server is expected. Next already went through the real client, so only the code request
        // fails.
        api.set(login, new Retrofit.Builder().baseUrl("http://127.0.0.1:9/").addConverterFactory(GsonConverterFactory.create()).build().create(ApiService.class));
        device.tap("codeBtn");
        assertEquals("Server error", ShadowToast.getTextOfLatestToast());
        assertTrue(device.find("codeBtn").isEnabled());
    }
}
