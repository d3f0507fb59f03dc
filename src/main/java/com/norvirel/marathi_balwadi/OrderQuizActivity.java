/*
 * Runs a number-ordering quiz. Each round draws four distinct digits from 1 to 9, shows them
 * shuffled in the question grid, and asks the child to tap them in ascending or descending order
 * into the answer grid. Digits are shown as Marathi numerals, and each tap is matched against
 * expectedAnswers at answerIndex. A correct tap fills the next answer slot and disables the tapped
 * question cell, while a wrong one marks that cell and vibrates. After the fourth correct tap a
 * praise sound and dialog appear, and a new round starts three seconds later.
 */
package com.norvirel.marathi_balwadi;

import android.app.FragmentManager;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.analytics.Tracker;
import app.adapters.OrderQuizAdapter;
import app.adapters.OrderQuizFeedbackAdapter;
import app.dialog.AnswerDialog;

import com.google.android.gms.ads.AdView;
import com.norvirel.marathi_balwadi.Utility.AnalyticsClass;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Random;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.analytics.HitBuilders;

public class OrderQuizActivity extends AppCompatActivity {

    public AdView adView;
    /**
     * randomNumbers keeps the draw order and feeds the question grid; sortedNumbers holds the same
     * four values in the chosen order and feeds the answer grid and expectedAnswers.
     */
    public ArrayList<Integer> randomNumbers,sortedNumbers;
    public ArrayList<String> expectedAnswers;
    /**
     * answerIndex is the next slot of sortedNumbers to fill, from 0 to 3. roundCount counts
     * finished rounds and gates checkAnswer.
     */
    public int answerIndex=0,roundCount=1;
    public GridView answerGrid,questionGrid;
    /**
     * answerDone is indexed by answer slot, while answerEnabled and answerWrong are indexed by
     * question-grid position; startRound rebuilds all three with four entries.
     */
    public ArrayList<Boolean> answerDone,answerEnabled,answerWrong;
    public TextView titleView;
    public Boolean ascendingOrder=true;
    public FragmentManager fragmentManager;
    public AnswerDialog resultDialog;
    public Handler handler=new Handler();

    /**
     * Base names of raw sound resources; the praise code picks one with the same index it uses for
     * the praise text.
     */
    public String audioNames[]={"khup_chaan","are_wa","apratim"};

    /**
     * Fills both lists with four distinct digits, then sorts sortedNumbers largest first by
     * swapping any later, larger value forward; for draws 3, 8, 1, 5 the result is 8, 5, 3, 1.
     */
    public void generateDescendingNumbers() {
        randomNumbers=new ArrayList<>();
        sortedNumbers=new ArrayList<>();
        while(randomNumbers.size()<4)
        {
            int num=randomDigit();
            // Repeats are rejected so the four tiles differ and the expected order has only one
            // answer.
            if(!randomNumbers.contains(num))
                randomNumbers.add(num);
        }
        sortedNumbers.addAll(randomNumbers);

        for(int i=0, n=sortedNumbers.size(); i<n; i++){
            for(int j=i+1;  j<n;  j++){
                if(sortedNumbers.get(i)<sortedNumbers.get(j)){
                    int temp = sortedNumbers.get(i);
                    sortedNumbers.set(i,sortedNumbers.get(j));
                    sortedNumbers.set(j,temp);
                }
            }
        }

    }

    /**
     * Each loop pass draws from 1 to 9 and overwrites number, so the result is the last draw, a
     * value from 1 to 9.
     */
    public int randomDigit(){
        int number=0;
        int numOfDigits=4;
        Random rnd = new Random();
        for(int i = 1; i < numOfDigits; i++) {
            number = rnd.nextInt(9) + 1;
        }
        return number;
    }

    public void updateAnswerGrid(){
        answerGrid.setAdapter(new OrderQuizAdapter(OrderQuizActivity.this,toMarathiNumbers(sortedNumbers),answerDone));
    }

    /**
     * Builds a new four-number round. expectedAnswers is refilled after both grids get their
     * adapters, and checkAnswer compares taps against it in order, from the first.
     */
    public void startRound(){
        System.out.println("order type "+ascendingOrder);
        // Reset so the first tap of the new round is matched against the first expected numeral.
        answerIndex=0;
        if(ascendingOrder) {
            generateAscendingNumbers();
            titleView.setText(getResources().getString(R.string.asc_order));
        }
        else {
            generateDescendingNumbers();
            titleView.setText(getResources().getString(R.string.desc_order));
        }
        answerDone=new ArrayList<>();
        answerEnabled=new ArrayList<>();
        answerWrong =new ArrayList<>();
        expectedAnswers=new ArrayList<>();
        for (int i=0;i<sortedNumbers.size();i++){
            answerDone.add(false);
            answerEnabled.add(true);
            answerWrong.add(false);
        }
        updateQuestionGrid();
        updateAnswerGrid();

        expectedAnswers.addAll(toMarathiNumbers(sortedNumbers));
    }

    public void updateQuestionGrid() {
        questionGrid.setAdapter(new OrderQuizFeedbackAdapter(OrderQuizActivity.this,toMarathiNumbers(randomNumbers), answerEnabled, answerWrong));
    }

    /**
     * Button handler for the order choice; any other view id returns without touching the round. A
     * valid choice resets the round count and draws a fresh round.
     */
    public void orderTypeClick(View view){
        switch (view.getId()){
            case R.id.btn_asc:
                ascendingOrder=true;
                break;

            case R.id.btn_desc:
                ascendingOrder=false;
                break;

            default:
                return;
        }
        roundCount=0;
        answerIndex=0;

        startRound();
    }

