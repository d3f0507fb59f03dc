/*
 * Lets a child trace English letters. A large letter image sits beside a DrawView canvas, a grid
 * of all 26 letters selects the shown letter, and left and right buttons step through them.
 * letterIndex is the position shared by the buttons, grid taps and speech, and currentImages holds
 * the active set, capital or small. Each change of letter from the buttons or the grid clears the
 * canvas, updates the large image and speaks the letter name through TextToSpeech. The buttons are
 * hidden at the first and last letter, which keeps letterIndex within 0 to 25.
 */
package com.norvirel.marathi_balwadi;

import android.content.Context;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.analytics.Tracker;

import com.norvirel.marathi_balwadi.Utility.AnalyticsClass;
import com.norvirel.marathi_balwadi.Utility.DrawView;

import java.util.Locale;
import com.google.android.gms.analytics.HitBuilders;

public class EnglishAlphabetsCanvasActivity extends AppCompatActivity implements TextToSpeech.OnInitListener {
    public ImageView letterImage;
    public GridView letterGrid;
    public Button leftButton;
    public Button rightButton;

    /**
     * Points at capitalLetterImages or smallLetterImages; onCreate replaces the initial array
     * before anything reads it.
     */
    public int[] currentImages = new int[26];

    /**
     * Shared position of the shown letter in currentImages and letterNames; it starts at 0.
     */
    public int letterIndex;

    public TextToSpeech tts;
    public DrawView drawCanvas;
    public String speechText;

    public int[] smallLetterImages = {
            R.drawable.a_small_list, R.drawable.b_small_list,
            R.drawable.c_small_list, R.drawable.d_small_list,
            R.drawable.e_small_list, R.drawable.f_small_list,
            R.drawable.g_small_list, R.drawable.h_small_list,
            R.drawable.i_small_list, R.drawable.j_small_list,
            R.drawable.k_small_list, R.drawable.l_small_list,
            R.drawable.m_small_list, R.drawable.n_small_list,
            R.drawable.o_small_list, R.drawable.p_small_list,
            R.drawable.q_small_list, R.drawable.r_small_list,
            R.drawable.s_small_list, R.drawable.t_small_list,
            R.drawable.u_small_list, R.drawable.v_small_list,
            R.drawable.w_small_list, R.drawable.x_small_list,
            R.drawable.y_small_list, R.drawable.z_small_list
    };

    public int[] capitalLetterImages = {
            R.drawable.a_list, R.drawable.b_list,
            R.drawable.c_list, R.drawable.d_list,
            R.drawable.e_list, R.drawable.f_list,
            R.drawable.g_list, R.drawable.h_list,
            R.drawable.i_list, R.drawable.j_list,
            R.drawable.k_list, R.drawable.l_list,
            R.drawable.m_list, R.drawable.n_list,
            R.drawable.o_list, R.drawable.p_list,
            R.drawable.q_list, R.drawable.r_list,
            R.drawable.s_list, R.drawable.t_list,
            R.drawable.u_list, R.drawable.v_list,
            R.drawable.w_list, R.drawable.x_list,
            R.drawable.y_list, R.drawable.z_list
    };

    /**
     * Used for both sets, so small letters are announced with the same names.
     */
    public String[] letterNames = {
            "A","B","C","D","E","F","G",
            "H","I","J","K","L","M","N",
            "O","P","Q","R","S","T","U",
            "V","W","X","Y","Z"
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_english_alphabets_canvas);

        drawCanvas =(DrawView)findViewById(R.id.signature_canvas);
        trackScreenView();
        Button btnClearCanvas = (Button) findViewById(R.id.clear_canvas_btn);
        leftButton=(Button) findViewById(R.id.btn_left);
        rightButton=(Button)findViewById(R.id.btn_right);
        letterGrid=(GridView)findViewById(R.id.gridview);
        letterImage=(ImageView)findViewById(R.id.img_letter);

        letterImage.setImageResource(capitalLetterImages[0]);
        // The grid and the tap images both use the capital set.
        letterGrid.setAdapter(new LetterImageAdapter(getApplicationContext(), capitalLetterImages, capitalLetterImages));
        currentImages=capitalLetterImages;
        // The first letter is shown, so there is nothing to step left to.
        leftButton.setVisibility(View.INVISIBLE);

