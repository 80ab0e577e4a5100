// Stand-in for the maker's editor library (not served here): what the editor tells its host.
package callbacks;

import android.net.Uri;

public interface EditorCallback {

    void onFinished(boolean value);

    /**
     * The hint was shown and the user has closed the editor once.
     */
    void onTutorialDone(boolean isTutorial);

    /**
     * True when the user pressed Done (the result is ready), false for Cancel.
     */
    void onEditDone(boolean isDone);

    void onBackRequested();

    void onImageSelected(Uri uri);
}
