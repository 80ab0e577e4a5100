// Stand-in for the maker's editor library (not served here): the editor's result.
package tools;

import android.graphics.Bitmap;

public class EditResult {

    private final Bitmap bitmap;

    public EditResult(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    /**
     * The picture with the erased parts transparent.
     */
    public Bitmap getBitmap() {
        return bitmap;
    }
}
