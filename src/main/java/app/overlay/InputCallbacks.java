/*
 * Receives the two input events that EditorInputConnection intercepts: an editor action and a
 * committed completion.
 */
package app.overlay;

public interface InputCallbacks {
    void onEditorAction();

    void onCompletion();
}
