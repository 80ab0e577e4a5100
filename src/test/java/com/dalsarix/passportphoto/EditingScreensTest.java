/*
 * Drives the first editing screens under Robolectric with a generated 200 x 300 photo, checking
 * what each screen stores in the application's shared editSettings and which activity it starts
 * next. Apart from the first test, each builds its screen directly, seeding editSettings first
 * when the screen expects earlier steps to have run. Colour checks go through nearest, because the
 * photo comes back through JPEG. The assertions rely on its left half reading red and its right
 * half blue.
 */
package com.dalsarix.passportphoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Spinner;

import app.photosize.PhotoSize;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The first editing screens, from the start screen to the enhance screen. */
@RunWith(RobolectricTestRunner.class)
public class EditingScreensTest {

    /**
     * Its editSettings object carries the edit state from one screen to the next, and the tests
     * both seed it and read it back.
     */
    private PassportPhotoApplication app;
    /**
     * Location of the test photo written in setUp, passed to screens as intent data or through
     * editSettings.
     */
    private Uri photo;

    @Before
    public void setUp() throws Exception {
        app = (PassportPhotoApplication) RuntimeEnvironment.getApplication();
        photo = TestPhotos.writePhoto(app, 200, 300);
        // Called before any activity is built, so the settings it writes are in place when the
        // screens start.
        TestPhotos.skipTutorials(app);
    }

    /**
     * getNextStartedActivity also removes the intent from the shadow's queue, so a second call
     * sees the one after. When nothing was started it returns null and this throws
     * NullPointerException.
     */
    private static String startedClass(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    /**
     * Runs OrientationActivity through create, start and resume with the photo as intent data. The
     * tests below expect it to have opened the size list dialog by the time setup returns.
     */
    private OrientationActivity orientation() {
        return Robolectric.buildActivity(OrientationActivity.class,
                new Intent(app, OrientationActivity.class).setData(photo)).setup().get();
    }

    @Test
    public void aChosenPhotoGoesToOrientation() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The click must launch a picker for result, and the test plays the picker's answer back
        // through receiveResult.
        main.findViewById(R.id.choose_photo).performClick();
        Intent choose = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, choose.getAction());
        assertEquals("image/*", choose.getType());

        // The photo is delivered as if the picker returned it, which must start
        // OrientationActivity with the same URI.
        shadowOf(main).receiveResult(choose, Activity.RESULT_OK, new Intent().setData(photo));

        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(OrientationActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(photo, next.getData());
    }

