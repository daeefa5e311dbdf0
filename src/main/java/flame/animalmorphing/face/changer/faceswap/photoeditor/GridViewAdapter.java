/*
 * Supplies a grid with one cell per image file path, decoding each file into a bitmap when its
 * cell is requested. The number of cells is the length of the path array, and a position indexes
 * that array directly.
 */
package flame.animalmorphing.face.changer.faceswap.photoeditor;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public class GridViewAdapter extends BaseAdapter {
    private Activity activity;
    private String[] filepath;

    public GridViewAdapter(Activity activity, String[] filepath, String[] unusedArray) {
        this.activity = activity;
        this.filepath = filepath;
    }

    public int getCount() {
        return this.filepath.length;
    }

    public Object getItem(int position) {
        // An item is identified only by its position, which also serves as its id below.
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View view, ViewGroup viewGroup) {
        ImageView imageView = new ImageView(this.activity);
        RelativeLayout relativeLayout = new RelativeLayout(this.activity);
        relativeLayout.setBackgroundResource(R.color.transparent);
        relativeLayout.setLayoutParams(new AbsListView.LayoutParams(312, 312));
        // If the file cannot be decoded, decodeFile returns null and the cell shows no image.
        Bitmap bitmap = BitmapFactory.decodeFile(this.filepath[position]);
        // Sizes are raw pixels. A 310 image with 10 padding on each side draws the bitmap in
        // 290x290 inside the 312 wrapper.
        imageView.setLayoutParams(new AbsListView.LayoutParams(310, 310));
        imageView.setPadding(10, 10, 10, 10);
        imageView.setImageBitmap(bitmap);
        relativeLayout.addView(imageView);
        return relativeLayout;
    }
}
