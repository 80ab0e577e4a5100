/*
 * Wraps an input connection so that editor actions, such as the keyboard's done key, and
 * completion commits go to the callbacks instead of the wrapped connection.
 */
package app.overlay;

import android.view.inputmethod.CompletionInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;

public final class EditorInputConnection extends InputConnectionWrapper {
    public final InputCallbacks callbacks;

    public EditorInputConnection(InputConnection inputConnection, InputCallbacks inputCallbacks) {
        // Passing false fixes the target, so setTarget cannot replace it later.
        super(inputConnection, false);
        this.callbacks = inputCallbacks;
    }

    @Override
    public boolean performEditorAction(int editorAction) {
        callbacks.onEditorAction();
        // Returning true reports the action as handled, and the action code itself is dropped.
        return true;
    }

    @Override
    public boolean commitCompletion(CompletionInfo completionInfo) {
        callbacks.onCompletion();
        return true;
    }
}
