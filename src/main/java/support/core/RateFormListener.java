/*
 * One class serves both the star buttons and the send button, told apart by star; each click that
 * goes ahead hides one panel and shows the next, and stars waits on the shared RateDialog for the
 * later send.
 */
package support.core;

import android.view.View;
import android.widget.EditText;

import com.calnobex.android.R;

/** 1-3 stars show the feedback form; send sends it. */
public final class RateFormListener implements View.OnClickListener {
    public final RateDialog rate;
    public final View hide;
    public final View show;
    public final EditText feedback;
    /** The star's index (0 for one star), or -1 on the send button. */
    public final int star;

    public RateFormListener(RateDialog rate, View rateLayout, View feedbackLayout, EditText feedback, int star) {
        this.rate = rate;
        this.hide = rateLayout;
        this.show = feedbackLayout;
        this.feedback = feedback;
        this.star = star;
    }

    /**
     * The send constructor passes feedbackLayout as hide and doneLayout as show, with star set to
     * -1.
     */
    public RateFormListener(RateDialog rate, EditText feedback, View feedbackLayout, View doneLayout) {
        this(rate, feedbackLayout, doneLayout, feedback, -1);
    }

    @Override
    public void onClick(View view) {
        if (this.star >= 0) {
            // For example, index 2 stores 3 stars.
            this.rate.stars = this.star + 1;
        } else {
            String text = this.feedback.getText().toString().trim();
            // Blank or whitespace-only text shows an error and keeps the form open.
            if (text.isEmpty()) {
                this.feedback.setError(view.getContext().getString(R.string.feedback_empty));
                return;
            }
            // The reply goes to ReportCallback, and the field is cleared without waiting for it.
            this.rate.api.sendFeedback(this.rate.settings.getAccountId(), this.rate.stars, text).enqueue(new ReportCallback(1));
            this.feedback.setText("");
        }
        this.hide.setVisibility(View.GONE);
        this.show.setVisibility(View.VISIBLE);
    }
}
