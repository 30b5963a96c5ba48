package support.core;

import android.content.*;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.contract.ActivityResultContract;

/** Starts an activity from an Intent and gives back its result. */
public class ResultContract extends ActivityResultContract<Intent, ActivityResult> {
    @Override
    public Intent createIntent(Context context, Intent input) {
        return input;
    }

    @Override
    public ActivityResult parseResult(int resultCode, Intent intent) {
        return new ActivityResult(resultCode, intent);
    }
}
