/*
 * Robolectric tests that drive FaceMorphing as a user would. Each test picks a generated photo
 * through MainActivity, then clicks editor views by id. It checks the shown bitmaps, the overlay's
 * visibility, saved files, toasts and started intents. click and answer idle the main looper after
 * each action, so posted work and dialogs have settled before the assertions run. The static
 * helpers are shared with the other tests and StartApp.
 */
package flame.animalmorphing.face.changer.faceswap.photoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FaceMorphingTest {

    /**
     * Writes a 200 by 150 PNG of a single color; MainActivityTest checks the 200 width again on
     * its grid cells.
     */
    static File writePhoto(File file, int color) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(200, 150, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    static File savedFolder() {
        // Must name the same folder that MainActivity.onResume lists and that the save writes
        // into.
        return new File(Environment.getExternalStorageDirectory(), "Face Morphing Photo Editor");
    }

    /** Answers the start screen's picker with the photo, as the system gallery does, and opens the editor that it starts. */
    static FaceMorphing pick(MainActivity main, File photo) {
        main.findViewById(R.id.gallery).performClick();
        ShadowActivity shadow = shadowOf(main);
        // receiveResult needs the exact picker intent the click started, which
        // getNextStartedActivity takes off the queue; the second call then takes the editor intent
        // that onActivityResult started.
        shadow.receiveResult(shadow.getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(photo)));
        // setup runs the editor through create, start and resume with the intent MainActivity
        // built.
        return Robolectric.buildActivity(FaceMorphing.class, shadow.getNextStartedActivity()).setup().get();
    }

    /** Picks a blue photo on the start screen, as a user does. */
    static FaceMorphing openEditor() throws IOException {
        File photo = writePhoto(new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png"), Color.BLUE);
        return pick(Robolectric.setupActivity(MainActivity.class), photo);
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Runs what the click posted to the main looper, such as dialogs and toasts, before the
        // test looks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void answer(int button) {
        // Takes the most recently shown dialog, so it must follow the click that opened it; button
        // is a DialogInterface.BUTTON_ constant.
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Bitmap shown(ImageView view) {
        // Throws ClassCastException if the view shows anything but a BitmapDrawable.
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    @Test
    public void showsThePickedPhoto() throws IOException {
        FaceMorphing editor = openEditor();
        // The whole photo is one color, so any pixel inside it will do.
        assertEquals(Color.BLUE, shown(editor.findViewById(R.id.selected_image)).getPixel(10, 10));
    }

    @Test
    public void tabShowsOnlyItsStrip() throws IOException {
        FaceMorphing editor = openEditor();
        // After the image_3 tab, only frames_hats may show; the other three strips must be
        // INVISIBLE, not GONE.
        click(editor, R.id.image_3);
        assertEquals(View.INVISIBLE, editor.findViewById(R.id.frames).getVisibility());
        assertEquals(View.INVISIBLE, editor.findViewById(R.id.dresses_2).getVisibility());
        assertEquals(View.VISIBLE, editor.findViewById(R.id.frames_hats).getVisibility());
        assertEquals(View.INVISIBLE, editor.findViewById(R.id.frames_glass).getVisibility());
    }

    /** The sticker also tries to show an interstitial through the real ads SDK, which has none loaded. */
    @Test
    public void stickerShowsItsPictureOnTheOverlay() throws IOException {
        FaceMorphing editor = openEditor();
        click(editor, R.id.suit_dress_1);
        ImageView overlay = editor.findViewById(R.id.setimagemalitry);
        assertEquals(View.VISIBLE, overlay.getVisibility());
        // getDrawable returns a new object on each call, so the test compares constant states to
        // show that lion1 is the resource on the overlay.
        assertSame(editor.getResources().getDrawable(R.drawable.lion1).getConstantState(),
                overlay.getDrawable().getConstantState());
    }

    @Test
    public void undoHidesAPendingOverlay() throws IOException {
        FaceMorphing editor = openEditor();
        ImageView photo = editor.findViewById(R.id.selected_image);
        Bitmap before = shown(photo);
        click(editor, R.id.glass_2);
        click(editor, R.id.change_back);
        assertEquals(View.GONE, editor.findViewById(R.id.setimagemalitry).getVisibility());
        // assertSame shows that undo with nothing baked keeps the very same bitmap object.
        assertSame(before, shown(photo));
    }

    @Test
    public void doneBakesEachStickerAndUndoStepsBack() throws IOException {
        FaceMorphing editor = openEditor();
        ImageView photo = editor.findViewById(R.id.selected_image);
        View done = editor.findViewById(R.id.done);
        int[] stickers = {R.id.suit_dress_13, R.id.glass_1};
        Bitmap[] baked = new Bitmap[2];
        for (int i = 0; i < 2; i++) {
            click(editor, stickers[i]);
            assertEquals(View.VISIBLE, done.getVisibility());
            click(editor, R.id.done);
            baked[i] = shown(photo);
        }
        // Two Dones must leave two entries for undo to walk back through.
        assertEquals(2, editor.imgs.size());
        // The overlay sits in the middle of ral1, so the middle of the first result is the cat.
        int cat = ((BitmapDrawable) editor.getResources().getDrawable(R.drawable.cat1)).getBitmap().getPixel(48, 48);
        assertEquals(cat, baked[0].getPixel(baked[0].getWidth() / 2, baked[0].getHeight() / 2));

        // Each undo must restore the earlier bitmap object itself: first the result of the first
        // Done, then the picked photo in MainActivity.image.
        click(editor, R.id.change_back);
        assertSame(baked[0], shown(photo));
        click(editor, R.id.change_back);
        assertSame(MainActivity.image, shown(photo));
    }

    @Test
    public void saveYesWritesAPicture() throws IOException {
        FaceMorphing editor = openEditor();
        // A file where the folder goes makes the write fail: the user is told, and share stays closed.
        assertTrue(savedFolder().createNewFile());
        click(editor, R.id.save);
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals("Picture could not be saved", ShadowToast.getTextOfLatestToast());
        click(editor, R.id.share);
        assertNull(shadowOf(editor).getNextStartedActivity());
        // Removing the file lets the next save create the folder.
        assertTrue(savedFolder().delete());

        click(editor, R.id.save);
        answer(DialogInterface.BUTTON_POSITIVE);
        File[] saved = savedFolder().listFiles();
        // Exactly one file: only the second save wrote anything.
        assertEquals(1, saved.length);
        assertNotNull(BitmapFactory.decodeFile(saved[0].getPath()));
        assertEquals("saved successfully", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareNeedsASaveConfirmedSinceTheLastShare() throws IOException {
        FaceMorphing editor = openEditor();
        ShadowActivity shadow = shadowOf(editor);
        click(editor, R.id.share);
        assertEquals("First save picture then click to share !", ShadowToast.getTextOfLatestToast());
        assertNull(shadow.getNextStartedActivity());

        click(editor, R.id.save);
        answer(DialogInterface.BUTTON_POSITIVE);
        click(editor, R.id.share);
        Intent send = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // Builds the expected Uri through the app's FileProvider with the authority packageName
        // plus .provider, so the shared stream must be a content Uri and not a file path.
        Uri saved = FileProvider.getUriForFile(editor, editor.getPackageName() + ".provider", savedFolder().listFiles()[0]);
        assertEquals("content", saved.getScheme());
        assertEquals(saved, send.getParcelableExtra(Intent.EXTRA_STREAM));

        // Answering No to a later save closes share again, so every share needs a confirmed save
        // after the one before it.
        click(editor, R.id.save);
        answer(DialogInterface.BUTTON_NEGATIVE);
        click(editor, R.id.share);
        assertEquals("First save picture then click to share !", ShadowToast.getTextOfLatestToast());
        assertNull(shadow.getNextStartedActivity());
    }

    @Test
    public void backAsksBeforeClosing() throws IOException {
        FaceMorphing editor = openEditor();
        // No must keep the editor open; Yes must finish it.
        editor.onBackPressed();
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(editor.isFinishing());
        editor.onBackPressed();
        answer(DialogInterface.BUTTON_POSITIVE);
        assertTrue(editor.isFinishing());
    }
}