    public void checkAnswer(String text,int pos){
        if(roundCount <=10) {
            // Taps must come in sorted order: text is compared only with the numeral for the
            // current slot, not with any later one.
            if (expectedAnswers.get(answerIndex).equals(text)) {
                System.out.println("EqUAL");
                // answerDone takes the answer slot but answerEnabled takes the tapped grid
                // position, since the two grids list the numbers in different orders.
                answerDone.set(answerIndex, true);
                answerEnabled.set(pos, false);
                updateAnswerGrid();
                updateQuestionGrid();

                // All four numbers picked in order: praise, then start the next round
                if (answerIndex == 3) {
                    answerIndex = 0;

                    // Praise comes 500 ms after the last tap. nextInt(3) gives 0 to 2, and that
                    // one index picks both the sound and the message, so they match.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Random random=new Random();
                            int index = random.nextInt(3 - 0) + 0;
                            String[] msgArray= getResources().getStringArray(R.array.right_ans);
                            int soundId =
                                    getResources().getIdentifier(audioNames[index], "raw",
                                            OrderQuizActivity.this.getPackageName());
                            MediaPlayer player = MediaPlayer.create(OrderQuizActivity.this, soundId);
                            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
                            // The player releases itself when playback ends.
                            player.setOnCompletionListener(MediaPlayer::release);
                            player.start();
                            fragmentManager = getFragmentManager();
                            resultDialog = new AnswerDialog();
                            // Allowing state loss, as this may run after the screen has stopped.
                            fragmentManager.beginTransaction().add(resultDialog, "dialog").commitAllowingStateLoss();
                            resultDialog.setCancelable(false);
                            resultDialog.message = msgArray[index];
                        }
                    }, 500);

                    // At 3000 ms the dialog is dismissed and the next round is drawn, so the
                    // praise stays up for about two and a half seconds.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            resultDialog.dismissAllowingStateLoss();
                            startRound();
                        }
                    },3000);

                    // The count rises at once, before either delayed task runs.
                    roundCount++;
                } else {
                    answerIndex++;
                }
            } else {
                // The cell stays marked until the next round rebuilds answerWrong, and answerIndex
                // does not move, so the child retries the same slot.
                answerWrong.set(pos, true);
                updateQuestionGrid();

                Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                v.vibrate(100);
            }
        }
        // Once a finished round lifts the count to 11, it wraps to 0 in the same call.
        if(roundCount==11)
            roundCount=0;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.maths_order_quiz_activity);

        adView = (AdView) this.findViewById(R.id.adView);

        AdRequest adRequest = new AdRequest.Builder()
                .build();

        adView.loadAd(adRequest);

        trackScreenView();

        // The grids and title must be found before startRound, which sets adapters on both grids
        // and text on the title.
        answerGrid =(GridView)findViewById(R.id.grid_ans);
        questionGrid=(GridView)findViewById(R.id.grid_que);
        titleView=(TextView)findViewById(R.id.title);

        startRound();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The praise and the next round are not shown on a screen that has gone.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Same draw as the descending version, but it swaps when an earlier value is larger; for 3, 8,
     * 1, 5 it gives 1, 3, 5, 8.
     */
    public void generateAscendingNumbers() {
        randomNumbers=new ArrayList<>();
        sortedNumbers=new ArrayList<>();
        while(randomNumbers.size()<4)
        {
            int num=randomDigit();
            if(!randomNumbers.contains(num))
                randomNumbers.add(num);
        }
        sortedNumbers.addAll(randomNumbers);

        for(int i=0, n=sortedNumbers.size(); i<n; i++){
            for(int j=i+1;  j<n;  j++){
                if(sortedNumbers.get(i)>sortedNumbers.get(j)){
                    int temp = sortedNumbers.get(i);
                    sortedNumbers.set(i,sortedNumbers.get(j));
                    sortedNumbers.set(j,temp);
                }
            }
        }
    }

    /**
     * Maps each digit by its decimal string: 7 becomes "7", which is found in english_numbers, and
     * the entry at the same index of marathi_numbers is returned. The two arrays must line up and
     * contain every digit that can be drawn. Output keeps the input order.
     */
    public final ArrayList<String> toMarathiNumbers(ArrayList<Integer> numbers) {
        String englishNumbers[]=getResources().getStringArray(R.array.english_numbers);
        String marathiNumbers[]=getResources().getStringArray(R.array.marathi_numbers);
        ArrayList<String> marathiNumbersList=new ArrayList<>();
        for (int i=0;i<numbers.size();i++)
        {
            int num=numbers.get(i);
            String numStr = Integer.toString(num);
            int index = Arrays.asList(englishNumbers).indexOf(numStr);
            String marathi = marathiNumbers[index];

            marathiNumbersList.add(marathi);
        }
        return marathiNumbersList;
    }

    /**
     * Sends one screen-view hit to the app tracker on each onCreate and turns on advertising id
     * collection.
     */
    public void trackScreenView(){
        AnalyticsClass application = (AnalyticsClass) getApplication();
        Tracker tracker = application.getTracker(AnalyticsClass.TrackerName.APP_TRACKER);
        tracker.setScreenName("Order Quiz Activity Screen");

        tracker.send(new HitBuilders.ScreenViewBuilder().build());
        tracker.enableAdvertisingIdCollection(true);
    }
}
