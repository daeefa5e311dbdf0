/*
 * Runs a photo editor screen that lays one sticker image at a time over a picture taken from
 * MainActivity. The user can flatten the sticker into the picture, step back through earlier
 * results, save the result to a file and share the last saved file. Clicks from the sticker
 * thumbnails, the four category tabs and the done, save, share and undo buttons all arrive at one
 * onClick switch. That switch drives the overlay view, the imgs history and the overlaySettled
 * flag. saveBitmap records the written file and raises savesSinceShare, which share reads, so
 * sharing works only after a successful save; interstitial ads are created, loaded, shown and
 * replaced through three helpers that keep one instance in mInterstitialAd.
 */
package flame.animalmorphing.face.changer.faceswap.photoeditor;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import flame.animalmorphing.face.changer.faceswap.photoeditor.collageviews.MultiTouchListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class FaceMorphing extends Activity implements View.OnClickListener {
    /**
     * Last file that saveBitmap wrote whole. It stays null until the first successful save, and
     * share relies on savesSinceShare being above 0 to know it has been set.
     */
    File imagePath;

    /**
     * Counts saves written since the last share. Share opens only when it is above 0,
     * and resets it to 0.
     */
    int savesSinceShare = 0;
    /**
     * Scrolling rows of thumbnails. Of these, onClick changes only layout_suit_dress_s, which
     * every sticker case sets VISIBLE.
     */
    HorizontalScrollView layout_suit_dress_s, layout_dresses_2, layout_hats, layout_glass;
    RelativeLayout frame1, frame2, frame3, frame4, ral1;
    LinearLayout gts;
    ImageView imageView, suit_dress_1, suit_dress_2, suit_dress_3, suit_dress_4, suit_dress_5,
            suit_dress_6, suit_dress_7, suit_dress_8, suit_dress_9, suit_dress_10, suit_dress_11,
            suit_dress_12, suit_dress_21,
            suit_dress_16, suit_dress_17, suit_dress_18, suit_dress_19, suit_dress_20,
            suit_dress_14, suit_dress_13, suit_dress_22, suit_dress_15, suit_dress_23, suit_dress_24,
            h_1, h_2, h_3, h_4, h_5, h_6, h_7, h_8, h_9, h_10,
            glass_1, glass_2, glass_3, glass_4, glass_5, glass_6, glass_7, glass_8, glass_9,
            glass_10, glass_11,

    suit_1, suit_2, suit_3, suit_4, // not used
            hats, glass, dresses_2, dresses,
            save, done, undo, share;
    /**
     * Loaded once in onCreate and shared by all sticker cases to drop in the done button.
     */
    Animation animButtonDropA;

    float degrees = 0, values[];
    Matrix matrix = new Matrix();
    /**
     * History of flattened snapshots, one per press of done, newest last. Undo pops from the end
     * and, once one entry or none remains, falls back to MainActivity.image and empties the list.
     */
    ArrayList<Bitmap> imgs = new ArrayList<>();
    /**
     * False while a sticker is showing but not yet applied; done and undo set it true. Undo reads
     * it to choose between dismissing the pending sticker and stepping back through imgs.
     */
    boolean overlaySettled = false;


    Uri uri;
    Bitmap bitmap;
    /**
     * The single current ad instance. showInterstitialAd swaps it for a new one after each show,
     * and both loadInterstitialAd and the close handler act on whatever it holds when they run.
     */
    InterstitialAd mInterstitialAd;
    /**
     * One sticker view reused by every sticker button, so picking another sticker replaces its
     * drawable rather than adding a second sticker.
     */
    ImageView overlay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_face_morphing);

        // The field must be assigned before loadInterstitialAd, because loadInterstitialAd loads whatever
        // mInterstitialAd holds.
        mInterstitialAd = createInterstitialAd();
        loadInterstitialAd();
        // overlay must be looked up before initialization runs, because initialization attaches a
        // touch listener to it and would fail on a null view.
        overlay = findViewById(R.id.setimagemalitry);
        imageView = findViewById(R.id.selected_image);
        bitmap = MainActivity.image;
        imageView.setImageBitmap(bitmap);
        uri = MainActivity.imgUri;
        // setImageURI runs after setImageBitmap, so the view ends up showing the image loaded from
        // imgUri. The bitmap field still holds MainActivity.image, which undo later falls back to.
        imageView.setImageURI(uri);
        initialization();
        layoutInitial();
        animButtonDropA = AnimationUtils.loadAnimation(this, R.anim.animation_drop_button_a);
        animButtonDropA.reset();
        // setFillAfter keeps the done button at the animation's end position once the drop
        // finishes, instead of snapping back to where the layout placed it.
        animButtonDropA.setFillAfter(true);
    }


    /**
     * Builds an interstitial whose close handler calls loadInterstitialAd, so another ad starts loading
     * each time one is dismissed.
     */
    private InterstitialAd createInterstitialAd() {
        InterstitialAd interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.ad_id_interstitial));
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdFailedToLoad(int i) {
            }

            @Override
            public void onAdClosed() {
                // This loads whichever instance mInterstitialAd holds when the ad closes. After
                // showInterstitialAd that is the replacement instance, not this one.
                loadInterstitialAd();
            }
        });
        return interstitialAd;
    }

    /**
     * Builds a send intent for imagePath through FileProvider. The authority is the package name
     * plus .provider, which has to match a provider the app declares for the URI to be produced.
     */
    private Intent createShareIntent() {

        Environment.getExternalStorageDirectory();
        Uri uri = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".provider", imagePath);
        Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);

        shareIntent.setType("text/plain");
        shareIntent.setType("image/*");
        // The body text ends with a store page address built from this app's package name, so it
        // follows the installed package rather than a fixed string.
        String shareBody = "Face Morphing Photo Editor" + " \n" + "Let me recommend you this application" + "\n" + "https://play.google.com/store/apps/details?id=" + FaceMorphing.this.getPackageName();
        shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Photo Editor");
        shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
        // The image travels as a content URI in EXTRA_STREAM, while the subject and body go along
        // as extras of the same intent.
        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
        return shareIntent;

    }

    /**
     * Looks up each sticker thumbnail, tab and action button and makes this activity their click
     * listener. As a result, every one of them is handled by the single switch in onClick.
     */
    private void initialization() {

        suit_dress_1 = findViewById(R.id.suit_dress_1);
        suit_dress_1.setOnClickListener(this);

        suit_dress_2 = findViewById(R.id.suit_dress_2);
        suit_dress_2.setOnClickListener(this);

        suit_dress_3 = findViewById(R.id.suit_dress_3);
        suit_dress_3.setOnClickListener(this);

        suit_dress_4 = findViewById(R.id.suit_dress_4);
        suit_dress_4.setOnClickListener(this);

        suit_dress_5 = findViewById(R.id.suit_dress_5);
        suit_dress_5.setOnClickListener(this);

        suit_dress_6 = findViewById(R.id.suit_dress_6);
        suit_dress_6.setOnClickListener(this);

        suit_dress_7 = findViewById(R.id.suit_dress_7);
        suit_dress_7.setOnClickListener(this);

        suit_dress_8 = findViewById(R.id.suit_dress_8);
        suit_dress_8.setOnClickListener(this);

        suit_dress_9 = findViewById(R.id.suit_dress_9);
        suit_dress_9.setOnClickListener(this);

        suit_dress_10 = findViewById(R.id.suit_dress_10);
        suit_dress_10.setOnClickListener(this);

        suit_dress_13 = findViewById(R.id.suit_dress_13);
        suit_dress_13.setOnClickListener(this);

        suit_dress_14 = findViewById(R.id.suit_dress_14);
        suit_dress_14.setOnClickListener(this);

        suit_dress_15 = findViewById(R.id.suit_dress_15);
        suit_dress_15.setOnClickListener(this);

        suit_dress_16 = findViewById(R.id.suit_dress_16);
        suit_dress_16.setOnClickListener(this);

        suit_dress_17 = findViewById(R.id.suit_dress_17);
        suit_dress_17.setOnClickListener(this);

        suit_dress_18 = findViewById(R.id.suit_dress_18);
        suit_dress_18.setOnClickListener(this);

        suit_dress_19 = findViewById(R.id.suit_dress_19);
        suit_dress_19.setOnClickListener(this);

        suit_dress_20 = findViewById(R.id.suit_dress_20);
        suit_dress_20.setOnClickListener(this);

        suit_dress_21 = findViewById(R.id.suit_dress_21);
        suit_dress_21.setOnClickListener(this);

        suit_dress_22 = findViewById(R.id.suit_dress_22);
        suit_dress_22.setOnClickListener(this);

        done = findViewById(R.id.done);
        done.setOnClickListener(this);

        save = findViewById(R.id.save);
        save.setOnClickListener(this);

        share = findViewById(R.id.share);
        share.setOnClickListener(this);

        // The undo button lives under the change_back id, which is the case label onClick uses for
        // stepping back.
        undo = findViewById(R.id.change_back);

        undo.setOnClickListener(this);

        // The four category tabs image_1 to image_4 switch between frame1 to frame4, which are
        // looked up below.
        dresses = findViewById(R.id.image_1);
        dresses.setOnClickListener(this);

        dresses_2 = findViewById(R.id.image_2);
        dresses_2.setOnClickListener(this);

        hats = findViewById(R.id.image_3);
        hats.setOnClickListener(this);

        glass = findViewById(R.id.image_4);
        glass.setOnClickListener(this);

        frame1 = findViewById(R.id.frames);
        frame2 = findViewById(R.id.dresses_2);
        frame3 = findViewById(R.id.frames_hats);
        frame4 = findViewById(R.id.frames_glass);

        h_1 = findViewById(R.id.hats_1);

        h_1.setOnClickListener(this);

        h_2 = findViewById(R.id.hats_2);

        h_2.setOnClickListener(this);

        h_3 = findViewById(R.id.hats_3);

        h_3.setOnClickListener(this);

        h_4 = findViewById(R.id.hats_4);
        h_4.setOnClickListener(this);

        h_5 = findViewById(R.id.hats_5);

        h_5.setOnClickListener(this);

        h_6 = findViewById(R.id.hats_6);

        h_6.setOnClickListener(this);

        h_7 = findViewById(R.id.hats_7);

        h_7.setOnClickListener(this);

        h_8 = findViewById(R.id.hats_8);

        h_8.setOnClickListener(this);

        h_9 = findViewById(R.id.hats_9);

        h_9.setOnClickListener(this);

        h_10 = findViewById(R.id.hats_10);

        h_10.setOnClickListener(this);

        glass_1 = findViewById(R.id.glass_1);

        glass_1.setOnClickListener(this);

        glass_2 = findViewById(R.id.glass_2);

        glass_2.setOnClickListener(this);

        glass_3 = findViewById(R.id.glass_3);

        glass_3.setOnClickListener(this);

        glass_4 = findViewById(R.id.glass_4);

        glass_4.setOnClickListener(this);

        glass_5 = findViewById(R.id.glass_5);

        glass_5.setOnClickListener(this);

        glass_6 = findViewById(R.id.glass_6);

        glass_6.setOnClickListener(this);

        glass_7 = findViewById(R.id.glass_7);

        glass_7.setOnClickListener(this);

        glass_8 = findViewById(R.id.glass_8);

        glass_8.setOnClickListener(this);

        glass_9 = findViewById(R.id.glass_9);

        glass_9.setOnClickListener(this);

        glass_10 = findViewById(R.id.glass_10);

        glass_10.setOnClickListener(this);

        // Touch handling for the sticker is handed to MultiTouchListener. This requires overlay to
        // have been assigned first, as onCreate does.
        overlay.setOnTouchListener(new MultiTouchListener());
    }

    /**
     * Looks up the four scrolling rows and ral1, the container that both done and takeScreenshot
     * capture as one image.
     */
    private void layoutInitial() {
        layout_suit_dress_s = findViewById(R.id.layout_suit_dress_1);
        layout_dresses_2 = findViewById(R.id.layout_dresses_2);
        layout_hats = findViewById(R.id.layout_hats);
        layout_glass = findViewById(R.id.layout_glass);
        ral1 = findViewById(R.id.ral1);

    }

    /**
     * Requests an ad for whichever instance mInterstitialAd holds when the call runs. In onCreate
     * that is the instance just built by createInterstitialAd.
     */
    private void loadInterstitialAd() {
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        mInterstitialAd.loadAd(adRequest);
    }

    /**
     * Shows an ad only when the current instance has finished loading. Otherwise the call does
     * nothing, so sticker and save clicks go on without any ad.
     */
    private void showInterstitialAd() {
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
            // After show, a load is requested on the shown instance, and then the field is
            // replaced by a fresh, unloaded one. Until the shown ad closes and its handler loads
            // the fresh instance, isLoaded is false, so later calls skip showing.
            loadInterstitialAd();
            mInterstitialAd = createInterstitialAd();
        }
    }

    @Override
    public void onBackPressed() {

        new AlertDialog.Builder(this)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setTitle("Closing Editor")
                .setMessage("Are you sure you want to close Face Morphing Photo Editor?")
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        FaceMorphing.this.finish();
                    }

                })
                .setNegativeButton("No", null)
                .show();
    }

    @Override
    public void onClick(View view) {

        // Dispatch on the clicked view's id. Ids not listed fall to default and do nothing.
        switch (view.getId()) {
            // Flattens the current composition: ral1 is drawn into its cache and copied. The copy
            // becomes both the displayed picture and the newest entry in imgs.
            case R.id.done:
                ral1.setDrawingCacheEnabled(true);
                ral1.buildDrawingCache(true);
                // The cache is copied before caching is switched off, because switching it off
                // releases the cache bitmap that getDrawingCache returned.
                Bitmap bitmapDone = Bitmap.createBitmap(ral1.getDrawingCache());
                imageView.setImageBitmap(bitmapDone);

                ral1.setDrawingCacheEnabled(false);

                done.clearAnimation();
                done.setVisibility(View.GONE);
                // The sticker is hidden rather than removed, so the next sticker pick only needs
                // to make it visible and change its drawable.
                overlay.setVisibility(View.INVISIBLE);
                imgs.add(bitmapDone);
                overlaySettled = true;

                break;
            case R.id.save:
                // Saving waits for confirmation. On Yes, ral1 is captured and written by
                // saveBitmap first, and only then is an interstitial offered, so the capture is
                // taken before any ad is shown.
                new AlertDialog.Builder(this)
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .setTitle("Save")
                        .setMessage("Are you sure you want to save it?\nSDCard/Face Morphing Photo Editor")
                        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                saveBitmap(takeScreenshot());
                                showInterstitialAd();

                            }

                        })
                        .setNegativeButton("No", null)
                        .show();

                break;
            case R.id.share:
                // Share opens only when a save was written since the last share. Otherwise the
                // toast asks for one.
                if (savesSinceShare > 0) {
                    // imagePath is always set when savesSinceShare is above 0, because saveBitmap
                    // assigns the path before it increments the count.
                    startActivity(createShareIntent());
                    savesSinceShare = 0;
                } else {

                    Toast.makeText(this, "First save picture then click to share !", Toast.LENGTH_SHORT).show();
                }
                break;
            // Example: after two presses of done, imgs holds [A, B]. The first undo removes B and
            // shows A; the second finds one entry, shows MainActivity.image and empties the list;
            // further undos repeat that fallback. If a sticker is still pending, undo only
            // dismisses it and leaves imgs untouched.
            case R.id.change_back:
                if (overlaySettled) {
                    if (imgs.size() > 1) {
                        imgs.remove(imgs.size() - 1);
                        bitmap = imgs.get(imgs.size() - 1);
                        imageView.setImageBitmap(bitmap);
                    } else {
                        bitmap = MainActivity.image;
                        imageView.setImageBitmap(bitmap);
                        imgs.clear();
                    }
                } else {
                    // GONE rather than INVISIBLE here. Either way, the next sticker case sets the
                    // overlay VISIBLE again.
                    overlay.setVisibility(View.GONE);
                    overlaySettled = true;
                }
                break;
            // Every sticker case follows the same steps: show the overlay with a new drawable, show
            // and drop in the done button, and mark the overlay as pending. Roughly every other case
            // also tries to show an interstitial.
            case R.id.suit_dress_1:
                showInterstitialAd();
                overlay.setVisibility(View.VISIBLE);
                overlay.setImageResource(R.drawable.lion1);
                done.setVisibility(View.VISIBLE);
                done.startAnimation(animButtonDropA);
                layout_suit_dress_s.setVisibility(View.VISIBLE);
                // Marking the overlay pending makes the next undo dismiss this sticker instead of
                // stepping back through imgs, and the next done flatten it.
                overlaySettled = false;

                break;
            case R.id.suit_dress_2:

                overlay.setVisibility(View.VISIBLE);
                overlay.setImageResource(R.drawable.lion2);
                done.setVisibility(View.VISIBLE);
                done.startAnimation(animButtonDropA);
                layout_suit_dress_s.setVisibility(View.VISIBLE);
                overlaySettled = false;

                break;
            case R.id.suit_dress_3:
                showInterstitialAd();
                overlay.setVisibility(View.VISIBLE);
                overlay.setImageResource(R.drawable.lion3);
                done.setVisibility(View.VISIBLE);
                done.startAnimation(animButtonDropA);
                layout_suit_dress_s.setVisibility(View.VISIBLE);
                overlaySettled = false;

                break;
            case R.id.suit_dress_4:

                overlay.setVisibility(View.VISIBLE);
                overlay.setImageResource(R.drawable.lion4);
                done.setVisibility(View.VISIBLE);
                done.startAnimation(animButtonDropA);
                layout_suit_dress_s.setVisibility(View.VISIBLE);
                overlaySettled = false;

                break;
            case R.id.suit_dress_5:

                overlay.setVisibility(View.VISIBLE);
                overlay.setImageResource(R.drawable.lion5);
                done.setVisibility(View.VISIBLE);
                done.startAnimation(animButtonDropA);
                layout_suit_dress_s.setVisibility(View.VISIBLE);
                overlaySettled = false;

                break;
            case R.id.suit_dress_6:
                showInterstitialAd();
                overlay.setVisibility(View.VISIBLE);
                overlay.setImageResource(R.drawable.lion6);
                done.setVisibility(View.VISIBLE);
                done.startAnimation(animButtonDropA);
                layout_suit_dress_s.setVisibility(View.VISIBLE);
                overlaySettled = false;

                break;
            case R.id.suit_dress_7:

                overlay.setVisibility(View.VISIBLE);
                overlay.setImageResource(R.drawable.lion7);
                done.setVisibility(View.VISIBLE);
                done.startAnimation(animButtonDropA);
                layout_suit_dress_s.setVisibility(View.VISIBLE);
                overlaySettled = false;

                break;
            case R.id.suit_dress_8:
                showInterstitialAd();
                overlay.setVisibility(View.VISIBLE);
                overlay.setImageResource(R.drawable.lion8);
                done.setVisibility(View.VISIBLE);
                done.startAnimation(animButtonDropA);
                layout_suit_dress_s.setVisibility(View.VISIBLE);
                overlaySettled = false;

                break;
            case R.id.suit_dress_9:
                showInterstitialAd();
                overlay.setVisibility(View.VISIBLE);
                overlay.setImageResource(R.drawable.lion9);
                done.setVisibility(View.VISIBLE);
                done.startAnimation(animButtonDropA);
                layout_suit_dress_s.setVisibility(View.VISIBLE);
                overlaySettled = false;

                break;
            case R.id.suit_dress_10:

                overlay.setVisibility(View.VISIBLE);
                overlay.setImageResource(R.drawable.lion10);
                done.setVisibility(View.VISIBLE);
                done.startAnimation(animButtonDropA);
                layout_suit_dress_s.setVisibility(View.VISIBLE);
                overlaySettled = false;

                break;
            // suit_dress_13 to suit_dress_22 load cat1 to cat10 in order, just as suit_dress_1 to
            // suit_dress_10 load lion1 to lion10.
            case R.id.suit_dress_13:
                showInterstitialAd();
                overlay.setVisibility(View.VISIBLE);
                overlay.setImageResource(R.drawable.cat1);
                done.setVisibility(View.VISIBLE);
                done.startAnimation(animButtonDropA);
                layout_suit_dress_s.setVisibility(View.VISIBLE);
                overlaySettled = false;

                break;
            case R.id.suit_dress_14:

                overlay.setVisibility(View.VISIBLE);
                overlay.setImageResource(R.drawable.cat2);
                done.setVisibility(View.VISIBLE);
                done.startAnimation(animButtonDropA);
                layout_suit_dress_s.setVisibility(View.VISIBLE);
                overlaySettled = false;

                break;
            case R.id.suit_dress_15:
                showInterstitialAd();
                overlay.setVisibility(View.VISIBLE);
                overlay.setImageResource(R.drawable.cat3);
                done.setVisibility(View.VISIBLE);
                done.startAnimation(animButtonDropA);
                layout_suit_dress_s.setVisibility(View.VISIBLE);
                overlaySettled = false;

                break;
            case R.id.suit_dress_16:
                showInterstitialAd();
                overlay.setVisibility(View.VISIBLE);
                overlay.setImageResource(R.drawable.cat4);
                done.setVisibility(View.VISIBLE);
                done.startAnimation(animButtonDropA);
                layout_suit_dress_s.setVisibility(View.VISIBLE);
                overlaySettled = false;

                break;
            case R.id.suit_dress_17:

                overlay.setVisibility(View.VISIBLE);
                overlay.setImageResource(R.drawable.cat5);
                done.setVisibility(View.VISIBLE);
                done.startAnimation(animButtonDropA);
                layout_suit_dress_s.setVisibility(View.VISIBLE);
                overlaySettled = false;

                break;
            case R.id.suit_dress_18:
                showInterstitialAd();
                overlay.setVisibility(View.VISIBLE);
                overlay.setImageResource(R.drawable.cat6);
                done.setVisibility(View.VISIBLE);
                done.startAnimation(animButtonDropA);
                layout_suit_dress_s.setVisibility(View.VISIBLE);
                overlaySettled = false;

                break;
            case R.id.suit_dress_19:

                overlay.setVisibility(View.VISIBLE);
                overlay.setImageResource(R.drawable.cat7);
                done.setVisibility(View.VISIBLE);
                done.startAnimation(animButtonDropA);
                layout_suit_dress_s.setVisibility(View.VISIBLE);
                overlaySettled = false;

                break;
            case R.id.suit_dress_20:
                showInterstitialAd();
                overlay.setVisibility(View.VISIBLE);
                overlay.setImageResource(R.drawable.cat8);
                done.setVisibility(View.VISIBLE);
                done.startAnimation(animButtonDropA);
                layout_suit_dress_s.setVisibility(View.VISIBLE);
                overlaySettled = false;

                break;
            case R.id.suit_dress_21:

                overlay.setVisibility(View.VISIBLE);
                overlay.setImageResource(R.drawable.cat9);
                done.setVisibility(View.VISIBLE);
                done.startAnimation(animButtonDropA);
                layout_suit_dress_s.setVisibility(View.VISIBLE);
                overlaySettled = false;

                break;
            case R.id.suit_dress_22:
                showInterstitialAd();
                overlay.setVisibility(View.VISIBLE);
                overlay.setImageResource(R.drawable.cat10);
                done.setVisibility(View.VISIBLE);
                done.startAnimation(animButtonDropA);
                layout_suit_dress_s.setVisibility(View.VISIBLE);
                overlaySettled = false;

                break;

            // The glass_ ids load bird1 to bird10, and the hats_ ids further down load animal1 to
            // animal10. Both still reveal layout_suit_dress_s, the same row every sticker case
            // reveals.
            case R.id.glass_1:
                showInterstitialAd();
                overlay.setVisibility(View.VISIBLE);
                overlay.setImageResource(R.drawable.bird1);
                done.setVisibility(View.VISIBLE);
                done.startAnimation(animButtonDropA);
                layout_suit_dress_s.setVisibility(View.VISIBLE);
                overlaySettled = false;

                break;
            case R.id.glass_2:

                overlay.setVisibility(View.VISIBLE);
                overlay.setImageResource(R.drawable.bird2);
                done.setVisibility(View.VISIBLE);
                done.startAnimation(animButtonDropA);
                layout_suit_dress_s.setVisibility(View.VISIBLE);
                overlaySettled = false;

                break;
            case R.id.glass_3:
                showInterstitialAd();
                overlay.setVisibility(View.VISIBLE);
                overlay.setImageResource(R.drawable.bird3);
                done.setVisibility(View.VISIBLE);
                done.startAnimation(animButtonDropA);
                layout_suit_dress_s.setVisibility(View.VISIBLE);
                overlaySettled = false;

                break;
            case R.id.glass_4:

                overlay.setVisibility(View.VISIBLE);
                overlay.setImageResource(R.drawable.bird4);
                done.setVisibility(View.VISIBLE);
                done.startAnimation(animButtonDropA);
                layout_suit_dress_s.setVisibility(View.VISIBLE);
                overlaySettled = false;

                break;
            case R.id.glass_5:
                showInterstitialAd();
                overlay.setVisibility(View.VISIBLE);
                overlay.setImageResource(R.drawable.bird5);
                done.setVisibility(View.VISIBLE);
                done.startAnimation(animButtonDropA);
                layout_suit_dress_s.setVisibility(View.VISIBLE);
                overlaySettled = false;

                break;
            case R.id.glass_6:

                overlay.setVisibility(View.VISIBLE);
                overlay.setImageResource(R.drawable.bird6);
                done.setVisibility(View.VISIBLE);
                done.startAnimation(animButtonDropA);
                layout_suit_dress_s.setVisibility(View.VISIBLE);
                overlaySettled = false;

                break;
            case R.id.glass_7:
                showInterstitialAd();
                overlay.setVisibility(View.VISIBLE);
                overlay.setImageResource(R.drawable.bird7);
                done.setVisibility(View.VISIBLE);
                done.startAnimation(animButtonDropA);
                layout_suit_dress_s.setVisibility(View.VISIBLE);
                overlaySettled = false;

                break;
            case R.id.glass_8:

                overlay.setVisibility(View.VISIBLE);
                overlay.setImageResource(R.drawable.bird8);
                done.setVisibility(View.VISIBLE);
                done.startAnimation(animButtonDropA);
                layout_suit_dress_s.setVisibility(View.VISIBLE);
                overlaySettled = false;

                break;
            case R.id.glass_9:
                showInterstitialAd();
                overlay.setVisibility(View.VISIBLE);
                overlay.setImageResource(R.drawable.bird9);
                done.setVisibility(View.VISIBLE);
                done.startAnimation(animButtonDropA);
                layout_suit_dress_s.setVisibility(View.VISIBLE);
                overlaySettled = false;

                break;
            case R.id.glass_10:

                overlay.setVisibility(View.VISIBLE);
                overlay.setImageResource(R.drawable.bird10);
                done.setVisibility(View.VISIBLE);
                done.startAnimation(animButtonDropA);
                layout_suit_dress_s.setVisibility(View.VISIBLE);
                overlaySettled = false;

                break;
            case R.id.hats_1:
                showInterstitialAd();
                overlay.setVisibility(View.VISIBLE);
                overlay.setImageResource(R.drawable.animal1);
                done.setVisibility(View.VISIBLE);
                done.startAnimation(animButtonDropA);
                layout_suit_dress_s.setVisibility(View.VISIBLE);
                overlaySettled = false;
                break;
            case R.id.hats_2:
                overlay.setVisibility(View.VISIBLE);
                overlay.setImageResource(R.drawable.animal2);
                done.setVisibility(View.VISIBLE);
                done.startAnimation(animButtonDropA);
                layout_suit_dress_s.setVisibility(View.VISIBLE);
                overlaySettled = false;
                break;
            case R.id.hats_3:
                showInterstitialAd();
                overlay.setVisibility(View.VISIBLE);
                overlay.setImageResource(R.drawable.animal3);
                done.setVisibility(View.VISIBLE);
                done.startAnimation(animButtonDropA);
                layout_suit_dress_s.setVisibility(View.VISIBLE);
                overlaySettled = false;
                break;
            case R.id.hats_4:

                overlay.setVisibility(View.VISIBLE);
                overlay.setImageResource(R.drawable.animal4);
                done.setVisibility(View.VISIBLE);
                done.startAnimation(animButtonDropA);
                layout_suit_dress_s.setVisibility(View.VISIBLE);
                overlaySettled = false;
                break;
            case R.id.hats_5:
                showInterstitialAd();
                overlay.setVisibility(View.VISIBLE);
                overlay.setImageResource(R.drawable.animal5);
                done.setVisibility(View.VISIBLE);
                done.startAnimation(animButtonDropA);
                layout_suit_dress_s.setVisibility(View.VISIBLE);
                overlaySettled = false;
                break;
            case R.id.hats_6:

                overlay.setVisibility(View.VISIBLE);
                overlay.setImageResource(R.drawable.animal6);
                done.setVisibility(View.VISIBLE);
                done.startAnimation(animButtonDropA);
                layout_suit_dress_s.setVisibility(View.VISIBLE);
                overlaySettled = false;
                break;
            case R.id.hats_7:
                showInterstitialAd();
                overlay.setVisibility(View.VISIBLE);
                overlay.setImageResource(R.drawable.animal7);
                done.setVisibility(View.VISIBLE);
                done.startAnimation(animButtonDropA);
                layout_suit_dress_s.setVisibility(View.VISIBLE);
                overlaySettled = false;
                break;
            case R.id.hats_8:

                overlay.setVisibility(View.VISIBLE);
                overlay.setImageResource(R.drawable.animal8);
                done.setVisibility(View.VISIBLE);
                done.startAnimation(animButtonDropA);
                layout_suit_dress_s.setVisibility(View.VISIBLE);
                overlaySettled = false;
                break;
            case R.id.hats_9:
                showInterstitialAd();
                overlay.setVisibility(View.VISIBLE);
                overlay.setImageResource(R.drawable.animal9);
                done.setVisibility(View.VISIBLE);
                done.startAnimation(animButtonDropA);
                layout_suit_dress_s.setVisibility(View.VISIBLE);
                overlaySettled = false;
                break;
            case R.id.hats_10:
                overlay.setVisibility(View.VISIBLE);
                overlay.setImageResource(R.drawable.animal10);
                done.setVisibility(View.VISIBLE);
                done.startAnimation(animButtonDropA);
                layout_suit_dress_s.setVisibility(View.VISIBLE);
                overlaySettled = false;
                break;
            // Each tab makes its own frame VISIBLE and the other three INVISIBLE, which keeps
            // their layout space. Each tab also switches drawing caching on for ral1, as done and
            // takeScreenshot do before capturing.
            case R.id.image_1:
                frame1.setVisibility(View.VISIBLE);
                frame2.setVisibility(View.INVISIBLE);
                frame3.setVisibility(View.INVISIBLE);
                frame4.setVisibility(View.INVISIBLE);

                ral1.setDrawingCacheEnabled(true);
                break;
            case R.id.image_2:
                frame1.setVisibility(View.INVISIBLE);
                frame2.setVisibility(View.VISIBLE);
                frame3.setVisibility(View.INVISIBLE);
                frame4.setVisibility(View.INVISIBLE);

                ral1.setDrawingCacheEnabled(true);

                break;
            case R.id.image_3:
                frame1.setVisibility(View.INVISIBLE);
                frame2.setVisibility(View.INVISIBLE);
                frame3.setVisibility(View.VISIBLE);
                frame4.setVisibility(View.INVISIBLE);

                ral1.setDrawingCacheEnabled(true);

                break;
            case R.id.image_4:
                frame1.setVisibility(View.INVISIBLE);
                frame2.setVisibility(View.INVISIBLE);
                frame3.setVisibility(View.INVISIBLE);
                frame4.setVisibility(View.VISIBLE);

                ral1.setDrawingCacheEnabled(true);

                break;
            default:
                break;

        }
    }

    /**
     * Writes bitmap into a folder under the external storage root, creating the folder on demand,
     * and names the file from the current time in milliseconds. imagePath and savesSinceShare
     * change only when compress, flush and close all succeed, so a failed save leaves the previous
     * good file as the one share sends.
     */
    public void saveBitmap(Bitmap bitmap) {
        File dir = new File(Environment.getExternalStorageDirectory().toString()
                + "/Face Morphing Photo Editor/");

        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(dir, "IMG_" + System.currentTimeMillis() + ".png");
        FileOutputStream fos = null;

        try {
            fos = new FileOutputStream(file);
            // compress reports failure by returning false rather than throwing. Turning that into
            // an IOException sends it down the same failure path as a stream error; quality 100 is
            // the top of the 0 to 100 range.
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)) {
                throw new IOException("compress failed");
            }
            fos.flush();
            fos.close();
            // Share takes only a file that was written whole.
            imagePath = file;
            // Example: two saves then share sends the second file and resets the count to 0. A
            // further share press then shows the toast until another save succeeds.
            savesSinceShare++;
            Toast.makeText(this, "saved successfully", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
            // fos stays null when the stream could not be opened, so close is attempted only on a
            // stream that exists. A failure while closing is ignored because the failure toast
            // follows either way.
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException ignored) {
                }
            }
            Toast.makeText(this, "Picture could not be saved", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Enables caching on ral1 and returns its drawing cache, which is the view's own cache bitmap
     * rather than a copy. saveBitmap uses it at once, and caching stays switched on afterwards.
     */
    public Bitmap takeScreenshot() {
        ral1.setDrawingCacheEnabled(true);

        return ral1.getDrawingCache();
    }
}
