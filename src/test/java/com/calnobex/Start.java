/*
 * Launches MainActivity as the launcher would, then runs the comma-separated steps from the steps
 * system property. After each step it prints the top screen, its texts and any intents sent to the
 * system, and saves a numbered screenshot. The tv property makes the device report the leanback
 * feature before launch.
 */
package com.calnobex;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.calnobex.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.*;

/** The start command, with -Dsteps and -Dtv as the README says. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = ShadowVpnBuilder.class)
public class Start {
    @Test
    public void start() throws Exception {
        if (Boolean.getBoolean("tv")) {
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature("android.software.leanback", true);
        }
        Device device = new Device();
        device.launch(new Intent(Intent.ACTION_MAIN).setClassName(RuntimeEnvironment.getApplication(), MainActivity.class.getName()));
        show(device, 0, "start");
        // An unset property splits into one empty step, which is skipped, so only the start screen
        // is shown.
        String[] steps = System.getProperty("steps", "").split(",");
        for (int i = 0; i < steps.length; i++) {
            String step = steps[i].trim();
            if (step.isEmpty()) {
                continue;
            }
            // The step forms are: back; menu:id, which runs that drawer item on the first screen;
            // pick:text, which picks a list entry; field=text, which types, with $code taking the
            // first value in the server's codes map; and anything else, which is tapped as a view
            // id.
            if (step.equals("back")) {
                device.back();
            } else if (step.startsWith("menu:")) {
                MainActivity main = (MainActivity) device.screens.get(0).get();
                main.navigationView.getMenu().performIdentifierAction(main.getResources().getIdentifier(step.substring(5), "id", main.getPackageName()), 0);
                device.settle();
            } else if (step.startsWith("pick:")) {
                device.pick(step.substring(5));
            } else if (step.contains("=")) {
                String[] parts = step.split("=", 2);
                String text = parts[1].equals("$code") ? TestServer.SERVER.codes.values().iterator().next() : parts[1];
                device.type(parts[0], text);
            } else {
                device.tap(step);
            }
            show(device, i + 1, step);
        }
    }

    private static void show(Device device, int n, String step) throws Exception {
        System.out.println("== " + step + " -> " + device.top().getClass().getSimpleName() + (device.outside.isEmpty() ? "" : " (system opened " + device.outside + ")"));
        System.out.println("   " + String.join(" | ", device.texts()));
        device.screenshot("target/screen-" + n + ".png");
        // Clearing outside makes each printed line list only the intents sent during its own step.
        device.outside.clear();
    }
}
