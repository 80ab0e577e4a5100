// Stand-in for the maker's editor library (not served here): its pan and zoom listener, built on
// the app's ImageTouchListener, with a double tap reported to a listener.
package tools;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.dalsarix.passportphoto.ImageTouchListener;

/**
 * Layers optional double-tap detection over ImageTouchListener; the detector sees only events the
 * parent's onTouch handled, and stays off until enableDoubleTap(true, ...) is called.
 */
public class MultiTouchListener extends ImageTouchListener {

    public interface DoubleTapListener {
        void onDoubleTap();
    }

    private final Context context;
    private GestureDetector doubleTapDetector;

    public MultiTouchListener(Context context) {
        this.context = context;
    }

    public void enableDoubleTap(boolean enable, final DoubleTapListener listener) {
        if (!enable) {
            doubleTapDetector = null;
            return;
        }
        doubleTapDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                listener.onDoubleTap();
                return true;
            }
        });
    }

    public void setTouchEnabled(boolean enabled) {
        setEnabled(enabled);
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        boolean handled = super.onTouch(view, event);
        if (handled && doubleTapDetector != null) {
            doubleTapDetector.onTouchEvent(event);
        }
        return handled;
    }
}
