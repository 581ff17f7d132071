/*
 * Gives a view a press effect: while pressed and enabled it is scaled down, and a click is
 * delivered through performClick when the finger lifts inside its bounds. The touch listener
 * consumes every event, so the view's click handling runs only through that call. update
 * recomputes scale and alpha after each state change, and detach removes the listener.
 */
package net.pribedor.buseslivekuopio;

import android.view.MotionEvent;
import android.view.View;

public class ZoomClickHandler {

    private View view;
    private boolean pressed = false;
    private final float pressedScale;
    private float alpha = 1f;

    public ZoomClickHandler(View view, float scale) {
        this.view = view;
        this.pressedScale = scale;
        view.setOnTouchListener((v, event) -> {
            int action = event.getAction();
            final float x = event.getX();
            final float y = event.getY();
            // Bounds are in the view's own coordinates, so 0 to width by 0 to height counts as
            // inside.
            final boolean inside = (x >= 0 && x < v.getWidth() && y >= 0 && y < v.getHeight());
            if (action == MotionEvent.ACTION_DOWN) {
                doTouchDown();
            } else if (action == MotionEvent.ACTION_MOVE) {
                // Leaving the bounds releases the press without a click.
                if (!inside) doTouchUp(false);
            } else if (action == MotionEvent.ACTION_UP) {
                doTouchUp(inside);
            } else if (action == MotionEvent.ACTION_CANCEL) {
                doTouchUp(false);
            }
            return true;
        });
        update();
    }

    public ZoomClickHandler(View btn) {
        this(btn, 0.99f);
    }

    private void doTouchDown() {
        pressed = true;
        update();
    }

    private void doTouchUp(boolean click) {
        pressed = false;
        update();
        if (click) {
            view.performClick();
        }
    }

    /**
     * A disabled view shows at 0.7 alpha and an enabled one uses the alpha from setAlpha, 1 by
     * default; alpha is only set when the view is not pressed.
     */
    public void update() {
        boolean enabled = view.isEnabled();
        if (enabled && pressed) {
            view.setScaleX(pressedScale);
            view.setScaleY(pressedScale);
        } else {
            view.setScaleX(1f);
            view.setScaleY(1f);
            view.setAlpha(enabled ? alpha : 0.7f);
        }
    }

    public void detach() {
        if (view != null) {
            view.setOnTouchListener(null);
            view = null;
        }
    }

    public void setAlpha(float value) {
        alpha = value;
        update();
    }
}
