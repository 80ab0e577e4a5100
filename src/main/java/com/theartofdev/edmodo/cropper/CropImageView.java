package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Shows a bitmap with a crop frame over it. A drag inside the frame moves it, a drag from its
 * lower right corner resizes it (keeping the ratio of a fixed frame). The frame is kept in bitmap
 * pixels, so getCropRect() needs no layout.
 */
public class CropImageView extends View {

    private static final float CORNER_TOUCH = 48f;
    private static final float MIN_SIZE = 20f;

    private Bitmap bitmap;
    private final RectF frame = new RectF();
    /** The frame's fixed ratio; 0 for a free frame. */
    private float ratioWidth;
    private float ratioHeight;
    private int facePercentage;
    private String sizeText = "";

    private float scale = 1f;
    private float offsetX;
    private float offsetY;
    private float lastX;
    private float lastY;
    private boolean resizing;

    private final Paint shadePaint = new Paint();
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        shadePaint.setColor(0x99000000);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(3f);
        linePaint.setColor(Color.WHITE);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(14 * getResources().getDisplayMetrics().density);
    }

    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        resetFrame();
    }

    /**
     * A frame of the ratio width:height, with the face guide at percentage of its height (none
     * at 0) and the size text along its top.
     */
    public void setFixedAspectRatio(int width, int height, int percentage, String text) {
        ratioWidth = width;
        ratioHeight = height;
        facePercentage = percentage;
        sizeText = text;
        resetFrame();
    }

    /** A frame of any shape, with no guide or text. */
    public void setFreeAspectRatio() {
        ratioWidth = 0;
        ratioHeight = 0;
        facePercentage = 0;
        sizeText = "";
        resetFrame();
    }

    /** The frame in bitmap pixels. */
    public Rect getCropRect() {
        Rect rect = new Rect();
        frame.round(rect);
        return rect;
    }

    /** The largest frame of the ratio (or the whole bitmap), centred. */
    private void resetFrame() {
        if (bitmap == null) {
            return;
        }
        float width = bitmap.getWidth();
        float height = bitmap.getHeight();
        if (ratioWidth > 0 && ratioHeight > 0) {
            float fit = Math.min(width / ratioWidth, height / ratioHeight);
            width = ratioWidth * fit;
            height = ratioHeight * fit;
        }
        float left = (bitmap.getWidth() - width) / 2;
        float top = (bitmap.getHeight() - height) / 2;
        frame.set(left, top, left + width, top + height);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null) {
            return;
        }
        scale = Math.min((float) getWidth() / bitmap.getWidth(), (float) getHeight() / bitmap.getHeight());
        offsetX = (getWidth() - bitmap.getWidth() * scale) / 2;
        offsetY = (getHeight() - bitmap.getHeight() * scale) / 2;
        RectF image = new RectF(offsetX, offsetY, offsetX + bitmap.getWidth() * scale,
                offsetY + bitmap.getHeight() * scale);
        RectF box = new RectF(offsetX + frame.left * scale, offsetY + frame.top * scale,
                offsetX + frame.right * scale, offsetY + frame.bottom * scale);
        canvas.drawBitmap(bitmap, null, image, null);
        canvas.drawRect(image.left, image.top, image.right, box.top, shadePaint);
        canvas.drawRect(image.left, box.bottom, image.right, image.bottom, shadePaint);
        canvas.drawRect(image.left, box.top, box.left, box.bottom, shadePaint);
        canvas.drawRect(box.right, box.top, image.right, box.bottom, shadePaint);
        canvas.drawRect(box, linePaint);
        if (facePercentage > 0) {
            // The head fills facePercentage of the frame's height, a little below its top.
            float faceHeight = box.height() * facePercentage / 100f;
            float faceWidth = faceHeight * 0.75f;
            float top = box.top + (box.height() - faceHeight) / 3;
            canvas.drawOval(box.centerX() - faceWidth / 2, top, box.centerX() + faceWidth / 2, top + faceHeight,
                    linePaint);
        }
        canvas.drawText(sizeText, box.left + 8, box.top + textPaint.getTextSize() + 4, textPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) {
            return false;
        }
        float x = (event.getX() - offsetX) / scale;
        float y = (event.getY() - offsetY) / scale;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                float corner = CORNER_TOUCH / scale;
                resizing = Math.abs(x - frame.right) < corner && Math.abs(y - frame.bottom) < corner;
                if (!resizing && !frame.contains(x, y)) {
                    return false;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (resizing) {
                    resizeTo(x, y);
                } else {
                    moveBy(x - lastX, y - lastY);
                }
                invalidate();
                break;
            default:
                break;
        }
        lastX = x;
        lastY = y;
        return true;
    }

    private void moveBy(float dx, float dy) {
        dx = Math.max(-frame.left, Math.min(bitmap.getWidth() - frame.right, dx));
        dy = Math.max(-frame.top, Math.min(bitmap.getHeight() - frame.bottom, dy));
        frame.offset(dx, dy);
    }

    private void resizeTo(float x, float y) {
        float width = Math.max(MIN_SIZE, Math.min(bitmap.getWidth(), x) - frame.left);
        float height = Math.max(MIN_SIZE, Math.min(bitmap.getHeight(), y) - frame.top);
        if (ratioWidth > 0 && ratioHeight > 0) {
            // The ratio holds: the height follows the width, shrunk together if it would leave the bitmap.
            height = width * ratioHeight / ratioWidth;
            float room = bitmap.getHeight() - frame.top;
            if (height > room) {
                height = room;
                width = height * ratioWidth / ratioHeight;
            }
        }
        frame.right = frame.left + width;
        frame.bottom = frame.top + height;
    }
}
