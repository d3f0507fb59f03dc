/*
 * Runs a ten-round number quiz. Each round shows a random four-digit number in Marathi digits in a
 * disabled grid, and four option labels from the type_quiz array in random order. A right answer
 * passed to checkAnswer plays a random praise sound and shows a dialog after half a second, then
 * dismisses it and calls nextRound at three seconds; a wrong one vibrates. The round counter and
 * praisePending are shared between nextRound and checkAnswer. They keep a round from advancing
 * twice, and the eleventh call to nextRound shows the finish dialog instead of a new set.
 */
package com.norvirel.marathi_balwadi;

import android.app.FragmentManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.widget.GridView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.analytics.Tracker;
import app.adapters.QuizGridAdapter;
import app.adapters.QuizOptionAdapter;
import app.score.Option;
import app.dialog.AnswerDialog;
import app.dialog.ResetDialogFragment;

import com.google.android.gms.ads.AdView;
import com.norvirel.marathi_balwadi.Utility.AnalyticsClass;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Random;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.analytics.HitBuilders;

public class DecimalQuizActivity extends AppCompatActivity {

    public GridView numberGrid,optionGrid;
    public AdView adView;
    public String[] quizTypes;
    public AnswerDialog answerDialog;
    public ArrayList<Option> choices = new ArrayList<>();
    /**
     * Four distinct positions into quizTypes for the current round, in display order; each
     * nextRound builds a new list.
     */
    public ArrayList<Integer> choiceIndices;
    /**
     * Position in quizTypes of the right option; it starts at 0 and is changed here only through
     * setAnswerIndex.
     */
    public int answerIndex;
    public ResetDialogFragment finishDialog;
    public FragmentManager fragmentManager;
    /**
     * One more than the number of sets built so far; nextRound builds a set only while this is 1
     * to 10.
     */
    public int round=1;
    /**
     * True from the first right answer in a round until nextRound builds the next set.
     */
    public boolean praisePending;
    /**
     * Raw resource names looked up by name when a sound plays; checkAnswer picks index 0, 1 or 2.
     */
    public String[] praiseSounds={"khup_chaan","are_wa", "apratim"};
    /**
     * Created during construction on the main thread, so the posted praise and round change run on
     * the UI thread.
     */
    public Handler handler=new Handler();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.maths_decimal_quiz_activity);
        adView=(AdView)findViewById(R.id.adView);

        AdRequest adRequest = new AdRequest.Builder().build();

        adView.loadAd(adRequest);

        trackScreenView();

        numberGrid=(GridView)findViewById(R.id.gridView1);
        optionGrid=(GridView)findViewById(R.id.gridView2);

        // Must hold at least four labels, since every round shows positions 0 to 3 of this array.
        quizTypes=getResources().getStringArray(R.array.type_quiz);
        nextRound();

    }

    public void trackScreenView() {
        // Get tracker.
        Tracker t = ((AnalyticsClass) getApplication()).getTracker(AnalyticsClass.TrackerName.APP_TRACKER);
        // Set screen name.
        t.setScreenName("Decimal Quiz Activity Screen");

        // Send a screen view.
        t.send(new HitBuilders.ScreenViewBuilder().build());

        t.enableAdvertisingIdCollection(true);
    }

    /**
     * Returns a value from 0 to 3 that comes from the last of the loop's four draws.
     */
    public int pickRandomIndex() {
        int index = 0;
        int min = 0;
        int max = 4;
        Random rand = new Random();
        for (int i = 0; i < 4; ++i) {
            index = min +rand.nextInt(max);
        }

        return index;
    }

    /**
     * Rebuilds choices from choiceIndices, pairing each label with its quizTypes position, and
     * gives the option grid a new adapter.
     */
    public void showChoices() {
        choices.clear();

        for(int i = 0; i < choiceIndices.size(); ++i) {
            int index = choiceIndices.get(i);
            Option newChoice = new Option(quizTypes[index], index);
            choices.add(newChoice);
        }

        optionGrid.setAdapter(new QuizOptionAdapter(this, choices));
    }

    public void nextRound() {
        // Round is 11 only after the tenth set has been answered, so the finish dialog opens
        // then, before any set is built. It cannot be cancelled.
        if(round == 11){
            fragmentManager = getFragmentManager();
            finishDialog=new ResetDialogFragment();
            // Allowing state loss, as this may run after the screen has stopped.
            fragmentManager.beginTransaction().add(finishDialog,"dialog").commitAllowingStateLoss();
            finishDialog.setCancelable(false);

        }
        if(round <= 10){
            praisePending = false;
            choiceIndices = new ArrayList<>();
            // Draws from 0 to 3 and redraws repeats until all four are taken, so each round shows
            // the first four labels in shuffled order.
            while(choiceIndices.size() < 4) {
                int index = pickRandomIndex();
                if(!choiceIndices.contains(index))
                    choiceIndices.add(index);
            }

            showChoices();
            round++;
            // Disabled, so the number grid only displays the number and takes no taps.
            numberGrid.setEnabled(false);
            // For example, "3817" becomes a list of four Marathi digit strings, one per grid cell.
            numberGrid.setAdapter(new QuizGridAdapter(this,toMarathiDigits(generateRandomNumber())));
        }
    }

    /**
     * Compares the tapped label with quizTypes[answerIndex] and returns whether they match; a
     * match also schedules praise at 500 ms and the next round at 3000 ms on the shared handler.
     */
    public Boolean checkAnswer(String result) {

        Boolean isCorrect = false;
        if(result.equals(quizTypes[answerIndex])) {
            isCorrect = true;
            // A second right tap before the next round brings no second praise or round.
            if(praisePending) return isCorrect;
            praisePending = true;

            // index picks both the sound and the message, so right_ans needs at least three messages
            // in the same order as praiseSounds.
            handler.postDelayed(
                    new Runnable() {
                        public void run() {

                            Random randomGen = new Random();
                            int index = randomGen.nextInt(3) + 0;
                            String[] messageString = getResources().getStringArray(R.array.right_ans);

                            int soundId = getResources().getIdentifier(praiseSounds[index], "raw", getPackageName());
                            MediaPlayer player = MediaPlayer.create(DecimalQuizActivity.this, soundId);
                            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
                            // Each player releases itself when its sound ends.
                            player.setOnCompletionListener(MediaPlayer::release);
                            player.start();

                            fragmentManager = getFragmentManager();
                            answerDialog = new AnswerDialog();
                            fragmentManager.beginTransaction().add(answerDialog, "dialog").commitAllowingStateLoss();
                            answerDialog.setCancelable(false);
                            answerDialog.message = messageString[index];
                        }
                    },500);
            handler.postDelayed(
                    new Runnable() {
                        public void run() {
                            // Relies on the 500 ms task having already run and set answerDialog.
                            answerDialog.dismissAllowingStateLoss();
                            nextRound();
                        }
                    },3000);
        }
        else {
            Vibrator vibrator = (Vibrator)this.getSystemService(VIBRATOR_SERVICE);
            // A 100 ms buzz marks a wrong tap; the round stays the same.
            vibrator.vibrate(100);
        }
        return isCorrect;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The praise and the next round are not shown on a screen that has gone.
        handler.removeCallbacksAndMessages(null);
    }

    public void setAnswerIndex(int index) {
        answerIndex = index;
    }

    // Maps each English digit of the input to its Marathi digit
    public final ArrayList<String> toMarathiDigits(String inputString) {
        // Each character becomes a one-character string so it can be looked up in english_numbers.
        char[] charArray = inputString.toCharArray();
        String[] arrayInput = new String[charArray.length];
        for (int i = 0; i < charArray.length; i++) {
            arrayInput[i] = String.valueOf(charArray[i]);
        }
        String[] arrayInMarathi;
        String[] arrayInEnglish;
        arrayInEnglish = getResources().getStringArray(R.array.english_numbers);
        arrayInMarathi = getResources().getStringArray(R.array.marathi_numbers);
        ArrayList<String> arrayOut = new ArrayList<String>();
        for (String s : arrayInput) {
            // The character's position in english_numbers selects the Marathi digit at the same
            // position; a character that is not found gives -1 and throws
            // ArrayIndexOutOfBoundsException.
            arrayOut.add(arrayInMarathi[Arrays.asList(arrayInEnglish).indexOf(s)]);
        }
        return arrayOut;
    }


    /**
     * Builds four digits, each from 1 to 9, since nextInt(9) gives 0 to 8 and then 1 is added; for
     * example, draws of 3, 8, 1 and 7 give "3817". Zero never appears.
     */
    public String generateRandomNumber() {
        Random r = new Random();
        int lowerBound = 1;
        int upperBound = 10;

        String randomNumSum = "";

        for (int i = 1; i <= 4; i++) {
            int randomNumber = r.nextInt(upperBound - lowerBound) + lowerBound;
            randomNumSum = randomNumSum + Integer.toString(randomNumber);
        }
        return randomNumSum;
    }

}
