/*
 * Chronometer listener that replaces the default text with elapsed time formatted by a
 * caller-supplied DateFormat.
 */
package support.core;

import android.os.SystemClock;
import android.widget.Chronometer;

import java.text.DateFormat;
import java.util.Date;

/** Shows the time since the chronometer's base with the given formatter. */
public final class ChronometerTickListener implements Chronometer.OnChronometerTickListener {
    public final DateFormat format;

    public ChronometerTickListener(DateFormat format) {
        this.format = format;
    }

    @Override
    public void onChronometerTick(Chronometer chronometer) {
        // The elapsed milliseconds are formatted as a moment after the epoch, so the formatter's
        // time zone shifts the hours. In UTC with an HH:mm:ss pattern, 90,000 ms shows as
        // 00:01:30.
        chronometer.setText(this.format.format(new Date(SystemClock.elapsedRealtime() - chronometer.getBase())));
    }
}