        //Initiate Text to Speech returns onInit
        tts = new TextToSpeech(getApplicationContext(), EnglishAlphabetsCanvasActivity.this);


    }
    public void trackScreenView() {
        // Get tracker.
        Tracker t = ((AnalyticsClass) getApplication()).getTracker(AnalyticsClass.TrackerName.APP_TRACKER);
        // Set screen name.
        t.setScreenName("English Alphabets Activity Screen");

        // Send a screen view.
        t.send(new HitBuilders.ScreenViewBuilder().build());

        t.enableAdvertisingIdCollection(true);
    }

    /**
     * Switches to capital letters, resets to the first one and clears the canvas, without
     * speaking.
     */
    public void Big_Letter(View v){
        drawCanvas.createBitmap();
        drawCanvas.invalidate();
        letterImage.setImageResource(capitalLetterImages[0]);
        letterGrid.setAdapter(new LetterImageAdapter(getApplicationContext(), capitalLetterImages, capitalLetterImages));
        currentImages=capitalLetterImages;
        letterIndex=0;
        leftButton.setVisibility(View.INVISIBLE);
        rightButton.setVisibility(View.VISIBLE);
    }

    /**
     * Does the same as Big_Letter, using the small letter set.
     */
    public void Small_Letter(View v){
        drawCanvas.createBitmap();
        drawCanvas.invalidate();
        letterImage.setImageResource(smallLetterImages[0]);
        letterGrid.setAdapter(new LetterImageAdapter(getApplicationContext(), smallLetterImages, smallLetterImages));
        currentImages=smallLetterImages;
        letterIndex=0;
        leftButton.setVisibility(View.INVISIBLE);
        rightButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void onInit(int status) {
        if (status == TextToSpeech.SUCCESS) {
            // Indian English is requested; if the locale is missing or unsupported, only an error
            // is logged and the letter is still passed to speak.
            int result = tts.setLanguage(new Locale("en", "IN"));
            System.out.println("INITIALIZED----");
            tts.speak(letterNames[letterIndex], TextToSpeech.QUEUE_FLUSH, null);

            if (result == TextToSpeech.LANG_MISSING_DATA
                    || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                Log.e("error", "This Language is not supported");
            }

        } else {
            Log.e("error", "Initilization Failed!");
        }
    }

    /**
     * Null or empty text is replaced with a spoken prompt, so the engine always gets text.
     * QUEUE_FLUSH drops pending speech, so quick taps announce only the latest letter.
     */
    public final void speak(String s) {
        if (s == null || "".equals(s))
            s = "Please give some input.";

        tts.speak(s, TextToSpeech.QUEUE_FLUSH, null);
    }

    public void clear_canvas(View v){
        drawCanvas.createBitmap();
        drawCanvas.invalidate();
    }

    /**
     * Steps back one letter; the left button is hidden at index 0, which keeps taps from taking
     * letterIndex below 0. For example, from 1 it moves to 0, speaks "A" and hides the left
     * button.
     */
    public void click_left(View view){
        letterIndex--;
        rightButton.setVisibility(View.VISIBLE);
        drawCanvas.createBitmap();
        drawCanvas.invalidate();
        letterImage.setImageResource(currentImages[letterIndex]);
        speak(letterNames[letterIndex]);
        if(letterIndex == 0){
            leftButton.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Steps forward one letter; at 25, the last position of a 26-entry set, the right button is
     * hidden.
     */
    public void click_right(View view){
        letterIndex++;
        leftButton.setVisibility(View.VISIBLE);
        drawCanvas.createBitmap();
        drawCanvas.invalidate();
        letterImage.setImageResource(currentImages[letterIndex]);
        speak(letterNames[letterIndex]);
        if(letterIndex == currentImages.length-1){
            rightButton.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every return to the foreground and announces the letter shown.
        speak(letterNames[letterIndex]);
    }

    @Override
    public void onDestroy() {
        // Releases the engine before the activity is torn down.
        tts.shutdown();
        super.onDestroy();
    }

    /**
     * Builds one grid cell per letter image; a tap on a cell also updates the activity's shared
     * letter state.
     */
    public class LetterImageAdapter extends BaseAdapter {
        public Context context;
        public int[] imageSet;
        public int[] images;
        public LayoutInflater inflater = null;

        /**
         * gridImages fills the grid and sets the count; largeImages supplies the large image shown on tap. Every
         * caller passes the same array for both.
         */
        public LetterImageAdapter(Context c, int[] gridImages, int[] largeImages) {
            context = c;
            images = gridImages;
            imageSet = largeImages;
            inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return images.length;
        }

        @Override
        public Object getItem(int position) {
            // Items are identified only by their position.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            ViewHolder holder = new ViewHolder();
            View rowView = inflater.inflate(R.layout.small_grid_item_english_alphabets, null);
            holder.image = (ImageView) rowView.findViewById(R.id.imageView);
            holder.image.setImageResource(images[position]);

            holder.image.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v)
                {
                    drawCanvas.createBitmap();
                    drawCanvas.invalidate();
                    // Sets button visibility by the tapped position, matching how click_left and
                    // click_right treat the two ends.
                    if(position==0){
                        leftButton.setVisibility(View.INVISIBLE);
                        rightButton.setVisibility(View.VISIBLE);
                    }else if(position==images.length-1){
                        rightButton.setVisibility(View.INVISIBLE);
                        leftButton.setVisibility(View.VISIBLE);
                    }else{
                        leftButton.setVisibility(View.VISIBLE);
                        rightButton.setVisibility(View.VISIBLE);
                    }
                    // Updated before the image is set, so later button steps start from the tapped
                    // letter.
                    letterIndex=position;
                    letterImage.setImageResource(imageSet[letterIndex]);
                    speak(letterNames[position]);
                }
            });
            return rowView;
        }
        public class ViewHolder {
            public ImageView image;
        }
    }
}
