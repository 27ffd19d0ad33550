/*
 * Intercepts touches on a dialog's window. Touches inside the content area pass through untouched,
 * while touches outside it are copied, rewritten and fed to the dialog's own touch handling.
 */
package app.dialog;

import android.app.Dialog;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

public class OutsideTouchListener implements View.OnTouchListener {
    private final Dialog dialog;
    private final int left;
    private final int top;
    private final int touchSlop;

    public OutsideTouchListener(Dialog dialog, Rect frame) {
        this.dialog = dialog;
        this.left = frame.left;
        this.top = frame.top;

        ViewConfiguration config = ViewConfiguration.get(dialog.getContext());
        this.touchSlop = config.getScaledWindowTouchSlop();
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        View content = view.findViewById(android.R.id.content);
        // The content bounds are shifted by the frame's left and top. For example, a frame left of
        // 10 with a content left of 20 and a width of 300 gives an x range of 30 to 330.
        int horizontalOffset = left + content.getLeft();
        int right = horizontalOffset + content.getWidth();
        int verticalOffset = top + content.getTop();
        int bottom = verticalOffset + content.getHeight();
        if (new RectF(horizontalOffset, verticalOffset, right, bottom).contains(event.getX(), event.getY())) {
            // Returning false leaves inside touches to normal view dispatch.
            return false;
        } else {
            MotionEvent newEvent = MotionEvent.obtain(event);
            if (event.getAction() == MotionEvent.ACTION_UP) {
                newEvent.setAction(MotionEvent.ACTION_OUTSIDE);
            }
            // Below Android P the action is overwritten with ACTION_DOWN, replacing any
            // ACTION_OUTSIDE set above. The point is moved to (-slop-1, -slop-1), for example
            // (-17, -17) for a slop of 16, so it lies past the window edge by more than the slop.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                newEvent.setAction(MotionEvent.ACTION_DOWN);
                newEvent.setLocation(-touchSlop - 1, -touchSlop - 1);
            }
            view.performClick();
            // The listener reports whatever the dialog's onTouchEvent returns for the rewritten
            // copy.
            return dialog.onTouchEvent(newEvent);
        }
    }
}
