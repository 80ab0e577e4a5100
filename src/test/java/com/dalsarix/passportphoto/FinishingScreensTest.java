/*
 * Exercises the screens after the crop under Robolectric: enhance filters, the erase and feather
 * pair, saving to a JPEG, sharing it through a content URI and laying copies out on a print sheet.
 * Screens hand bitmaps on through static fields (EnhanceActivity.currentBitmap,
 * EraserActivity.overlayBitmap and cutoutBitmap, FeatherActivity.displayBitmap). Several tests
 * therefore seed those fields before building a screen instead of walking the whole flow. Steps
 * that finish later are awaited with TestPhotos.waitFor before asserting, and colour checks use
 * EditingScreensTest.nearest to absorb JPEG shifts.
 */
package com.dalsarix.passportphoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SeekBar;

import app.photosize.AppUtils;
import app.photosize.PhotoSize;
import common.ErrorReporter;
import editor.EraseView;

import java.io.File;
import java.io.InputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The screens after the crop: enhance, erase and feather, save, share and print. */
@RunWith(RobolectricTestRunner.class)
public class FinishingScreensTest {

    private PassportPhotoApplication app;
    private Uri photo;

    @Before
    public void setUp() throws Exception {
        app = (PassportPhotoApplication) RuntimeEnvironment.getApplication();
        photo = TestPhotos.writePhoto(app, 200, 300);
        TestPhotos.skipTutorials(app);
        // Enhance and the later screens read the photo from editSettings, so it is set before any
        // of them is built.
        app.editSettings.setImageUri(photo);
    }

    @Test
    public void enhanceMapsEachBarAndCancelResetsOnlyItsEffect() {
        EnhanceActivity enhance = Robolectric.buildActivity(EnhanceActivity.class).setup().get();
        SeekBar bar = enhance.findViewById(R.id.seekbar);

        // Each tool button points the one seek bar at its own filter, and onStopTrackingTouch is
        // called by hand to apply the bar's value.
        enhance.findViewById(R.id.contrast).performClick();
        bar.setProgress(0);
        enhance.onStopTrackingTouch(bar);
        // Contrast at 0 maps to 0 and white balance at 100 maps to 6000; only these end points are
        // pinned here.
        assertEquals(0f, enhance.contrastFilter.getValue(), 0f);
        enhance.findViewById(R.id.whitebalance).performClick();
        bar.setProgress(100);
        enhance.onStopTrackingTouch(bar);
        assertEquals(6000f, enhance.whiteBalanceFilter.getValue(), 0f);

        // Cancel acts on the tool now selected: contrast returns to 1 while white balance keeps
        // 6000.
        enhance.findViewById(R.id.contrast).performClick();
        enhance.findViewById(R.id.btn_cancel).performClick();
        assertEquals(1f, enhance.contrastFilter.getValue(), 0f);
        assertEquals(6000f, enhance.whiteBalanceFilter.getValue(), 0f);

        enhance.findViewById(R.id.btn_removebg).performClick();
        ShadowActivity.IntentForResult eraser = shadowOf(enhance).getNextStartedActivityForResult();
        assertEquals(EraserActivity.class.getName(), eraser.intent.getComponent().getClassName());
        assertEquals(223, eraser.requestCode);
    }

