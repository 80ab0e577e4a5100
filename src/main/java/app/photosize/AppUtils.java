package app.photosize;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Shader;
import android.net.Uri;
import android.util.Log;
import android.util.TypedValue;

import com.dalsarix.passportphoto.R;

import common.ErrorReporter;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import premium.Billing;

/**
 * Bitmap, file and unit helpers shared by the screens.
 */
public class AppUtils {

    private static final String TAG = "AppUtils";
    private static final String PREFS = "MyPrefs";
    private static final String PREMIUM = "premium";

    /** A Uri without a scheme is a plain file path. */
    private static InputStream open(Context context, Uri uri) throws IOException {
        if (uri.getScheme() == null) {
            return new FileInputStream(uri.getPath());
        }
        return context.getContentResolver().openInputStream(uri);
    }

    /**
     * Decodes the picture, subsampled and then scaled down to fit maxWidth x maxHeight. Returns
     * null when it cannot be read.
     */
    public static Bitmap loadBitmap(Context context, Uri uri, int maxWidth, int maxHeight) {
        try {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            try (InputStream in = open(context, uri)) {
                BitmapFactory.decodeStream(in, null, bounds);
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 1;
            while (bounds.outWidth / (options.inSampleSize * 2) >= maxWidth
                    && bounds.outHeight / (options.inSampleSize * 2) >= maxHeight) {
                options.inSampleSize *= 2;
            }
            Bitmap bitmap;
            try (InputStream in = open(context, uri)) {
                bitmap = BitmapFactory.decodeStream(in, null, options);
            }
            if (bitmap != null && (bitmap.getWidth() > maxWidth || bitmap.getHeight() > maxHeight)) {
                bitmap = resizeBitmap(bitmap, maxWidth, maxHeight);
            }
            return bitmap;
        } catch (IOException | RuntimeException e) {
            Log.e(TAG, "Cannot load " + uri, e);
            return null;
        }
    }

    /** Decodes the whole picture, scaled by the factor; null (and a report) when it cannot. */
    public static Bitmap decodeUri(Context context, Uri uri, float scale, ErrorReporter reporter) {
        try (InputStream in = open(context, uri)) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            if (bitmap != null && scale != 1f) {
                bitmap = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
                        Math.round(bitmap.getHeight() * scale), true);
            }
            return bitmap;
        } catch (IOException | RuntimeException e) {
            reporter.report(e, "Cannot decode " + uri);
            return null;
        }
    }

    /** Scales the bitmap, keeping its aspect, to the largest size inside maxWidth x maxHeight. */
    public static Bitmap resizeBitmap(Bitmap bitmap, int maxWidth, int maxHeight) {
        float[] size = getFitSize(bitmap.getWidth(), bitmap.getHeight(), maxWidth, maxHeight, new ErrorReporter());
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(size[0])),
                Math.max(1, Math.round(size[1])), true);
    }

    /**
     * The largest width and height of the ratio width:height inside maxWidth x maxHeight. A ratio
     * with no size is reported and gives the whole bound.
     */
    public static float[] getFitSize(float width, float height, float maxWidth, float maxHeight,
                                     ErrorReporter reporter) {
        if (width <= 0 || height <= 0) {
            reporter.report(new IllegalArgumentException(width + "x" + height), "No ratio to fit");
            return new float[]{maxWidth, maxHeight};
        }
        float scale = Math.min(maxWidth / width, maxHeight / height);
        return new float[]{width * scale, height * scale};
    }

    /**
     * Flips by flipX and flipY (1 or -1) in the picture's own axes, then turns it by degree
     * counter-clockwise (the left rotate button adds 90).
     */
    public static Bitmap rotateAndFlip(Bitmap bitmap, float degree, float flipX, float flipY) {
        Matrix matrix = new Matrix();
        matrix.setScale(flipX, flipY);
        matrix.postRotate(-degree);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * Draws the bitmap turned by angle degrees about its centre into a canvas of its own size,
     * enlarged just enough that no corner is left empty.
     */
    public static void drawCorrected(Canvas canvas, Bitmap bitmap, float angle) {
        float w = bitmap.getWidth();
        float h = bitmap.getHeight();
        double radians = Math.toRadians(Math.abs(angle));
        float cos = (float) Math.cos(radians);
        float sin = (float) Math.sin(radians);
        float scale = Math.max(cos + h / w * sin, cos + w / h * sin);
        Matrix matrix = new Matrix();
        matrix.setRotate(angle, w / 2, h / 2);
        matrix.postScale(scale, scale, w / 2, h / 2);
        canvas.drawColor(0, PorterDuff.Mode.CLEAR);
        canvas.drawBitmap(bitmap, matrix, new Paint(Paint.FILTER_BITMAP_FLAG));
    }

    /** The straighten step: a new bitmap of the same size, turned by angle degrees. */
    public static Bitmap applyCorrection(Bitmap bitmap, float angle) {
        Bitmap result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        drawCorrected(new Canvas(result), bitmap, angle);
        return result;
    }

    /** Cuts out the part given as fractions of the bitmap's width and height. */
    public static Bitmap cropToRect(Bitmap bitmap, RectF fractions) {
        int left = Math.round(fractions.left * bitmap.getWidth());
        int top = Math.round(fractions.top * bitmap.getHeight());
        int right = Math.round(fractions.right * bitmap.getWidth());
        int bottom = Math.round(fractions.bottom * bitmap.getHeight());
        return Bitmap.createBitmap(bitmap, left, top, Math.max(1, right - left), Math.max(1, bottom - top));
    }

    /**
     * Cuts the centre of the bitmap to the ratio width:height and scales it to width x height
     * pixels, marked with the density those pixels are printed at.
     */
    public static Bitmap cropBitmap(Bitmap bitmap, int width, int height, int dpi) {
        float[] size = getFitSize(width, height, bitmap.getWidth(), bitmap.getHeight(), new ErrorReporter());
        int cropWidth = Math.max(1, (int) size[0]);
        int cropHeight = Math.max(1, (int) size[1]);
        Bitmap cropped = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - cropWidth) / 2,
                (bitmap.getHeight() - cropHeight) / 2, cropWidth, cropHeight);
        Bitmap result = Bitmap.createScaledBitmap(cropped, width, height, true);
        result.setDensity(dpi);
        return result;
    }

    /** A bitmap of width x height covered with copies of the drawable resource. */
    public static Bitmap createTiledBitmap(Context context, int resId, int width, int height) {
        Bitmap tile = BitmapFactory.decodeResource(context.getResources(), resId);
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        paint.setShader(new BitmapShader(tile, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
        new Canvas(result).drawRect(0, 0, width, height, paint);
        return result;
    }

    /** The drawable resource decoded and scaled to width x height. */
    public static Bitmap getScaledBitmap(Context context, int resId, int width, int height) {
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resId);
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    public static int dpToPx(Context context, float dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics()));
    }

    private static Bitmap applyColorMatrix(Bitmap bitmap, ColorMatrix matrix) {
        Bitmap result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(matrix));
        new Canvas(result).drawBitmap(bitmap, 0, 0, paint);
        return result;
    }

    /** Adds red, green and blue offsets, each a fraction of full intensity (0 = unchanged). */
    public static Bitmap applyColorBalance(Bitmap bitmap, float red, float green, float blue) {
        ColorMatrix matrix = new ColorMatrix(new float[]{
                1, 0, 0, 0, red * 255,
                0, 1, 0, 0, green * 255,
                0, 0, 1, 0, blue * 255,
                0, 0, 0, 1, 0});
        return applyColorMatrix(bitmap, matrix);
    }

    /** Shifts between green (negative) and magenta (positive) by a fraction (0 = unchanged). */
    public static Bitmap applyTint(Bitmap bitmap, float tint) {
        ColorMatrix matrix = new ColorMatrix();
        matrix.setScale(1, 1 - tint, 1, 1);
        return applyColorMatrix(bitmap, matrix);
    }

    /** Raises each colour channel to 1 / gamma (1 = unchanged). */
    public static Bitmap applyGamma(Bitmap bitmap, float gamma) {
        int[] table = new int[256];
        for (int i = 0; i < 256; i++) {
            table[i] = Math.round(255 * (float) Math.pow(i / 255f, 1 / gamma));
        }
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            pixels[i] = (p & 0xff000000) | table[(p >> 16) & 0xff] << 16 | table[(p >> 8) & 0xff] << 8
                    | table[p & 0xff];
        }
        return Bitmap.createBitmap(pixels, bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
    }

    /** The base picture kept only where the mask is opaque, with the mask's soft edges. */
    public static Bitmap mergeBitmaps(Bitmap base, Bitmap mask) {
        Bitmap result = Bitmap.createBitmap(base.getWidth(), base.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(base, 0, 0, null);
        Paint paint = new Paint();
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        canvas.drawBitmap(mask, 0, 0, paint);
        return result;
    }

    /**
     * Writes the bitmap as name (PNG when it ends in .png, else JPEG) into the app's folder of
     * that name and returns its path, or null (and a report) when it cannot.
     */
    public static String saveBitmap(Context context, Bitmap bitmap, String name, String folder,
                                    ErrorReporter reporter) {
        File dir = new File(context.getFilesDir(), folder);
        File file = new File(dir, name);
        try {
            if (!dir.isDirectory() && !dir.mkdirs()) {
                throw new IOException("Cannot create " + dir);
            }
            try (OutputStream out = new FileOutputStream(file)) {
                bitmap.compress(name.endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG,
                        100, out);
            }
            return file.getPath();
        } catch (IOException e) {
            reporter.report(e, "Cannot save " + file);
            return null;
        }
    }

    public static boolean isPremium(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(PREMIUM, false);
    }

    public static void setPremium(Context context, boolean premium) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(PREMIUM, premium).apply();
    }

    /** Asks the billing service whether the "remove ads" product is paid for. */
    public static boolean isPurchaseVerified(Context context) {
        return Billing.isPurchased(context, context.getString(R.string.SKU_REMOVE_ADS));
    }
}
