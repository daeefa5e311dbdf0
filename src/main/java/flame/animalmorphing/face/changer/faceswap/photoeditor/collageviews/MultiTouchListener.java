/*
 * Turns raw touch events into the view's translation, scale and rotation. It keeps the last finger
 * positions in four fields and applies only the change since the previous event. ACTION_DOWN, and
 * the lift of one of two fingers, reset the drag anchor through startDrag. A second finger going
 * down sets the distance and angle through startTurn. Each ACTION_MOVE saves the old values,
 * measures again and applies the difference.
 */
package flame.animalmorphing.face.changer.faceswap.photoeditor.collageviews;

import android.view.MotionEvent;
import android.view.View;

/**
 * Moves the touched view with one finger, and scales and rotates it with two. Finger positions are
 * taken in the parent's coordinates, so they do not shift while the view itself moves.
 */
public class MultiTouchListener implements View.OnTouchListener {
    /**
     * Last drag point in parent coordinates, and the last distance in pixels and angle in degrees
     * between pointers 0 and 1; each pair is valid only after its start call.
     */
    private float lastX, lastY, lastDistance, lastAngle;

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startDrag(view, event, 0);
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                if (event.getPointerCount() == 2) {
                    startTurn(view, event);
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // Goes on dragging with the finger that stays.
                if (event.getPointerCount() == 2) {
                    // getActionIndex is the finger being lifted, so the other index becomes the
                    // anchor; the next move then starts from where that finger already is, and the
                    // view does not jump.
                    startDrag(view, event, event.getActionIndex() == 0 ? 1 : 0);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Each step keeps the fingers' new positions and applies the change since the last.
                if (event.getPointerCount() >= 2) {
                    // The old values are copied before startTurn overwrites them. Scale is
                    // multiplied by new over old distance, so going from 40 to 80 pixels doubles
                    // it. Rotation adds the angle change, so going from 0 to 90 degrees adds 90.
                    float distance = lastDistance, angle = lastAngle;
                    startTurn(view, event);
                    // An old distance of zero, with both fingers on one point, would divide by
                    // zero, so scaling is skipped for that step.
                    if (distance > 0) {
                        view.setScaleX(view.getScaleX() * lastDistance / distance);
                        view.setScaleY(view.getScaleY() * lastDistance / distance);
                    }
                    view.setRotation(view.getRotation() + lastAngle - angle);
                } else {
                    // Only pointer 0 drives the drag: moves to +15,+5 and then +30,+20 add 15,5
                    // and then 15,15.
                    float x = lastX, y = lastY;
                    startDrag(view, event, 0);
                    view.setTranslationX(view.getTranslationX() + lastX - x);
                    view.setTranslationY(view.getTranslationY() + lastY - y);
                }
                break;
            default:
                break;
        }
        // Returning true claims the gesture, so the view keeps receiving the moves that follow
        // ACTION_DOWN.
        return true;
    }

    private void startDrag(View view, MotionEvent event, int index) {
        float[] point = inParent(view, event, index);
        lastX = point[0];
        lastY = point[1];
    }

    private void startTurn(View view, MotionEvent event) {
        float[] first = inParent(view, event, 0);
        float[] second = inParent(view, event, 1);
        lastDistance = distance(first, second);
        lastAngle = angle(first, second);
    }

    /**
     * The event's point is in the view's own, moved, scaled and rotated, coordinates; its matrix
     * and position map it back into the parent's.
     */
    private static float[] inParent(View view, MotionEvent event, int index) {
        float[] point = {event.getX(index), event.getY(index)};
        view.getMatrix().mapPoints(point);
        point[0] += view.getLeft();
        point[1] += view.getTop();
        return point;
    }

    private static float distance(float[] first, float[] second) {
        return (float) Math.hypot(second[0] - first[0], second[1] - first[1]);
    }

    private static float angle(float[] first, float[] second) {
        // atan2 measures from the x axis with y growing downward, so a clockwise turn on screen
        // gives a positive change, the same sense as View.setRotation.
        return (float) Math.toDegrees(Math.atan2(second[1] - first[1], second[0] - first[0]));
    }
}
