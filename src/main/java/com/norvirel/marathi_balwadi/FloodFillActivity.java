/*
 * Colouring screen that loads one of 25 bundled line drawings into a FloodFillDrawingView, lets
 * the user pick paint colours, and saves, shares or browses finished pictures. Save and share both
 * end in saveToGallery, which writes the current bitmap as a PNG under picturesDir. On Android 6
 * and later both first need the external-storage grant, requested with code 123 and resumed in
 * onRequestPermissionsResult. The shareRequested flag is the shared state that steers a write
 * toward the share chooser. onResume later deletes that shared copy, so the listing held in
 * savedFiles keeps only deliberate saves.
 */
package com.norvirel.marathi_balwadi;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.analytics.Tracker;

import com.flurry.android.FlurryAgent;

import app.tools.DirectoryReader;

import com.norvirel.marathi_balwadi.Utility.AnalyticsClass;
import com.norvirel.marathi_balwadi.Utility.FloodFillDrawingView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import com.google.android.gms.analytics.HitBuilders;

public class FloodFillActivity extends AppCompatActivity implements View.OnClickListener {

    //drawing view
    public FloodFillDrawingView drawingView;

    //painting buttons and current colour button
    public ImageButton newButton;
    public ImageButton saveButton;
    public ImageButton galleryButton;
    public ImageButton shareButton;
    public ImageButton selectedColorButton;
    /**
     * Save folder under the root of external storage, fixed at construction; every PNG from
     * saveBitmap lands here, and imageStore is given the same folder name.
     */
    public File picturesDir = new File (Environment.getExternalStorageDirectory() + "/MarathiKidsBalwadi/PaintingImages/");
    public String savedImagePath;
    /**
     * True from a share tap until the next onResume, a save tap or a failed write. While it is set,
     * a save opens the share chooser and skips the saved toast.
     */
    public boolean shareRequested;


    //image storage

    public DirectoryReader imageStore;
    /**
     * Latest listing from imageStore, refreshed in onResume and after a plain save; the gallery
     * button opens the gallery only while it is non-null.
     */
    public File[] savedFiles;

    //brush size
    public float brushSize;

    public int screenHeight;
    /**
     * Drawings indexed by the imgPosition extra, so valid positions run 0 to 24; position 0 loads
     * image1.
     */
    public int[] imageResIds = {R.drawable.image1,
                                R.drawable.image2,
                                R.drawable.image3,
                                R.drawable.image4,
                                R.drawable.image5,
                                R.drawable.image6,
                                R.drawable.image7,
                                R.drawable.image8,
                                R.drawable.image9,
                                R.drawable.image10,
                                R.drawable.image11,
                                R.drawable.image12,
                                R.drawable.image13,
                                R.drawable.image14,
                                R.drawable.image15,
                                R.drawable.image16,
                                R.drawable.image17,
                                R.drawable.image18,
                                R.drawable.image19,
                                R.drawable.image20,
                                R.drawable.image21,
                                R.drawable.image22,
                                R.drawable.image23,
                                R.drawable.image24,
                                R.drawable.image25};

    public int imagePosition;
    /**
     * Weight 1 lets the drawing view take the vertical space left in the LinearLayout; onCreate
     * then picks the margins from the screen height.
     */
    public LinearLayout.LayoutParams drawingParams;

