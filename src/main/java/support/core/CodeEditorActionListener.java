package support.core;

import com.calnobex.ui.LoginActivity;

/** The keyboard's action key on the code step submits the code. */
public final class CodeEditorActionListener extends EditorActionListener {
    public CodeEditorActionListener(LoginActivity activity, int kind) {
        super(activity, kind);
    }
}