    @Test
    public void orientationTurnsFlipsAndKeepsTheChosenSize() {
        OrientationActivity activity = orientation();
        // At this point the latest dialog is the size list, shown by the activity during setup.
        Dialog sizes = ShadowDialog.getLatestDialog();
        ExpandableListView list = sizes.findViewById(R.id.expandableListView);
        // Flat positions: the four group headers, then the expanded country group's first size.
        list.performItemClick(null, 4, 0);
        // Picking a size stores it in editSettings, saves its string form under prevSize in
        // MyPrefs and records the country's flag drawable.
        PhotoSize chosen = app.editSettings.getPhotoSize();
        assertEquals(34, chosen.getWidth());
        assertEquals(chosen.toString(), app.getSharedPreferences("MyPrefs", 0).getString("prevSize", ""));
        assertEquals(R.drawable.flag_af, app.editSettings.getFlagResource());

        activity.findViewById(R.id.leftrotate).performClick();
        assertEquals(90f, app.editSettings.getRotation(), 0f);
        // Turned left, the picture's right half (blue) is on top.
        Bitmap shown = ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.image)).getDrawable()).getBitmap();
        // Row 2 at mid-width lies along the top edge of the turned preview.
        assertEquals(Color.BLUE, nearest(shown.getPixel(shown.getWidth() / 2, 2)));
        // On a picture turned by a quarter, the vertical flip changes flipX rather than flipY, and
        // at 270 degrees the horizontal flip likewise changes flipY. The assertions show that
        // flips follow the axes of the picture as shown on screen.
        activity.findViewById(R.id.verticalflip).performClick();
        assertEquals(-1f, app.editSettings.getFlipX(), 0f);
        assertEquals(1f, app.editSettings.getFlipY(), 0f);
        // Two right turns from 90 land on 270, and only that end value is checked, not each step.
        activity.findViewById(R.id.rightrotate).performClick();
        activity.findViewById(R.id.rightrotate).performClick();
        assertEquals(270f, app.editSettings.getRotation(), 0f);
        activity.findViewById(R.id.horizontalflip).performClick();
        assertEquals(-1f, app.editSettings.getFlipX(), 0f);
        assertEquals(-1f, app.editSettings.getFlipY(), 0f);

        activity.findViewById(R.id.done).performClick();
        assertEquals(StraightenActivity.class.getName(), startedClass(activity));
    }

    /** White, red, green or blue, whichever the colour is closest to (JPEG shifts colours a little). */
    static int nearest(int color) {
        // When every channel is above 200 the pixel counts as WHITE. Otherwise the largest channel
        // wins, e.g. (230, 40, 30) gives RED. Ties fall through: r equal to g with b lower gives
        // GREEN, and a grey such as (90, 90, 90) gives BLUE.
        int r = Color.red(color), g = Color.green(color), b = Color.blue(color);
        if (Math.min(r, Math.min(g, b)) > 200) {
            return Color.WHITE;
        }
        return r > g && r > b ? Color.RED : g > b ? Color.GREEN : Color.BLUE;
    }

    @Test
    public void theCustomSizeDialogHoldsEachUnitToTheScreensLimit() {
        OrientationActivity activity = orientation();
        // The size list's footer opens the custom size dialog, which then becomes the latest
        // dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.footer).performClick();
        Dialog custom = ShadowDialog.getLatestDialog();
        EditText width = custom.findViewById(R.id.dimen_width);
        EditText height = custom.findViewById(R.id.dimen_height);
        Spinner unit = custom.findViewById(R.id.unit_spinner);
        // Each unit's entry is converted and checked against these pixel limits.
        int screenWidth = activity.getResources().getDisplayMetrics().widthPixels;
        int screenHeight = activity.getResources().getDisplayMetrics().heightPixels;

        // Millimetres at 12 px per mm: one past the limit is refused with the limit shown.
        unit.setSelection(1);
        // Example: on a 320 px wide screen the millimetre limit is 320 / 12 = 26, so 27 is typed,
        // and the error must read the warning text followed by 26.
        width.setText(String.valueOf(screenWidth / 12 + 1));
        height.setText(String.valueOf(screenHeight / 12));
        custom.findViewById(R.id.button_ok).performClick();
        // A refused entry keeps the dialog open and stores no preset size.
        assertTrue(custom.isShowing());
        assertEquals(activity.getString(R.string.size_warn) + " " + screenWidth / 12, width.getError().toString());
        assertTrue(!app.editSettings.hasPresetSize());

        // Pixels up to the screen's own size pass as they are.
        unit.setSelection(0);
        // The height field still holds screenHeight / 12, now read as pixels, which is well within
        // range.
        width.setText(String.valueOf(screenWidth));
        custom.findViewById(R.id.button_ok).performClick();
        assertTrue(!custom.isShowing());
        PhotoSize size = app.editSettings.getPresetSize();
        // Sizes given in pixels are stored as SocialType, and inch sizes below as PrintType.
        assertEquals(PhotoSize.SocialType, size.getType());
        assertEquals(screenWidth, size.getWidth());

        // One inch fits a screen at least 305 px wide, and is kept as 25 mm.
        activity.showCustomSizeDialog();
        // Showing the dialog again gives a fresh one, so its fields are looked up anew.
        custom = ShadowDialog.getLatestDialog();
        ((Spinner) custom.findViewById(R.id.unit_spinner)).setSelection(3);
        ((EditText) custom.findViewById(R.id.dimen_width)).setText("1");
        ((EditText) custom.findViewById(R.id.dimen_height)).setText("0.8");
        // 1 inch is 25.4 mm, kept as 25, and 0.8 inch is 20.32 mm, kept as 20. At 12 px per mm,
        // 25.4 mm is 304.8 px, which is where the 305 px width comes from.
        custom.findViewById(R.id.button_ok).performClick();
        assertEquals(25, app.editSettings.getPresetSize().getWidth());
        assertEquals(PhotoSize.PrintType, app.editSettings.getPresetSize().getType());
        activity.showCustomSizeDialog();
        // The dialog reopens on the unit last accepted. Going by these tests, the spinner
        // positions are pixels 0, millimetres 1, centimetres 2 and inches 3.
        assertEquals(3, ((Spinner) ShadowDialog.getLatestDialog().findViewById(R.id.unit_spinner)).getSelectedItemPosition());

        // The crop keeps that 25 x 20 mm size over the one last chosen from the list.
        app.getSharedPreferences("MyPrefs", 0).edit().putString("prevSize",
                new PhotoSize(45, 45, PhotoSize.PrintType, "flag_jp", 70, "45mm", "Japan", "").toString()).commit();
        // The crop is built and confirmed at once, and Enhance then renders from what it stored.
        Robolectric.buildActivity(CropPhotoActivity.class).setup().get().findViewById(R.id.done).performClick();
        Robolectric.buildActivity(EnhanceActivity.class).setup();
        // 25 x 20 mm at 12 px per mm gives 300 x 240 px, so the preset size wins over the 45 x 45
        // mm size saved under prevSize.
        assertEquals(300, EnhanceActivity.currentBitmap.getWidth());
        assertEquals(240, EnhanceActivity.currentBitmap.getHeight());
    }

    @Test
    public void straightenStoresTheAngleAndOpensCrop() {
        // Straighten is built without an intent, so the image and turn that Orientation would
        // leave behind are seeded first.
        app.editSettings.setImageUri(photo);
        app.editSettings.setRotation(90f);
        StraightenActivity activity = Robolectric.buildActivity(StraightenActivity.class).setup().get();
        SeekBar bar = activity.findViewById(R.id.seekBar);
        ImageView preview = activity.findViewById(R.id.image);
        Bitmap shown = ((BitmapDrawable) preview.getDrawable()).getBitmap();
        // The preview's corner is fully opaque.
        assertTrue(Color.alpha(shown.getPixel(0, 0)) == 255);
        // Turned left, as Orientation stored it: the blue right half is on top.
        assertEquals(Color.BLUE, nearest(shown.getPixel(5, 5)));
        assertEquals(Color.RED, nearest(shown.getPixel(5, shown.getHeight() - 5)));

        bar.setProgress(75);
        // setProgress on its own reports fromUser as false, so the listener is called by hand with
        // true, as a user drag would report it.
        shadowOf(bar).getOnSeekBarChangeListener().onProgressChanged(bar, 75, true);
        activity.findViewById(R.id.done).performClick();

        // Progress 75 is stored as a 30 degree correction, and only this one point of the mapping
        // is pinned.
        assertEquals(30f, app.editSettings.getCorrection(), 0f);
        assertEquals(CropPhotoActivity.class.getName(), startedClass(activity));
    }

    @Test
    public void theCropReachesEnhanceAfterTheTurn() {
        // Seeded as Orientation would leave them, since the crop screen is built without an
        // intent.
        app.editSettings.setImageUri(photo);
        app.editSettings.setRotation(90f);
        CropPhotoActivity crop = Robolectric.buildActivity(CropPhotoActivity.class).setup().get();
        // An accepted 2 x 3 cm size reopens in centimetres.
        crop.findViewById(R.id.cutom).performClick();
        Dialog custom = ShadowDialog.getLatestDialog();
        ((Spinner) custom.findViewById(R.id.unit_spinner)).setSelection(2);
        ((EditText) custom.findViewById(R.id.dimen_width)).setText("2");
        ((EditText) custom.findViewById(R.id.dimen_height)).setText("3");
        // After OK, reopening the custom dialog shows it with the unit just accepted.
        custom.findViewById(R.id.button_ok).performClick();
        crop.findViewById(R.id.cutom).performClick();
        assertEquals(2, ((Spinner) ShadowDialog.getLatestDialog().findViewById(R.id.unit_spinner)).getSelectedItemPosition());

        // The ratio1 choice gives the square frame that the crop rectangle below is checked
        // against.
        crop.findViewById(R.id.ratio).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ratio1).performClick();
        crop.findViewById(R.id.done).performClick();

        // The turned picture is 300 x 200: a square frame keeps its middle 200 columns.
        RectF rect = app.editSettings.getCropRect();
        assertEquals(50f / 300, rect.left, 0.01f);
        assertEquals(250f / 300, rect.right, 0.01f);
        assertEquals(0f, rect.top, 0.01f);
        assertEquals(1f, rect.bottom, 0.01f);
        assertEquals(EnhanceActivity.class.getName(), startedClass(crop));

        Robolectric.buildActivity(EnhanceActivity.class).setup();
        Bitmap enhanced = EnhanceActivity.currentBitmap;
        // Enhance renders the crop at 200 x 200 px and keeps the turn: blue at the top, red at the
        // bottom.
        assertEquals(200, enhanced.getWidth());
        assertEquals(200, enhanced.getHeight());
        assertEquals(Color.BLUE, nearest(enhanced.getPixel(100, 5)));
        assertEquals(Color.RED, nearest(enhanced.getPixel(100, 195)));
    }
}
