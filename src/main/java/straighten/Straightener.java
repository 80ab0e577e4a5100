package straighten;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import app.photosize.AppUtils;

/**
 * Turns a picture by a small angle for the straighten preview. straighten() hands out the preview
 * bitmap once; setAngle() redraws that same bitmap, so its view only needs to be invalidated.
 */
public class Straightener {

    private Bitmap source;
    private Bitmap preview;

    public static Straightener create() {
        return new Straightener();
    }

    public Bitmap straighten(Bitmap bitmap) {
        source = bitmap;
        preview = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        preview.setDensity(bitmap.getDensity());
        setAngle(0);
        return preview;
    }

    public void setAngle(float angle) {
        AppUtils.drawCorrected(new Canvas(preview), source, angle);
    }
}
