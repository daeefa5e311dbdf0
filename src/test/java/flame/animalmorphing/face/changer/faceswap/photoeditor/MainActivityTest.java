/*
 * Robolectric tests for the start screen. The first checks the picker request and what a cancelled
 * and an accepted pick do. The second checks that the grid shows files saved while the screen was
 * paused. Both reuse FaceMorphingTest's photo writer and folder, so the folder name follows the
 * one MainActivity lists.
 */
package flame.animalmorphing.face.changer.faceswap.photoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;

import java.io.File;
import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void pickedPhotoOpensTheEditorAndCancelStays() throws IOException {
        File photo = FaceMorphingTest.writePhoto(new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png"), Color.RED);
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        ShadowActivity shadow = shadowOf(main);

        main.findViewById(R.id.gallery).performClick();
        Intent pick = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());
        // A cancel carries null data and must start nothing.
        shadow.receiveResult(pick, Activity.RESULT_CANCELED, null);
        assertNull(shadow.getNextStartedActivity());

        main.findViewById(R.id.gallery).performClick();
        shadow.receiveResult(shadow.getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(photo)));
        // On RESULT_OK, onActivityResult sets imgUri and image before starting FaceMorphing, so
        // both can be checked right after.
        assertEquals(FaceMorphing.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        assertEquals(Uri.fromFile(photo), MainActivity.imgUri);
        assertEquals(Color.RED, MainActivity.image.getPixel(5, 5));
    }

    @Test
    public void gridShowsSavedPicturesWhenTheScreenShowsAgain() throws IOException {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        GridView grid = controller.get().findViewById(R.id.grid);
        // With no saved folder yet, the adapter gets empty arrays and shows no cells.
        assertEquals(0, grid.getAdapter().getCount());

        File folder = FaceMorphingTest.savedFolder();
        folder.mkdirs();
        FaceMorphingTest.writePhoto(new File(folder, "IMG_1.png"), Color.GREEN);
        FaceMorphingTest.writePhoto(new File(folder, "IMG_2.png"), Color.YELLOW);
        // Pausing and resuming runs onResume again, which builds a new adapter from the folder's
        // current files.
        controller.pause().resume();

        assertEquals(2, grid.getAdapter().getCount());
        for (int i = 0; i < 2; i++) {
            ViewGroup cell = (ViewGroup) grid.getAdapter().getView(i, null, grid);
            // Each cell's first child must show a bitmap that keeps writePhoto's 200-pixel width.
            assertEquals(200, FaceMorphingTest.shown((ImageView) cell.getChildAt(0)).getWidth());
        }
    }
}