    @Test
    public void anErasedBackgroundTakesTheChosenColourAndReturnsToEnhance() {
        EnhanceActivity enhance = Robolectric.buildActivity(EnhanceActivity.class).setup().get();
        enhance.findViewById(R.id.btn_removebg).performClick();
        Intent toEraser = shadowOf(enhance).getNextStartedActivityForResult().intent;
        // The eraser is built from the very intent enhance started, so whatever enhance put in it
        // reaches the eraser.
        EraserActivity eraser = Robolectric.buildActivity(EraserActivity.class, toEraser).setup().get();
        // The erase view appears in editor_lay only after setup, so the test waits until search
        // stops returning null before calling find.
        TestPhotos.waitFor(() -> TestPhotos.search(eraser.findViewById(R.id.editor_lay), EraseView.class, null) != null);
        EraseView erase = TestPhotos.find(eraser.findViewById(R.id.editor_lay), EraseView.class, null);
        // Wipe the top fifth of the picture.
        for (int y = 0; y < erase.getHeight() / 5; y += 4) {
            TestPhotos.drag(erase, 0, y, erase.getWidth(), y);
        }
        // Done is found by its text and starts FeatherActivity for result with the cut-out.
        TestPhotos.find(eraser.findViewById(R.id.editor_lay), Button.class, "Done").performClick();

        Intent toFeather = shadowOf(eraser).getNextStartedActivityForResult().intent;
        FeatherActivity feather = Robolectric.buildActivity(FeatherActivity.class, toFeather).setup().get();
        feather.findViewById(R.id.b2).performClick();
        feather.findViewById(R.id.save_image_btn).performClick();
        // Saving completes later, so the test waits until feather finishes itself.
        TestPhotos.waitFor(feather::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(feather).getResultCode());
        Bitmap result = FeatherActivity.displayBitmap;
        // Row 2 lies in the wiped band, which must now hold exactly the chosen colour rather than
        // a nearest match. (50, 150) is still the photo's red left half.
        assertEquals(Color.parseColor("#F44336"), result.getPixel(100, 2));
        assertEquals(Color.RED, EditingScreensTest.nearest(result.getPixel(50, 150)));

        // Results are handed back by hand, feather to eraser and then eraser to enhance, as the
        // system would do when each one finishes.
        shadowOf(eraser).receiveResult(toFeather, Activity.RESULT_OK, null);
        assertTrue(eraser.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(eraser).getResultCode());
        shadowOf(enhance).receiveResult(toEraser, Activity.RESULT_OK, null);
        // Enhance takes over the very bitmap object that feather left in displayBitmap.
        assertSame(result, EnhanceActivity.currentBitmap);
    }

    @Test
    public void featheringSoftensTheCutOutsEdge() {
        Bitmap picture = Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.GREEN);
        // The cut-out has its left 60 columns cleared to transparent and its right 60 kept green,
        // so column 60 is the edge.
        Bitmap cutout = picture.copy(Bitmap.Config.ARGB_8888, true);
        new Canvas(cutout).drawColor(Color.TRANSPARENT, android.graphics.PorterDuff.Mode.CLEAR);
        new Canvas(cutout).drawBitmap(Bitmap.createBitmap(picture, 60, 0, 60, 120), 60, 0, null);
        // FeatherActivity is built without an intent and takes its input from these static fields.
        EraserActivity.overlayBitmap = picture;
        EraserActivity.cutoutBitmap = cutout;
        FeatherActivity feather = Robolectric.buildActivity(FeatherActivity.class).setup().get();
        SeekBar bar = feather.findViewById(R.id.seekbar);

        bar.setProgress(6);
        // The feather is applied from onStopTrackingTouch, called here by hand after setProgress.
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        // Feathering completes later and puts a new bitmap in displayBitmap, which is awaited by
        // identity.
        TestPhotos.waitFor(() -> FeatherActivity.displayBitmap != cutout);
        int alpha = Color.alpha(FeatherActivity.displayBitmap.getPixel(60, 60));
        // At the edge column the alpha must be partial, strictly between 0 and 255.
        assertTrue("alpha " + alpha, alpha > 0 && alpha < 255);

        bar.setProgress(0);
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        // A feather of 0 shows the cut-out object itself, with no wait needed.
        assertSame(cutout, FeatherActivity.displayBitmap);

