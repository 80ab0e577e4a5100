/*
 * Runs CameraActivity under Robolectric with tutorials skipped. One path goes from the main
 * screen's take photo button through capture and saving to the orientation screen. Others check
 * that a capture is cropped to the square or portrait shape and that the flash label cycles on the
 * back lens. A last test covers the error path when there is no picture or it cannot be saved. The
 * helpers idle the main looper after launching and after clicks, because the camera binding and
 * the capture land there.
 */
package com.dalsarix.passportphoto;

import static com.dalsarix.passportphoto.TestPhotos.skipTutorials;
import static com.dalsarix.passportphoto.TestPhotos.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CameraTest {

    @Before
    public void setUp() {
        // Runs before every test, so each launch below starts with the tutorials skipped.
        skipTutorials(RuntimeEnvironment.getApplication());
    }

    private static CameraActivity startCamera(Intent intent) {
        // setup() brings the activity to the resumed state, after which the camera binding waits
        // on the main looper.
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class, intent).setup().get();
        // The camera binds on the main executor.
        shadowOf(Looper.getMainLooper()).idle();
        return camera;
    }

    /** Takes a picture and returns the one the result screen shows. */
    private static Bitmap capture(CameraActivity camera) {
        // Clicks within 1.5 s of the last accepted one (or of the clock's start) are ignored.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        camera.findViewById(R.id.captureButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The captured picture is read back from the result image view, not from a file.
        return ((BitmapDrawable) ((ImageView) camera.findViewById(R.id.resultImage)).getDrawable()).getBitmap();
    }

    @Test
    public void takenPhotoGoesFromMainToOrientation() throws Exception {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.take_photo).performClick();
        // The click must start the camera for a result; that intent is reused to launch the camera
        // and to hand its result back.
        Intent cameraIntent = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(CameraActivity.class.getName(), cameraIntent.getComponent().getClassName());

        CameraActivity camera = startCamera(cameraIntent);
        capture(camera);
        camera.findViewById(R.id.retakeButton).performClick();
        // Polls until the camera is finishing and its latest dialog has been shown and closed
        // again.
        waitFor(() -> camera.isFinishing() && ShadowDialog.getLatestDialog() != null
                && !ShadowDialog.getLatestDialog().isShowing());

        ShadowActivity shadowCamera = shadowOf(camera);
        assertEquals(Activity.RESULT_OK, shadowCamera.getResultCode());
        Uri photo = shadowCamera.getResultIntent().getData();
        // The photo comes back as a file Uri whose path decodes to an image.
        assertEquals("file", photo.getScheme());
        assertNotNull(TestPhotos.decode(photo.getPath()));

        // Once the camera's result is fed back, the main screen must start the orientation screen
        // with the same Uri.
        shadowOf(main).receiveResult(cameraIntent, Activity.RESULT_OK, shadowCamera.getResultIntent());
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(OrientationActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(photo, next.getData());
    }

    @Test
    public void captureIsCroppedToTheChosenAspectAndFlashCycles() {
        CameraActivity camera = startCamera(new Intent());

        TextView flash = camera.findViewById(R.id.flashLabel);
        // The front lens, which the camera starts on, has no flash control; the back lens has.
        assertEquals(View.INVISIBLE, camera.findViewById(R.id.flashLayout).getVisibility());
        camera.findViewById(R.id.switchButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, camera.findViewById(R.id.flashLayout).getVisibility());
        // Three clicks step the label through off, on and auto.
        camera.findViewById(R.id.flashLayout).performClick();
        assertEquals(camera.getString(R.string.flash_off), flash.getText().toString());
        camera.findViewById(R.id.flashLayout).performClick();
        assertEquals(camera.getString(R.string.flash_on), flash.getText().toString());
        camera.findViewById(R.id.flashLayout).performClick();
        assertEquals(camera.getString(R.string.flash_auto), flash.getText().toString());

        camera.findViewById(R.id.squareLabel).performClick();
        Bitmap square = capture(camera);
        // The square shape crops the capture to 480 by 480; the portrait shape below gives 360 by
        // 480, a 3:4 ratio at the same height.
        assertEquals(480, square.getWidth());
        assertEquals(480, square.getHeight());

        // Done is clicked before picking the rectangle shape and capturing again.
        camera.findViewById(R.id.doneButton).performClick();
        camera.findViewById(R.id.rectLabel).performClick();
        Bitmap portrait = capture(camera);
        assertEquals(360, portrait.getWidth());
        assertEquals(480, portrait.getHeight());
    }

    @Test
    public void savingWithoutAPictureShowsTheErrorAndCloses() throws Exception {
        CameraActivity camera = startCamera(new Intent());
        // Saving straight after launch, with no capture, must show the error toast and finish.
        camera.findViewById(R.id.retakeButton).performClick();
        assertTrue(ShadowToast.showedToast(camera.getString(R.string.error_message)));
        assertTrue(camera.isFinishing());

        // A picture that cannot be saved, as a file holds the name of the app's temp folder.
        ShadowToast.reset();
        // createNewFile makes an empty regular file, so no folder of that name can be made there.
        new File(camera.getFilesDir(), "temp").createNewFile();
        CameraActivity again = startCamera(new Intent());
        capture(again);
        again.findViewById(R.id.retakeButton).performClick();
        // The failed save also finishes the screen, but later, so it is polled for.
        waitFor(again::isFinishing);
        assertTrue(ShadowToast.showedToast(camera.getString(R.string.error_message)));
        // With nothing saved, the result code stays RESULT_CANCELED.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(again).getResultCode());
    }
}
