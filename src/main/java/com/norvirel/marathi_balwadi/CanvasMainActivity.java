/*
 * Runs a letter-tracing screen. A category id from the launching intent picks one folder name, and
 * loadBarakhadi fills the items list from the database and lists the audio files in the matching
 * asset folder. Tapping a grid cell, or stepping with the left and right buttons, sets
 * currentPosition, shows that item in the large text view, refreshes the drawing canvas and plays
 * the asset file at the same index. Items and sounds are paired only by position, so the nth file
 * in the folder listing is played for the nth database row. The left and right buttons are hidden
 * at the first and last index to keep currentPosition inside the list.
 */
package com.norvirel.marathi_balwadi;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.database.DatabaseAccess;

import com.norvirel.marathi_balwadi.Utility.DrawView;

import java.io.IOException;
import java.util.ArrayList;

public class CanvasMainActivity extends AppCompatActivity {

    public ArrayList<String> items;

    public int categoryId;
    /**
     * Index i here corresponds to categoryId i and to database type i + 1.
     */
    public String[] folderNames;
    public int[] backgroundImages;
    public String folderPath;


    public DrawView signatureCanvas;
    public GridView gridView;
    public MediaPlayer mediaPlayer;
    public DatabaseAccess dataHelper;
    /**
     * Starts at 0, the int default, which is why onCreate hides the left button.
     */
    public int currentPosition;

    public Button leftButton;
    public Button rightButton;

    public TextView dottedImageText;

    public CanvasMainActivity() {
        String[] letters = {"\u0905", "\u0915", "\u0916", "\u0917", "\u0918", "\u091a", "\u091b", "\u091c", "\u091d",
                "\u091f", "\u0920", "\u0921", "\u0922", "\u0923", "\u0924", "\u0925", "\u0926", "\u0927", "\u0928",
                "\u092a", "\u092b", "\u092c", "\u092d", "\u092e", "\u092f", "\u0930", "\u0932", "\u0935", "\u0936",
                "\u0937", "\u0938", "\u0939", "\u0933", "\u0915\u094d\u0937", "\u091c\u094d\u091e"};

        // Folders name of barkhadi
        folderNames = new String[]{"aaa", "a", "b", "c", "d1", "e", "f", "g", "h", "i1", "j", "k", "l", "m", "n", "o", "p", "q", "r", "s", "t", "u", "v1", "w", "x", "y", "z", "aa", "bb", "cc", "dd", "ee", "ff", "gg", "hh"};

        // Cycles through five drawables, one entry per folder name, and is handed to GridAdapter.
        backgroundImages = new int[]{R.drawable.barakhadi_main_bg1, R.drawable.barakhadi_main_bg2, R.drawable.barakhadi_main_bg3,
                R.drawable.barakhadi_main_bg4, R.drawable.barakhadi_main_bg5, R.drawable.barakhadi_main_bg1,
                R.drawable.barakhadi_main_bg2, R.drawable.barakhadi_main_bg3, R.drawable.barakhadi_main_bg4,
                R.drawable.barakhadi_main_bg5, R.drawable.barakhadi_main_bg1, R.drawable.barakhadi_main_bg2,
                R.drawable.barakhadi_main_bg3, R.drawable.barakhadi_main_bg4, R.drawable.barakhadi_main_bg5,
                R.drawable.barakhadi_main_bg1, R.drawable.barakhadi_main_bg2, R.drawable.barakhadi_main_bg3,
                R.drawable.barakhadi_main_bg4, R.drawable.barakhadi_main_bg5, R.drawable.barakhadi_main_bg1,
                R.drawable.barakhadi_main_bg2, R.drawable.barakhadi_main_bg3, R.drawable.barakhadi_main_bg4,
                R.drawable.barakhadi_main_bg5, R.drawable.barakhadi_main_bg1, R.drawable.barakhadi_main_bg2,
                R.drawable.barakhadi_main_bg3, R.drawable.barakhadi_main_bg4, R.drawable.barakhadi_main_bg5,
                R.drawable.barakhadi_main_bg1, R.drawable.barakhadi_main_bg2, R.drawable.barakhadi_main_bg3,
                R.drawable.barakhadi_main_bg4, R.drawable.barakhadi_main_bg5,};


    }

