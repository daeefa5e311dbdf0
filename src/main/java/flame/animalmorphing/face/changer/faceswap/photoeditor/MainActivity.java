/*
 * Lets the user pick a photo through the system picker and lists the pictures saved on external
 * storage. The gallery button sends an ACTION_GET_CONTENT request for any image type.
 * onActivityResult decodes the returned Uri into the static image field before it starts
 * FaceMorphing, so the editor finds the bitmap ready. onResume lists the folder again each time
 * the screen returns and hands parallel path and name arrays to GridViewAdapter.
 */
package flame.animalmorphing.face.changer.faceswap.photoeditor;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.GridView;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * Start screen: picks the photo that FaceMorphing edits, and shows the pictures it has saved.
 */
public class MainActivity extends Activity {
    /**
     * Ties the picker's reply in onActivityResult to the click that started it; replies with any
     * other request code are ignored.
     */
    private static final int PICK_IMAGE = 1;

    /**
     * The picked photo, read by FaceMorphing when it is created.
     */
    public static Bitmap image;
    /**
     * Set before the stream is opened, so it holds the new Uri even when decoding never happens.
     */
    public static Uri imgUri;

    GridView gridView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        gridView = findViewById(R.id.grid);
        findViewById(R.id.gallery).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                startActivityForResult(intent, PICK_IMAGE);
            }
        });
    }

    /**
     * Rebuilds the grid from the folder FaceMorphing.saveBitmap writes, so a picture saved in the
     * editor shows when the user comes back.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // listFiles returns null when the folder does not exist yet or cannot be read; the check
        // below turns that into an empty grid.
        File[] files = new File(Environment.getExternalStorageDirectory(), "Face Morphing Photo Editor").listFiles();
        if (files == null) {
            files = new File[0];
        }
        String[] paths = new String[files.length];
        String[] names = new String[files.length];
        for (int i = 0; i < files.length; i++) {
            paths[i] = files[i].getAbsolutePath();
            names[i] = files[i].getName();
        }
        gridView.setAdapter(new GridViewAdapter(this, paths, names));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick comes back with RESULT_CANCELED and null data, so it never reaches
        // data.getData() and the start screen stays.
        if (requestCode == PICK_IMAGE && resultCode == RESULT_OK) {
            imgUri = data.getData();
            try {
                image = BitmapFactory.decodeStream(getContentResolver().openInputStream(imgUri));
                startActivity(new Intent(this, FaceMorphing.class));
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }
    }
}
