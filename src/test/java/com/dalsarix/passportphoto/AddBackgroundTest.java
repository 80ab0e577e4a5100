/*
 * Drives AddBackgroundActivity under Robolectric, starting from a 100x100 test photo given as the
 * intent data. A band is erased in the overlay editor, and the tests then check that the picked
 * colour fills the erased part, both on screen and in the saved PNG. They also check that the
 * smoothing slider softens the cut-out edge and that a missing or unreadable image closes the
 * screen with a toast. Each click that posts work to the main looper is followed by an idle call,
 * so the views are up to date before the next step.
 */
package com.dalsarix.passportphoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import editor.EraseView;

@RunWith(RobolectricTestRunner.class)
public class AddBackgroundTest {

    /**
     * The Robolectric application, used for intents, strings and the cache folder.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** Launches with a 100x100 photo, opens the editor, erases a band across its middle and presses Done. */
    private AddBackgroundActivity launchAndErase() throws Exception {
        // setup() takes the activity through create, start and resume, so its views exist before
        // the photo is used.
        AddBackgroundActivity activity = Robolectric.buildActivity(AddBackgroundActivity.class,
                new Intent(app, AddBackgroundActivity.class).setData(TestPhotos.writePhoto(app, 100, 100))).setup().get();
        // Runs what the launch posted to the main looper, so the photo is in place before the
        // editor opens.
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.open_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup overlay = activity.findViewById(R.id.overlay_layout);
        // The editor sits inside the overlay layout and is found by its class, with no text to
        // match.
        EraseView eraseView = TestPhotos.find(overlay, EraseView.class, null);
        // A drag across the full width at half height erases a band through the middle of the
        // photo.
        TestPhotos.drag(eraseView, 0, eraseView.getHeight() / 2f, eraseView.getWidth(), eraseView.getHeight() / 2f);
        TestPhotos.find(overlay, Button.class, "Done").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void erasedPartsAreSavedInThePickedGrey() throws Exception {
        AddBackgroundActivity activity = launchAndErase();
        View picker = activity.findViewById(R.id.color_picker);
        // x at 8.5/16 of the width is the middle of the cell spanning 8/16 to 9/16, so the tap
        // cannot land on a neighbouring grey.
        tap(picker, picker.getWidth() * 8.5f / 16, 5); // the ninth of sixteen greys, #777777
        // Two seconds of idling let delayed work after the pick run, and move the clock past the
        // 1.5 s that the save click needs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // On screen too, the erased band shows the grey.
        View canvasLayout = activity.findViewById(R.id.canvas_layout);
        // Drawing the canvas layout into a bitmap captures what the screen shows, with all its
        // layers.
        Bitmap screen = Bitmap.createBitmap(canvasLayout.getWidth(), canvasLayout.getHeight(), Bitmap.Config.ARGB_8888);
        canvasLayout.draw(new Canvas(screen));
        // A quarter of the way across at half height lies inside the erased band.
        assertEquals(Color.parseColor("#777777"), screen.getPixel(screen.getWidth() / 4, screen.getHeight() / 2));
        activity.findViewById(R.id.save_button).performClick();

        // Saving finishes the screen with RESULT_OK and the saved file's Uri as the result data.
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Uri saved = shadowOf(activity).getResultIntent().getData();
        // The options receive the decoded mime type, so the file's real format is checked, not its
        // name.
        BitmapFactory.Options options = new BitmapFactory.Options();
        Bitmap png;
        try (InputStream in = new FileInputStream(saved.getPath())) {
            png = BitmapFactory.decodeStream(in, null, options);
        }
        assertEquals("image/png", options.outMimeType);
        assertEquals(Color.parseColor("#777777"), png.getPixel(png.getWidth() / 4, png.getHeight() / 2));
        // An eighth of the way down lies above the band. The grey has all channels at 0x77 = 119,
        // so the red and blue checks pass only if the photo's own colour is still there.
        int untouched = png.getPixel(png.getWidth() / 4, png.getHeight() / 8);
        assertTrue(Color.red(untouched) > 200 && Color.blue(untouched) < 60);
    }

    @Test
    public void smoothingSoftensTheCutOutEdgeAndZeroShowsItPlain() throws Exception {
        AddBackgroundActivity activity = launchAndErase();
        // After Done the result view shows the cut-out; that bitmap is kept for the comparisons
        // below.
        ImageView result = activity.findViewById(R.id.result_image);
        Bitmap cutOut = ((BitmapDrawable) result.getDrawable()).getBitmap();
        SeekBar seekBar = activity.findViewById(R.id.seek_bar);
        // The listener is taken from the shadow so onStopTrackingTouch can be called directly,
        // since setProgress alone reports no end of touch.
        SeekBar.OnSeekBarChangeListener listener = shadowOf(seekBar).getOnSeekBarChangeListener();

        seekBar.setProgress(5);
        listener.onStopTrackingTouch(seekBar);
        // Smoothing is awaited by polling until the result view holds a bitmap other than the
        // cut-out.
        TestPhotos.waitFor(() -> result.getDrawable() != null && ((BitmapDrawable) result.getDrawable()).getBitmap() != cutOut);
        Bitmap smoothed = ((BitmapDrawable) result.getDrawable()).getBitmap();
        int x = cutOut.getWidth() / 4;
        // Without smoothing, the column crosses a hard edge and no pixel is half clear; at level 5
        // at least four pixels must be.
        assertEquals(0, softPixels(cutOut, x));
        assertTrue(softPixels(smoothed, x) >= 4);

        seekBar.setProgress(0);
        listener.onStopTrackingTouch(seekBar);
        // At level 0 the shown bitmap must match the plain cut-out pixel for pixel, checked with
        // no waiting.
        assertTrue(cutOut.sameAs(((BitmapDrawable) result.getDrawable()).getBitmap()));

        // With the editor open again, a tap on the top of the header's save button (under the
        // editor's title) stays in the editor.
        activity.findViewById(R.id.open_button).performClick();
        // Saving takes clicks 1.5 s apart.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        View save = activity.findViewById(R.id.save_button);
        int[] at = new int[2];
        save.getLocationInWindow(at);
        // getLocationInWindow gives window coordinates, which match those the decor view
        // dispatches; x is the button's centre and y is 2 px below its top.
        tap(activity.getWindow().getDecorView(), at[0] + save.getWidth() / 2f, at[1] + 2);
        shadowOf(Looper.getMainLooper()).idle();
        // The editor took the tap, so the save click never reached the button and the screen stays
        // open.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void missingOrUnreadableImageClosesWithTheLoadError() {
        // An intent with no data at all.
        Activity noData = Robolectric.buildActivity(AddBackgroundActivity.class,
                new Intent(app, AddBackgroundActivity.class)).setup().get();
        assertTrue(noData.isFinishing());
        assertEquals(app.getString(R.string.load_error), ShadowToast.getTextOfLatestToast());

        // A file Uri in the cache folder for a file that was never written.
        Activity unreadable = Robolectric.buildActivity(AddBackgroundActivity.class, new Intent(app, AddBackgroundActivity.class)
                .setData(Uri.fromFile(new File(app.getCacheDir(), "missing.jpg")))).setup().get();
        assertTrue(unreadable.isFinishing());
        // A count of 2 shows the second launch showed its own toast, rather than the first
        // launch's toast being read again.
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals(app.getString(R.string.load_error), ShadowToast.getTextOfLatestToast());
    }

    private static void tap(View view, float x, float y) {
        // Both events carry the same down time, so they form one gesture; the up comes 1 ms later.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 1, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Pixels of column x with an alpha between clear and opaque. */
    private static int softPixels(Bitmap bitmap, int x) {
        // Counts partly clear pixels down the column; the bounds 10 and 245 leave out pixels that
        // are clear or opaque within rounding.
        int count = 0;
        for (int y = 0; y < bitmap.getHeight(); y++) {
            int alpha = Color.alpha(bitmap.getPixel(x, y));
            if (alpha > 10 && alpha < 245) {
                count++;
            }
        }
        return count;
    }
}