    /**
     * Filled by loadBarakhadi. playAudioFile indexes it with currentPosition, so it has to be
     * loaded before onResume plays the first sound.
     */
    public String[] assetFiles; //Accessing AssetsFile to play audio

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_canvas);


        //find view by id
        signatureCanvas = (DrawView) findViewById(R.id.signature_canvas);
        gridView = (GridView) findViewById(R.id.gridview);
        // One player is reused for every sound and released in onDestroy.
        mediaPlayer = new MediaPlayer();


        //Intent Id
        categoryId = getIntent().getIntExtra("id", 0);
        dottedImageText = (TextView) findViewById(R.id.dotted_img);

        //  database call
        dataHelper = DatabaseAccess.getInstance(this);

        //Array list
        items = new ArrayList<>();

        //Buttons Initialize
        Button clearCanvasBtn = (Button) findViewById(R.id.clear_canvas_btn);
        leftButton = (Button) findViewById(R.id.btn_left);
        rightButton = (Button) findViewById(R.id.btn_right);

        // Needs dataHelper, gridView and dottedImageText assigned first, since it uses all three.
        loadBarakhadi();

        //Visibility
        leftButton.setVisibility(View.GONE);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Plays the current item's sound each time the screen comes to the foreground, including
        // right after onCreate.
        playAudioFile(folderPath, currentPosition);
    }

    @Override
    public void onDestroy() {
        // Releases the player's native resources before the activity is torn down; the player
        // cannot be used after this.
        mediaPlayer.release();
        super.onDestroy();
    }


    //Clear Canvas
    public void clear_canvas(View view) {

        signatureCanvas.createBitmap();
        signatureCanvas.invalidate();
    }

    public void click_left(View view) {

        // There is no lower-bound check here; the method relies on the left button being hidden at
        // index 0 to keep the index from going negative.
        currentPosition = currentPosition - 1;

        //Play audio when click on Left Button
        rightButton.setVisibility(View.VISIBLE);
        signatureCanvas.createBitmap();
        signatureCanvas.invalidate();
        dottedImageText.setText(items.get(currentPosition));

        // Example: stepping from 1 to 0 hides the left button, while the right one has just been
        // made visible.
        if (currentPosition == 0) {
            leftButton.setVisibility(View.GONE);
        }
        playAudioFile(folderPath, currentPosition);
    }

    public void click_right(View view) {

        // Mirrors click_left and relies on the right button being hidden at the last index.
        currentPosition = currentPosition + 1;

        //Play audio when click on Right Button
        leftButton.setVisibility(View.VISIBLE);
        signatureCanvas.createBitmap();
        signatureCanvas.invalidate();
        dottedImageText.setText(items.get(currentPosition));

        // With 12 items, reaching index 11 hides the right button.
        if (currentPosition == items.size() - 1) {
            rightButton.setVisibility(View.GONE);
        }
        playAudioFile(folderPath, currentPosition);
    }

    //Method for accessing Assets File MP3
    public static void playAudio(CanvasMainActivity activity, String folderPath, int currentPosition) {
        // Static entry point, so the grid listener can start playback by passing the outer
        // activity explicitly.
        activity.playAudioFile(folderPath, currentPosition);
    }


    /**
     * Opens folderPath plus the asset name at currentPosition. In both branches it resets the
     * player, loads that file, and prepares and starts it synchronously; a sound already playing
     * is stopped first. The descriptor is closed once the player is prepared. An IOException is
     * printed and swallowed, so the screen stays up without sound. An index past the end of
     * assetFiles is not an IOException and is not caught here.
     */
    public final void playAudioFile(String folderPath, int currentPosition) {
        try {
            AssetFileDescriptor assetFileDescriptor = getAssets().openFd(folderPath + assetFiles[currentPosition]);
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
                mediaPlayer.reset();
                mediaPlayer.setDataSource(assetFileDescriptor.getFileDescriptor(), assetFileDescriptor.getStartOffset(), assetFileDescriptor.getLength());
                mediaPlayer.prepare();
                mediaPlayer.start();
            } else {
                mediaPlayer.reset();
                mediaPlayer.setDataSource(assetFileDescriptor.getFileDescriptor(), assetFileDescriptor.getStartOffset(), assetFileDescriptor.getLength());
                mediaPlayer.prepare();
                mediaPlayer.start();
            }
            assetFileDescriptor.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    // Adapter for grid view display
    public class GridAdapter extends BaseAdapter {
        public Context context;
        public ArrayList<String> items;
        public LayoutInflater inflater = null;

        /**
         * Keeps the list reference it is given, which loadBarakhadi also stores in the activity's
         * items field.
         */
        public GridAdapter(Context context, ArrayList<String> items, int backgroundImages[]) {
            this.context = context;
            this.items = items;
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        public class ViewHolder {
            public TextView label;

        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself, not the item string.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View vi = convertView;
            final ViewHolder holder;
            // Inflates only when no recycled view is offered, and caches the label in a ViewHolder
            // tag so recycled cells skip findViewById.
            if (convertView == null) {
                vi = inflater.inflate(R.layout.small_grid_item, null);
                holder = new ViewHolder();
                holder.label = (TextView) vi.findViewById(R.id.barakhadi_text);
                vi.setTag(holder);

            } else
                holder = (ViewHolder) vi.getTag();


            holder.label.setText(items.get(position));
            // A new listener is attached on every bind, replacing the earlier one, so a recycled
            // cell reports the position it now shows.
            holder.label.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The first position hides left, the last hides right, and any other shows
                    // both. Example: with 12 items, tapping position 11 shows left and hides
                    // right.
                    if (position == 0) {
                        leftButton.setVisibility(View.GONE);
                        rightButton.setVisibility(View.VISIBLE);
                    } else if (position == items.size() - 1) {
                        rightButton.setVisibility(View.GONE);
                        leftButton.setVisibility(View.VISIBLE);
                    } else {
                        leftButton.setVisibility(View.VISIBLE);
                        rightButton.setVisibility(View.VISIBLE);
                    }

                    // Updates the shared index that click_left and click_right step from.
                    currentPosition = position;
                    System.out.println("Grid Position Adapter " + currentPosition);
                    dottedImageText.setText(items.get(position));
                    playAudio(CanvasMainActivity.this, folderPath, currentPosition);
                    signatureCanvas.createBitmap();
                    signatureCanvas.invalidate();

                }
            });


            return vi;
        }
    }

    //Call Method for Barakhadi
    public void loadBarakhadi() {
        // Walks every folder index but acts only where it equals categoryId, so an id outside the
        // folder range loads nothing and leaves items empty. The database type is one-based:
        // categoryId 0 reads type 1 and plays from folder "aaa/". The database is opened and
        // closed around the single query.
        for (int i = 0; i < folderNames.length; ++i) {
            if (categoryId == i) {
                try {
                    dataHelper.openDatabase();
                    items = dataHelper.getDataByType(i + 1);
                    System.out.println("***BARAKHADI = " + items);
                    dataHelper.close();
                    // If listing the assets throws, the adapter and text setup are skipped, even
                    // though items has already been replaced.
                    assetFiles = getAssets().list(folderNames[i]);
                    folderPath = folderNames[i] + "/";
                    gridView.setAdapter(new GridAdapter(getApplicationContext(), items, backgroundImages));
                    dottedImageText.setText(items.get(0));

                } catch (IOException e) {
                    System.out.println("Erroe is" + e);
                }
            }
        }
    }

}