    /**
     * Reads the picture index, sizes and loads the drawing view, marks the first colour as
     * selected, prepares the save folder and brush, and wires the four buttons. The launching
     * intent must carry an int extra imgPosition.
     */
    @Override

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flood_fill);

        //track activity screen
        trackScreen();
        Bundle bundle =  getIntent().getExtras();
        imagePosition =bundle.getInt("imgPosition");

        //get screen height
        DisplayMetrics displayMetrics = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // heightPixels is the display height in pixels and is used only to pick the drawing
        // margins below.
        screenHeight = displayMetrics.heightPixels;
        Log.e("screen height",String.valueOf(screenHeight));

        // initialize buttons
          newButton = (ImageButton) findViewById(R.id.new_btn);
          saveButton = (ImageButton) findViewById(R.id.save_btn);
          shareButton = (ImageButton) findViewById(R.id.share_btn);
          galleryButton=(ImageButton) findViewById(R.id.gallery_btn);

        //initialize drawing params
        drawingParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        drawingParams.weight = 1.0f;
        // Bounds are exclusive on both sides. A 1280-pixel screen gets 60/70 top and bottom
        // margins and a 1920-pixel one gets 120/140. Exactly 1400 or 1800 pixels, anything from
        // 2100 up and anything up to 1000 fall through to 30/40. Side margins stay 15.
        if (screenHeight > 1000 && screenHeight < 1400 ) {
            drawingParams.setMargins(15, 60, 15, 70);
        } else if (screenHeight > 1400 && screenHeight < 1800) {
            drawingParams.setMargins(15, 80, 15, 90);
        } else if (screenHeight > 1800 && screenHeight < 2100) {
            drawingParams.setMargins(15, 120, 15, 140);
        } else {
            drawingParams.setMargins(15, 30, 15, 40);
        }


        drawingView = (FloodFillDrawingView) findViewById(R.id.drawing);
        drawingView.setLayoutParams(drawingParams);
        // Passes the drawable resource id chosen by imagePosition to the view.
        drawingView.setBitmap(imageResIds[imagePosition]);

        //set painting activity default screen and default colour
        LinearLayout paintLayout = (LinearLayout) findViewById(R.id.paint_colors);
        // The first swatch in the paint_colors row starts as the selected one with the pressed
        // drawable; paintClicked later swaps drawables against this reference.
        selectedColorButton = (ImageButton) paintLayout.getChildAt(0);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
           selectedColorButton.setImageDrawable(getDrawable(R.drawable.paint_pressed));
        else
            selectedColorButton.setImageDrawable(getResources().getDrawable(R.drawable.paint_pressed));
        //make sure the save image directory exists
        ensureImageDirectory();
        //initialize image store
        imageStore = new DirectoryReader("/MarathiKidsBalwadi/PaintingImages");

        //drawing setup - brush size
        brushSize = getResources().getInteger(R.integer.small_size);
        drawingView.setBrushSize(brushSize);

        //not sharing yet
        shareRequested = false;

        //set button listeners
        newButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        galleryButton.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // On the first resume after a share attempt that produced a path, the shared PNG is
        // removed and the flag cleared, so a later resume does not delete a later save. On the
        // very first resume savedImagePath is still null and nothing is deleted.
        if (savedImagePath != null && shareRequested) {
            //share can be requested after save only

            //delete image once shared as only user saved images in gallery
            File shareFile = new File(savedImagePath);
            shareFile.delete();
            shareRequested = false;
        }
        //refresh saved gallery files list
        savedFiles = imageStore.listDirectory();
    }
    @Override
    public void onPause() {
        super.onPause();
    }
    @Override
    public void onDestroy() {
        // The view is released before super.onDestroy tears the activity down.
        drawingView.release();
        super.onDestroy();
    }


    /*********
     * Handler for the paint colour buttons: sets the chosen colour as the paint colour
     *
     * @param view Selected button view
     */


    public void paintClicked(View view) {

        // use chosen colour
        drawingView.setErase(false);

        // Erase mode is turned off on every swatch tap, but re-tapping the selected swatch changes
        // nothing else.
        if (view != selectedColorButton) {

            //update color
            ImageButton imgView = (ImageButton) view;
            // The colour string comes from the tapped view's tag, so every swatch needs a tag; a
            // swatch without one throws here because getTag returns null.
            String color = view.getTag().toString();
            drawingView.setColor(color);

            // Context.getDrawable exists from Lollipop on, and older versions use the Resources
            // call; the tapped swatch gets the pressed look and the old one returns to plain.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                imgView.setImageDrawable(getDrawable(R.drawable.paint_pressed));
                selectedColorButton.setImageDrawable(getDrawable(R.drawable.paint));
            }
            else {
                imgView.setImageDrawable(getResources().getDrawable(R.drawable.paint_pressed));
                selectedColorButton.setImageDrawable(getResources().getDrawable(R.drawable.paint));
            }


            // Updating the reference last keeps the old swatch reachable for the reset above.
            selectedColorButton = (ImageButton) view;
        }


    }

    @Override
    public void onClick(View view) {

        // Dispatches by view id for the four toolbar buttons; each branch first logs a Flurry
        // event.
        if (view.getId() == R.id.new_btn) {
            FlurryAgent.logEvent("Event_PaintingActivity_newImageBtn_clicked");
            AlertDialog.Builder newDialog = new AlertDialog.Builder(this);
            newDialog.setTitle("New Drawing");
            newDialog.setMessage("Start new drawing?");
            newDialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    // Yes clears the drawing through the view; Cancel leaves it untouched.
                    drawingView.startNew();
                    dialog.dismiss();
                }
            });
            newDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                }
            });
            newDialog.show();
        } else if (view.getId() == R.id.save_btn) {
            FlurryAgent.logEvent("Event_PaintingActivity_save_clicked");
            // A save tap cancels any share still pending, so the write that follows shows the
            // saved toast instead of the chooser.
            shareRequested = false;
            // Below Android 6 the manifest grant is enough and the confirmation dialog opens
            // directly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    // shouldShowRequestPermissionRationale is false both before the first request
                    // and after a permanent denial, so in either case the user first sees an
                    // explanation. Its OK button both requests the permission and opens this app's
                    // system settings page.
                    if (!shouldShowRequestPermissionRationale(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        showMessageDialog("You need to allow Permission To External Storage",
                                new DialogInterface.OnClickListener() {
                                    @TargetApi(Build.VERSION_CODES.M)
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                        requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},123);
                                        Intent intent = new Intent();
                                        intent.setAction(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                        intent.addCategory(Intent.CATEGORY_DEFAULT);
                                        intent.setData(Uri.parse("package:" + getPackageName()));
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                                        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                                        startActivity(intent);
                                    }
                                });

                        return;
                    }
                    // Otherwise the system dialog is shown; the result arrives in
                    // onRequestPermissionsResult, which saves without the confirmation dialog.
                    requestPermissions(new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 123);
                    return;

                }
                showSaveDialog();
            } else {
                showSaveDialog();
            }


        } else if (view.getId() == R.id.share_btn) {
            FlurryAgent.logEvent("Event_PaintingActivity_share_clicked");
            // Share goes through the same write as save, with the flag set so saveBitmap opens the
            // chooser instead of showing a toast.
            shareRequested = true;
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            {
                if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    //Show Information about why you need the permission
                    if(!shouldShowRequestPermissionRationale(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)){
                        // Same explanation dialog and settings shortcut as the save branch, with
                        // the same request code 123.
                        showMessageDialog("You need to allow Permission To External Storage",
                                new DialogInterface.OnClickListener() {
                                    @TargetApi(Build.VERSION_CODES.M)
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                        requestPermissions(new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE},123);
                                        Intent intent = new Intent();
                                        intent.setAction(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                        intent.addCategory(Intent.CATEGORY_DEFAULT);
                                        intent.setData(Uri.parse("package:" + getPackageName()));
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                                        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                                        startActivity(intent);
                                    }
                                });

                        return;
                    }
                    requestPermissions(new String[] {android.Manifest.permission.WRITE_EXTERNAL_STORAGE},123);
                    return;

                }
                // Sharing skips the save confirmation dialog and writes at once.
                saveToGallery();
            }
            else
            {
                saveToGallery();
            }


        } else if (view.getId() == R.id.gallery_btn) {
            FlurryAgent.logEvent("Event_PaintingActivity_gallery_clicked");
            // The gallery screen gets category 2; with no listing yet, a toast is shown instead.
            if(savedFiles != null){
                Intent intent = new Intent(this,ImageGalleryActivity.class);
                intent.putExtra("category", 2);
                startActivity(intent);
            }
            else
                Toast.makeText(FloodFillActivity.this,"No Images To Display",Toast.LENGTH_SHORT).show();
        }
    }

    //save the current drawing to the painting images folder
    public final void saveToGallery(){
        // The folder is checked again before writing, then saveBitmap writes the view's current
        // bitmap.
        ensureImageDirectory();
        String savedPath =
                saveBitmap(drawingView.getCurrentBitmap());
        // A null path means nothing was written. For a share the chooser has already been started
        // inside saveBitmap, so only a plain save refreshes the listing and shows the toast.
        if (savedPath != null && !shareRequested) {
            savedFiles = imageStore.listDirectory();
            Toast.makeText(getApplicationContext(), "Drawing saved to Gallery!", Toast.LENGTH_SHORT).show();
        }

    }
    /**
     * Handles only code 123, used by both save and share. On a grant it calls saveToGallery
     * directly, and shareRequested, still set from the tap, decides whether the result is shared.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 123: {

                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // permission was granted, save the drawing
                    saveToGallery();

                } else {

                    // permission denied
                    Toast.makeText(this, "To Save Image, You need to allow Permission To External Storage", Toast.LENGTH_SHORT).show();
                }

                break;
            }

            default:
                // Other request codes are passed on to the framework.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }


    /**
     * Sends savedImagePath to a share chooser as an image stream with a text body; saveBitmap sets
     * that path just before calling here.
     */
    public final void shareSavedImage() {

        File imageFile = new File(savedImagePath);
        Uri fileUri = Uri.parse("file://"+imageFile.getAbsolutePath());
        Intent shareIntent =new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        String shareBody="To download app use below link. \n https://play.google.com/store/apps/details?id=com.coloringapp.kids&hl=en";
        shareIntent.putExtra(Intent.EXTRA_TEXT,shareBody);
        shareIntent.putExtra(Intent.EXTRA_STREAM, fileUri);
        shareIntent.setType("image/*");
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(shareIntent, "Share image File"));

    }

    /**
     * Confirmation step for a plain save; Yes goes through the static saveDrawing helper to
     * saveToGallery, and Cancel just closes.
     */
    public final void showSaveDialog() {
           AlertDialog.Builder saveDialog = new AlertDialog.Builder(this);

            saveDialog.setTitle("Save Drawing");
            saveDialog.setMessage("Save drawing to Gallery?");
            saveDialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    saveDrawing(FloodFillActivity.this);
                }
            });
            saveDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                }
            });
            saveDialog.show();



    }


    /**
     * Writes bitmap as a PNG named after the current time in milliseconds, such as <millis>.png in
     * picturesDir, and returns its path. On success the path is also kept in savedImagePath, and
     * while shareRequested is set the share chooser starts before the method returns.
     */
    public final String saveBitmap(Bitmap bitmap) {
           if(bitmap != null){
               String file_path =picturesDir.getAbsolutePath() + "/"+System.currentTimeMillis() +".png";
               File file=new File(file_path);
               FileOutputStream fOut = null;
               try {
                   fOut = new FileOutputStream(file);
                   // Quality 100 has no effect for lossless PNG. compress reports false rather
                   // than throwing when encoding fails, so the result is checked after the stream
                   // is closed and turned into an IOException.
                   boolean written = bitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
                   fOut.flush();
                   fOut.close();
                   if (!written)
                       throw new IOException("PNG not written: " + file_path);
               } catch (Exception e) {
                   Log.e("imgException",e.getMessage());
                   // Nothing was saved, so no share is pending and no broken file is left behind.
                   file.delete();
                   shareRequested = false;
                   return null;
               }
               // getPath keeps the form built above from picturesDir's absolute path.
               String savedPath =file.getPath();
               savedImagePath = savedPath;
               // savedImagePath is set first because shareSavedImage reads it.
               if(shareRequested)
                   shareSavedImage();
               Log.e("ImagePath",savedPath);
               return savedPath;
           }

           // Null for a null bitmap or a failed write. saveToGallery treats null as nothing saved.
           return null;
    }

    /**
     * Two-button dialog: OK runs okListener and Cancel only dismisses.
     */
    public final void showMessageDialog(String message, DialogInterface.OnClickListener okListener)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(FloodFillActivity.this);
        builder.setMessage(message);
        builder.setPositiveButton("OK", okListener);
        builder.setNegativeButton("Cancel", null);
        builder.create().show();
    }

    /**
     * Static access to the drawing view of the given activity.
     */
    public static FloodFillDrawingView getDrawingView(FloodFillActivity context) {
        return context.drawingView;
    }

    /**
     * Static entry used by the save dialog's Yes button.
     */
    public static void saveDrawing(FloodFillActivity context) {
        context.saveToGallery();
    }

    //track page screen
    public void trackScreen() {
        // Sends one screen view hit under a fixed name through the app-wide tracker, so the
        // Application must be an AnalyticsClass.
        AnalyticsClass analyticsApplication = (AnalyticsClass) getApplication();
        Tracker defaultTracker = analyticsApplication.getTracker(AnalyticsClass.TrackerName.APP_TRACKER);
        defaultTracker.setScreenName("Coloring Page Activity Screen");
        defaultTracker.send(new HitBuilders.ScreenViewBuilder().build());
        // Advertising id collection is switched on after the hit is sent.
        defaultTracker.enableAdvertisingIdCollection(true);
    }

    /**
     * Creates the folder and any missing parents only when it does not exist; called from onCreate
     * and again before each write.
     */
    public void ensureImageDirectory() {
        if (!picturesDir.exists()) {
            picturesDir.mkdirs();

            File nomedia = new File(Environment.getExternalStorageDirectory() + "/MarathiKidsBalwadi/PaintingImages/");
            if (!nomedia.exists()) {

                try {
                    nomedia.createNewFile();
                    Log.e("Nomedia & imgfldr", "created successfully");
                } catch (IOException e) {

                    Log.e("nomedia exception", e.getMessage());

                }
            }

        }
    }


}
