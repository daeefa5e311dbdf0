/*
 * Checks MultiTouchListener on the editor's overlay. It builds MotionEvents and dispatches them to
 * ral1, the overlay's parent, so hit testing and the change into the overlay's coordinates happen
 * as on a device. The test drags with one finger, pinches and turns with two, then lifts one
 * finger and drags on. Each expected number is worked out from the finger moves.
 */
package flame.animalmorphing.face.changer.faceswap.photoeditor;

import static org.junit.Assert.assertEquals;

import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;

import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MultiTouchListenerTest {

    /** Sends one touch event to the overlay's parent, which hands it on as Android does; xy are the fingers in order. */
    private static void touch(View parent, int action, float... xy) {
        // xy holds x,y pairs, so count is the number of fingers; ids run 0, 1 and so on in that
        // order, so each pointer's index and id match.
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        // Down time and event time are 0; the following arguments give meta state, buttons, a
        // precision of 1 by 1, device id, edge flags, source and flags.
        parent.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, count, properties, coords, 0, 0, 1, 1, 0, 0,
                InputDevice.SOURCE_TOUCHSCREEN, 0));
    }

    @Test
    public void dragMovesAndTwoFingersScaleAndRotate() throws IOException {
        FaceMorphing editor = FaceMorphingTest.openEditor();
        // A sticker click shows the overlay, so touches can hit it.
        FaceMorphingTest.click(editor, R.id.hats_4);
        View ral1 = editor.findViewById(R.id.ral1);
        View overlay = editor.findViewById(R.id.setimagemalitry);
        // The middle of the overlay's box in ral1 coordinates, so the first finger lands on it.
        float x = (overlay.getLeft() + overlay.getRight()) / 2f;
        float y = (overlay.getTop() + overlay.getBottom()) / 2f;

        touch(ral1, MotionEvent.ACTION_DOWN, x, y);
        touch(ral1, MotionEvent.ACTION_MOVE, x + 15, y + 5);
        touch(ral1, MotionEvent.ACTION_MOVE, x + 30, y + 20);
        touch(ral1, MotionEvent.ACTION_UP, x + 30, y + 20);
        // Moves of +15,+5 and then +15,+15 add up to 30,20.
        assertEquals(30, overlay.getTranslationX(), 0.01);
        assertEquals(20, overlay.getTranslationY(), 0.01);

        x += 30;
        y += 20;
        // The pointer index sits in the action's upper bits; index 1 marks the second finger.
        int secondDown = MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
        touch(ral1, MotionEvent.ACTION_DOWN, x - 20, y);
        touch(ral1, secondDown, x - 20, y, x + 20, y);
        touch(ral1, MotionEvent.ACTION_MOVE, x - 40, y, x + 40, y);
        // The fingers go from 40 pixels apart to 80, so the scale goes from 1 to 2.
        assertEquals(2, overlay.getScaleX(), 0.01);
        assertEquals(2, overlay.getScaleY(), 0.01);
        touch(ral1, MotionEvent.ACTION_MOVE, x, y - 40, x, y + 40);
        // The line between the fingers turns from pointing right (0 degrees) to pointing down (90
        // degrees), while the distance stays 80, so only the rotation changes.
        assertEquals(90, overlay.getRotation(), 0.01);

        // Lifting the second finger goes on dragging with the first, without a jump.
        touch(ral1, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), x, y - 40, x, y + 40);
        touch(ral1, MotionEvent.ACTION_MOVE, x + 10, y - 40);
        // When the second finger lifts, the first one becomes the anchor at x, y-40; it then moves
        // 10 right, so translation x goes from 30 to 40 and y stays 20.
        assertEquals(40, overlay.getTranslationX(), 0.01);
        assertEquals(20, overlay.getTranslationY(), 0.01);
    }
}
