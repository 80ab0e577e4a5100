// Stand-in for the maker's editor library (not served here): its erase canvas.
package editor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.view.MotionEvent;
import android.view.View;

/**
 * Shows a picture fitted and centred in the view; a finger dragged over it makes those pixels
 * transparent, in a copy of the picture at its own resolution. The brush is round, 1/20 of the
 * picture's shorter side across.
 */
public class EraseView extends View {

    private Bitmap bitmap;
    private final Canvas bitmapCanvas;
    private final Paint brush = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Matrix viewToBitmap = new Matrix();
    private final Matrix bitmapToView = new Matrix();
    private final float[] point = new float[2];
    private float lastX, lastY;

    public EraseView(Context context, Bitmap picture) {
        super(context);
        bitmap = picture.copy(Bitmap.Config.ARGB_8888, true);
        // A JPEG's copy is marked opaque, and erased pixels would then be drawn as opaque.
        bitmap.setHasAlpha(true);
        bitmapCanvas = new Canvas(bitmap);
        brush.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        brush.setStyle(Paint.Style.STROKE);
        brush.setStrokeCap(Paint.Cap.ROUND);
        brush.setStrokeJoin(Paint.Join.ROUND);
        brush.setStrokeWidth(Math.max(1, Math.min(bitmap.getWidth(), bitmap.getHeight()) / 20f));
    }

    /**
     * The picture as erased so far (the view keeps drawing into it).
     */
    public Bitmap getBitmap() {
        return bitmap;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        bitmapToView.reset();
        if (bitmap != null && w > 0 && h > 0) {
            float scale = Math.min((float) w / bitmap.getWidth(), (float) h / bitmap.getHeight());
            bitmapToView.setScale(scale, scale);
            bitmapToView.postTranslate((w - bitmap.getWidth() * scale) / 2, (h - bitmap.getHeight() * scale) / 2);
        }
        bitmapToView.invert(viewToBitmap);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, bitmapToView, null);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) {
            return false;
        }
        point[0] = event.getX();
        point[1] = event.getY();
        viewToBitmap.mapPoints(point);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                bitmapCanvas.drawPoint(point[0], point[1], brush);
                break;
            case MotionEvent.ACTION_MOVE:
                bitmapCanvas.drawLine(lastX, lastY, point[0], point[1], brush);
                break;
            default:
                return true;
        }
        lastX = point[0];
        lastY = point[1];
        invalidate();
        return true;
    }

    void release() {
        if (bitmap != null) {
            bitmap.recycle();
            bitmap = null;
        }
    }
}
