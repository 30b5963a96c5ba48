package support.core;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.appcompat.app.AppCompatActivity;

/** Base of the app's screens. */
public class BaseActivity extends AppCompatActivity {
    /** The screen's fragments: fragments.host.fragmentManager is what transactions run on. */
    public final FragmentRegistry fragments = new FragmentRegistry(this);

    public final Object registerForResult(ActivityResultCallback callback, ActivityResultContract contract) {
        return new ActivityResultLauncher(registerForActivityResult(contract, callback));
    }
}
