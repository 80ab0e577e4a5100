package com.dalsarix.passportphoto;

import android.view.MotionEvent;
import android.view.View;

/**
 * Moves the touched view with one finger (translation) and scales it with two (pinch). Positions
 * are taken on the screen, so the view moving and scaling under the fingers does not feed back
 * into the gesture.
 */
public class ImageTouchListener implements View.OnTouchListener {

    private static final float MIN_SCALE = 0.25f;
    private static final float MAX_SCALE = 8f;

    private boolean enabled;
    private boolean pinching;
    private float downX, downY, startTranslationX, startTranslationY;
    private float startSpacing, startScale;

    public ImageTouchListener() {
    }

    /**
     * While disabled, touches pass on to the view's other handlers.
     */
    public ImageTouchListener setEnabled(boolean enabled) {
        this.enabled = enabled;
        return this;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (!enabled) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startDrag(view, event, 0);
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                if (event.getPointerCount() == 2) {
                    startSpacing = spacing(view, event);
                    startScale = view.getScaleX();
                    pinching = startSpacing > 0;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (pinching && event.getPointerCount() >= 2) {
                    float scale = startScale * spacing(view, event) / startSpacing;
                    scale = Math.max(MIN_SCALE, Math.min(MAX_SCALE, scale));
                    view.setScaleX(scale);
                    view.setScaleY(scale);
                } else if (!pinching) {
                    view.setTranslationX(startTranslationX + rawX(view, event, 0) - downX);
                    view.setTranslationY(startTranslationY + rawY(view, event, 0) - downY);
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // The finger left behind carries on dragging from where it is.
                pinching = false;
                startDrag(view, event, event.getActionIndex() == 0 ? 1 : 0);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                pinching = false;
                break;
        }
        return true;
    }

    private void startDrag(View view, MotionEvent event, int pointerIndex) {
        downX = rawX(view, event, pointerIndex);
        downY = rawY(view, event, pointerIndex);
        startTranslationX = view.getTranslationX();
        startTranslationY = view.getTranslationY();
    }

    /**
     * The event's positions are in the view's own (unscaled) coordinates; getRawX is the first
     * pointer's screen position, and the others are offset from it by the view's scale.
     */
    private static float rawX(View view, MotionEvent event, int pointerIndex) {
        return event.getRawX() + (event.getX(pointerIndex) - event.getX(0)) * view.getScaleX();
    }

    private static float rawY(View view, MotionEvent event, int pointerIndex) {
        return event.getRawY() + (event.getY(pointerIndex) - event.getY(0)) * view.getScaleY();
    }

    private static float spacing(View view, MotionEvent event) {
        return (float) Math.hypot(rawX(view, event, 0) - rawX(view, event, 1),
                rawY(view, event, 0) - rawY(view, event, 1));
    }
}
