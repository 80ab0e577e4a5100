// Stand-in for LineColorPicker (uz.shift.colorpicker, not served here): a plain stand-in drawing
// a row of equal colour swatches; a tap picks the swatch under the finger.
package uz.shift.colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import palette.ColorListener;

/**
 * Draws a row of equal-width swatches and reports the one under a lifted finger; setColors clears
 * the mark, and setSelectedColor sets it without calling the listener. A tap at x maps to index
 * x*n/width, so on a 300-pixel view with 3 colours, x=250 gives index 2.
 */
public class LineColorPicker extends View {

    private final Paint fill = new Paint();
    private final Paint frame = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int[] colors = new int[0];
    private int selectedIndex = -1;
    private ColorListener listener;

    public LineColorPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        frame.setStyle(Paint.Style.STROKE);
        frame.setStrokeWidth(3 * context.getResources().getDisplayMetrics().density);
    }

    public void setColors(int[] colors) {
        this.colors = colors.clone();
        selectedIndex = -1;
        invalidate();
    }

    /**
     * Marks the swatch of that colour; a colour not in the row leaves none marked.
     */
    public void setSelectedColor(int color) {
        selectedIndex = -1;
        for (int i = 0; i < colors.length; i++) {
            if (colors[i] == color) {
                selectedIndex = i;
                break;
            }
        }
        invalidate();
    }

    public void setOnColorChangedListener(ColorListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (colors.length == 0) {
            return;
        }
        float swatchWidth = (float) getWidth() / colors.length;
        for (int i = 0; i < colors.length; i++) {
            fill.setColor(colors[i]);
            canvas.drawRect(i * swatchWidth, 0, (i + 1) * swatchWidth, getHeight(), fill);
        }
        if (selectedIndex >= 0) {
            // The mark is dark on light swatches and light on dark ones.
            int color = colors[selectedIndex];
            int luminance = (Color.red(color) * 299 + Color.green(color) * 587 + Color.blue(color) * 114) / 1000;
            frame.setColor(luminance > 128 ? Color.BLACK : Color.WHITE);
            float inset = frame.getStrokeWidth() / 2;
            canvas.drawRect(selectedIndex * swatchWidth + inset, inset,
                    (selectedIndex + 1) * swatchWidth - inset, getHeight() - inset, frame);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (colors.length == 0 || getWidth() == 0) {
            return false;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            int index = (int) (event.getX() * colors.length / getWidth());
            index = Math.max(0, Math.min(colors.length - 1, index));
            selectedIndex = index;
            invalidate();
            if (listener != null) {
                listener.onColorChanged(colors[index]);
            }
            performClick();
        }
        return true;
    }
}
