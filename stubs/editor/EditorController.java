// Stand-in for the maker's editor library (not served here): a small working replacement. It
// shows the picture in a panel where a finger erases it, and hands the erased bitmap back
// through the callback.
package editor;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;

import callbacks.EditorCallback;
import tools.EditResult;

/**
 * The editor panel: the title, the hint (when the tutorial is on), the erase view, and Cancel and
 * Done. Either button closes the editor by hiding the container it was shown in; showing that
 * container again shows the same panel, with the erasing so far.
 */
public class EditorController {

    private static final String TAG = "EditorController";

    private final EditorBuilder options;
    private final EditorCallback callback;
    private ViewGroup parent;
    private LinearLayout panel;
    private EraseView eraseView;
    private TextView hintView;
    private EditResult result;
    private boolean tutorialPending;

    EditorController(EditorBuilder options) {
        this.options = options;
        this.callback = options.callback;
        this.tutorialPending = options.showTutorial;
    }

    /**
     * Adds the panel to the parent, with the picture at the uri (or the builder's image when uri
     * is null) scaled to fit width x height. When the picture cannot be read nothing is added and
     * the callback hears onEditDone(false).
     */
    public void show(ViewGroup parent, Uri uri, int width, int height) {
        Activity activity = options.activity;
        Bitmap picture = decode(activity, uri != null ? uri : options.imageUri, width, height);
        if (picture == null) {
            callback.onEditDone(false);
            return;
        }
        this.parent = parent;
        eraseView = new EraseView(activity, picture);
        picture.recycle();

        panel = new LinearLayout(activity);
        panel.setOrientation(LinearLayout.VERTICAL);
        // Opaque, and it takes the touches that fall on it: the screen beneath stays out of reach.
        panel.setBackgroundColor(Color.WHITE);
        panel.setClickable(true);

        TextView titleView = new TextView(activity);
        titleView.setText(options.title);
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextSize(18);
        panel.addView(titleView);

        if (tutorialPending) {
            hintView = new TextView(activity);
            hintView.setText("Drag a finger over the background to erase it");
            hintView.setGravity(Gravity.CENTER);
            panel.addView(hintView);
        }

        panel.addView(eraseView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

        LinearLayout buttons = new LinearLayout(activity);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        Button cancelButton = new Button(activity);
        cancelButton.setText("Cancel");
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close(false);
            }
        });
        Button doneButton = new Button(activity);
        doneButton.setText("Done");
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bitmap erased = eraseView.getBitmap();
                result = new EditResult(erased.copy(Bitmap.Config.ARGB_8888, true));
                close(true);
            }
        });
        buttons.addView(cancelButton, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        buttons.addView(doneButton, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        panel.addView(buttons);

        parent.addView(panel, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * The last picture Done handed back, or null before the first Done.
     */
    public EditResult getResult() {
        return result;
    }

    public void handleBack() {
        callback.onBackRequested();
    }

    /**
     * Takes the panel out of its parent and frees the working picture. The result stays with
     * whoever took it.
     */
    public void onDestroy() {
        if (panel != null && parent != null) {
            parent.removeView(panel);
        }
        if (eraseView != null) {
            eraseView.release();
        }
        panel = null;
        eraseView = null;
        hintView = null;
        parent = null;
    }

    private void close(boolean done) {
        parent.setVisibility(View.GONE);
        if (tutorialPending) {
            tutorialPending = false;
            hintView.setVisibility(View.GONE);
            callback.onTutorialDone(true);
        }
        callback.onEditDone(done);
    }

    /**
     * Reads the picture, then scales it (up or down) to fit width x height; with no size to fit
     * (a container not laid out yet) the picture keeps its own size.
     */
    private static Bitmap decode(Activity activity, Uri uri, int width, int height) {
        if (uri == null) {
            return null;
        }
        Bitmap decoded;
        try {
            // A first pass reads only the size, so a large photo is decoded already halved as
            // often as it stays at least as large as the fitted size.
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            try (InputStream in = activity.getContentResolver().openInputStream(uri)) {
                BitmapFactory.decodeStream(in, null, bounds);
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 1;
            if (width > 0 && height > 0 && bounds.outWidth > 0 && bounds.outHeight > 0) {
                float fitWidth = bounds.outWidth * Math.min((float) width / bounds.outWidth,
                        (float) height / bounds.outHeight);
                while (bounds.outWidth / (options.inSampleSize * 2f) >= fitWidth) {
                    options.inSampleSize *= 2;
                }
            }
            try (InputStream in = activity.getContentResolver().openInputStream(uri)) {
                decoded = BitmapFactory.decodeStream(in, null, options);
            }
        } catch (IOException | SecurityException e) {
            Log.e(TAG, "Cannot read " + uri, e);
            return null;
        }
        if (decoded == null || width <= 0 || height <= 0) {
            return decoded;
        }
        float scale = Math.min((float) width / decoded.getWidth(), (float) height / decoded.getHeight());
        int w = Math.max(1, Math.round(decoded.getWidth() * scale));
        int h = Math.max(1, Math.round(decoded.getHeight() * scale));
        Bitmap scaled = Bitmap.createScaledBitmap(decoded, w, h, true);
        if (scaled != decoded) {
            decoded.recycle();
        }
        return scaled;
    }
}