        // A feather of half a small cut-out's side fails: the cut-out stays shown.
        EraserActivity.cutoutBitmap = Bitmap.createBitmap(cutout, 0, 0, 40, 40);
        // 20 is half of the new 40 px side. After the progress dialog closes, displayBitmap is
        // still the earlier 120 x 120 cut-out, not the 40 x 40 one.
        bar.setProgress(20);
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        TestPhotos.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertSame(cutout, FeatherActivity.displayBitmap);
    }

    @Test
    public void saveDrawsTheBorderWritesAJpegAndOpensShare() throws Exception {
        // A plain blue 100 x 120 bitmap is seeded as the enhanced result that the save screen
        // draws from.
        Bitmap enhanced = Bitmap.createBitmap(100, 120, Bitmap.Config.ARGB_8888);
        enhanced.eraseColor(Color.BLUE);
        EnhanceActivity.currentBitmap = enhanced;
        SaveImageActivity save = Robolectric.buildActivity(SaveImageActivity.class).setup().get();
        SeekBar border = save.findViewById(R.id.seekbar);
        // The padding checked below is 10 dp converted to pixels for this screen's density.
        border.setProgress(10);
        save.findViewById(R.id.done).performClick();
        // peek leaves the intent queued for getNextStartedActivity on the next line.
        TestPhotos.waitFor(() -> shadowOf(save).peekNextStartedActivity() != null);

        Intent share = shadowOf(save).getNextStartedActivity();
        assertEquals(ShareImageActivity.class.getName(), share.getComponent().getClassName());
        String path = share.getStringExtra("uri");
        // The path travels as a plain string in the uri extra and must end in .jpg and contain
        // Passport Photo.
        assertTrue(path, path.endsWith(".jpg") && path.contains("Passport Photo"));
        Bitmap saved = TestPhotos.decode(path);
        // The border is drawn inside the picture: the size stays 100 x 120, with white half a
        // padding in from the corner and the blue centre kept.
        assertEquals(100, saved.getWidth());
        assertEquals(120, saved.getHeight());
        int pad = AppUtils.dpToPx(save, 10);
        assertEquals(Color.WHITE, EditingScreensTest.nearest(saved.getPixel(pad / 2, pad / 2)));
        assertEquals(Color.BLUE, EditingScreensTest.nearest(saved.getPixel(50, 60)));
    }

    @Test
    public void aFailedSaveSaysSoAndOpensNoShareScreen() throws Exception {
        EnhanceActivity.currentBitmap = Bitmap.createBitmap(100, 120, Bitmap.Config.ARGB_8888);
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // The photo folder's name is taken by a file, so the photo cannot be written.
        pictures.mkdirs();
        // The parent folder is made first so createNewFile can succeed. The failure then comes
        // from the save itself.
        new File(pictures, "Passport Photo").createNewFile();
        SaveImageActivity save = Robolectric.buildActivity(SaveImageActivity.class).setup().get();
        save.findViewById(R.id.done).performClick();
        // The progress dialog closes once the failed save has run.
        TestPhotos.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(save.getString(R.string.error_while_saving), ShadowToast.getTextOfLatestToast());
        // null from peek means nothing was started.
        assertNull(shadowOf(save).peekNextStartedActivity());
    }

    private String savedPhoto(String name, int width, int height) {
        // Blue with a black disc in the middle, black being Paint's default colour, and a radius
        // of a quarter of the width. The returned value is the path that saveBitmap reports.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        new Canvas(bitmap).drawCircle(width / 2f, height / 2f, width / 4f, new Paint());
        return AppUtils.saveBitmap(app, bitmap, name, "saved", new ErrorReporter());
    }

    /** Shares the saved photo at path; the receiving app reads back that very JPEG. */
    private ShareImageActivity shareAndReadBack(String path) throws Exception {
        // The path goes in the uri extra, as the save screen passes it.
        ShareImageActivity share = Robolectric.buildActivity(ShareImageActivity.class,
                new Intent(app, ShareImageActivity.class).putExtra("uri", path)).setup().get();
        share.findViewById(R.id.btn_share).performClick();
        Intent chooser = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The send intent sits inside the chooser as EXTRA_INTENT and carries the photo as
        // EXTRA_STREAM.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The photo goes out as a content URI under the app's own provider authority, not as a
        // file path, and resolves to image/jpeg.
        assertEquals("content", stream.getScheme());
        assertEquals(app.getPackageName() + ".provider", stream.getAuthority());
        assertEquals("image/jpeg", app.getContentResolver().getType(stream));
        Bitmap received;
        try (InputStream in = app.getContentResolver().openInputStream(stream)) {
            received = BitmapFactory.decodeStream(in);
        }
        // sameAs compares size, config and every pixel, so the receiver must decode exactly what
        // the file holds.
        assertTrue(TestPhotos.decode(path).sameAs(received));
        return share;
    }

    @Test
    public void shareSendsTheFileAndOpensThePrintSheet() throws Exception {
        // Another photo is shared first, so the second share must read back its own file and not
        // one left over from before.
        shareAndReadBack(savedPhoto("Photo_2.jpg", 300, 200));
        String path = savedPhoto("Photo_1.jpg", 420, 540);
        ShareImageActivity share = shareAndReadBack(path);

        // This tab opens a VIEW intent for result, and a cancelled return must hide the help and
        // feedback layout.
        share.findViewById(R.id.lay_TabExcelent).performClick();
        Intent store = shadowOf(share).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        shadowOf(share).receiveResult(store, Activity.RESULT_CANCELED, null);
        assertEquals(View.GONE, share.findViewById(R.id.lay_helpFeedback).getVisibility());

        share.findViewById(R.id.btn_more).performClick();
        ListView pages = ShadowDialog.getLatestDialog().findViewById(R.id.listview);
        // Item 1 of the page list opens the print sheet with the photo's path as data and the page
        // size's string form in sizeInfo, 102 mm wide here.
        pages.performItemClick(null, 1, 1);
        Intent print = shadowOf(share).getNextStartedActivity();
        assertEquals(PrintPhotoActivity.class.getName(), print.getComponent().getClassName());
        assertEquals(path, print.getData().getPath());
        assertTrue(print.getStringExtra("sizeInfo").contains("\"width\":102"));
    }

    @Test
    public void thePrintSheetHoldsAsManyCopiesAsFit() throws Exception {
        app.editSettings.setPhotoSize(new PhotoSize(35, 45, PhotoSize.PrintType, "", "Passport", ""));
        String path = savedPhoto("Photo_1.jpg", 420, 540);
        PhotoSize page = new PhotoSize(102, 152, PhotoSize.PrintType, "", "4 x 6 in", "");
        // At 12 px per mm the 102 x 152 mm page is 1224 x 1824 px and a 35 x 45 mm cell is 420 x
        // 540 px. 1224 / 420 rounds down to 2 and 1824 / 540 to 3, giving 6 copies.
        PrintPhotoActivity print = Robolectric.buildActivity(PrintPhotoActivity.class,
                new Intent(app, PrintPhotoActivity.class).setData(Uri.parse(path))
                        .putExtra("sizeInfo", page.toString())).setup().get();

        // 1224 x 1824 px hold 2 x 3 photos of 420 x 540 px.
        assertEquals(6, print.copyCount);
        // The sheet is written beside the photo, named Print_ followed by the photo's file name.
        Bitmap sheet = TestPhotos.decode(new File(new File(path).getParent(), "Print_Photo_1.jpg").getPath());
        assertNotNull(sheet);
        assertEquals(1224, sheet.getWidth());
        // (839, 1619) lies just inside 2 x 420 by 3 x 540 px, where the last copy ends, and clear
        // of its disc. The far corner is unused margin.
        assertEquals(Color.BLUE, EditingScreensTest.nearest(sheet.getPixel(839, 1619)));
        assertEquals(Color.WHITE, EditingScreensTest.nearest(sheet.getPixel(1223, 1823)));

        // With no size chosen, a 192 x 288 photo fills its 480 x 480 cell as 320 x 480, centred.
        app.editSettings.setPhotoSize(new PhotoSize(40, 40, PhotoSize.TYPE_DEFAULT, "", "default", "default"));
        path = savedPhoto("Photo_3.jpg", 192, 288);
        Robolectric.buildActivity(PrintPhotoActivity.class, new Intent(app, PrintPhotoActivity.class)
                .setData(Uri.parse(path)).putExtra("sizeInfo", page.toString())).setup();
        // The 40 x 40 mm default is a 480 x 480 cell. Scaling by 480 / 288 makes the width 320,
        // leaving 80 px at each side, so columns 80 to 399 are photo. The scaled disc spans
        // columns 160 to 320 on row 240, which keeps 90 and 390 blue.
        sheet = TestPhotos.decode(new File(new File(path).getParent(), "Print_Photo_3.jpg").getPath());
        assertEquals(Color.WHITE, EditingScreensTest.nearest(sheet.getPixel(70, 240)));
        assertEquals(Color.BLUE, EditingScreensTest.nearest(sheet.getPixel(90, 240)));
        assertEquals(Color.BLUE, EditingScreensTest.nearest(sheet.getPixel(390, 240)));
        assertEquals(Color.WHITE, EditingScreensTest.nearest(sheet.getPixel(410, 240)));
    }
}
