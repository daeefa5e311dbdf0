/*
 * Runs as a single Robolectric test that saves each screen as an image. It reuses
 * FaceMorphingTest.pick, so the editor opens through the same picker path the tests use.
 * writeScreen idles the main looper and draws the window's decor view into a bitmap of the same
 * size. It then writes that bitmap as a PNG named after the screen and prints its path.
 */
package flame.animalmorphing.face.changer.faceswap.photoeditor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start in its host, Robolectric (README): not part of the test run. It launches
 * MainActivity as Android does; given -Dphoto=path, it answers the picker with that file, as the
 * system gallery would, so FaceMorphing opens on it. Each screen that shows is written to target/.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws IOException {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        writeScreen(main, "start-screen");
        String photo = System.getProperty("photo");
        if (photo != null) {
            // getAbsoluteFile resolves a relative path against the working directory before it
            // becomes a file Uri.
            writeScreen(FaceMorphingTest.pick(main, new File(photo).getAbsoluteFile()), "editor");
        }
    }

    private static void writeScreen(Activity activity, String name) throws IOException {
        // Idling first lets posted layout finish, so the decor view has a real size; createBitmap
        // throws on a width or height of zero.
        shadowOf(Looper.getMainLooper()).idle();
        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // target must already exist, since FileOutputStream does not create folders.
        File file = new File("target", name + ".png").getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen: " + file);
    }
}
