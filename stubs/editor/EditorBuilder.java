// Stand-in for the maker's editor library (not served here): a small working replacement whose
// editor shows a picture and erases it where the finger goes.
package editor;

import android.app.Activity;
import android.net.Uri;

import callbacks.EditorCallback;

/**
 * Collects the editor's options. This replacement only erases: crop, save, resize and the
 * version are taken and not used.
 */
public class EditorBuilder {

    final Activity activity;
    final EditorCallback callback;
    boolean showTutorial;
    Uri imageUri;
    String title = "";

    private EditorBuilder(Activity activity, EditorCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    public static EditorBuilder create(Activity activity, EditorCallback callback) {
        return new EditorBuilder(activity, callback);
    }

    public EditorBuilder setCropEnabled(boolean cropEnabled) {
        return this;
    }

    public EditorBuilder setSaveEnabled(boolean saveEnabled) {
        return this;
    }

    public EditorBuilder setResizeEnabled(boolean resizeEnabled) {
        return this;
    }

    /**
     * Shows a one-line hint in the editor until the user first closes it.
     */
    public EditorBuilder setShowTutorial(boolean showTutorial) {
        this.showTutorial = showTutorial;
        return this;
    }

    /**
     * The picture to edit when show() is given none.
     */
    public EditorBuilder setImage(boolean hasImage, Uri imageUri) {
        this.imageUri = imageUri;
        return this;
    }

    public EditorBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    public EditorBuilder setVersion(String version) {
        return this;
    }

    public EditorController build() {
        return new EditorController(this);
    }
}
