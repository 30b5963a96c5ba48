/*
 * Opens the rate dialog from the drawer after accepting the policy, then checks the low-score
 * feedback path and the high-score store path.
 */
package com.calnobex;

import static org.junit.Assert.*;

import android.view.View;

import com.calnobex.ui.MainActivity;

import com.calnobex.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import support.core.PreferenceKeys;

/** The rate dialog from the drawer. */
@RunWith(RobolectricTestRunner.class)
public class RateTest {
    private final Device device = new Device();

    /**
     * Agreeing first registers an account, and the server must then see that account's id in its
     * rate prompts.
     */
    private void rate() throws Exception {
        device.start(false);
        device.tap("agree");
        ((MainActivity) device.top()).navigationView.getMenu().performIdentifierAction(R.id.rate, 0);
        device.settle();
    }

    @Test
    public void lowStarsSendFeedback() throws Exception {
        rate();
        // Opening the dialog stores a positive LAST_RATE_PROMPT time and reports the prompt for
        // this account.
        assertTrue(Device.prefs().getLong(PreferenceKeys.LAST_RATE_PROMPT, 0) > 0);
        assertTrue(TestServer.SERVER.prompts.contains(Device.prefs().getString(PreferenceKeys.ACCOUNT_ID, "")));
        device.tap("star_2");
        assertEquals(View.VISIBLE, device.find("feedbackLayout").getVisibility());
        // Sending with empty text keeps the feedback step open. A non-empty message is stored by
        // the server as id;stars;text, here id;2;too slow.
        device.tap("sendFeedbackBtn");
        assertEquals(View.VISIBLE, device.find("feedbackLayout").getVisibility());
        device.type("feedbackEditText", "too slow");
        device.tap("sendFeedbackBtn");
        assertEquals(View.VISIBLE, device.find("doneLayout").getVisibility());
        assertTrue(TestServer.SERVER.feedback.contains(Device.prefs().getString(PreferenceKeys.ACCOUNT_ID, "") + ";2;too slow"));
        device.tap("doneBtn");
        assertTrue(device.texts().isEmpty() || !device.texts().contains("too slow"));
    }

    @Test
    public void highStarsOpenTheStore() throws Exception {
        rate();
        device.tap("star_5");
        // Five stars sends the system a store intent for the app's package, which is recorded in
        // device.outside.
        assertEquals("market://details?id=com.calnobex.android", device.outside.get(0).getDataString());
    }
}
