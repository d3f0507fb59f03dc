/*
 * Runs a picture-pair memory game whose size grows with a saved level. onCreate gathers image
 * paths from eight asset folders and reads the screen size and saved preferences. It then calls
 * setupBoard, which sizes the grid and deals currentLevel pairs of shuffled image indices. Each
 * tap in onItemClick flips a card, and after a second card the grid stops listening until
 * checkMatch keeps or flips back the pair 1500 ms later. When every card is matched, checkMatch
 * stores the best move count, advances and saves the level, shows a praise dialog with audio, and
 * a delayed runnable rebuilds the board.
 */
package com.norvirel.marathi_balwadi;

import android.app.FragmentManager;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.analytics.Tracker;
import app.adapters.ImageFlipAdapter;
import app.dialog.AnswerDialog;

import com.google.android.gms.ads.AdView;
import com.norvirel.marathi_balwadi.Utility.AnalyticsClass;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.analytics.HitBuilders;

public class MemoryGameActivity extends AppCompatActivity implements AdapterView.OnItemClickListener {
    public int screenHeight;
    public int screenWidth;
    public GridView gridView;
    public int cardSize;

    /**
     * Deck as indices into imagePaths, each index present twice; a grid position is an index into
     * this list, whose size is currentLevel * 2.
     */
    public ArrayList<Integer> cards = new ArrayList<Integer>();
    /**
     * flippedCount is the number of cards turned this turn; the delayed check resets it to 0.
     */
    public int columns = 2, flippedCount = 0;
    public ImageFlipAdapter gridAdapter;

    public LinearLayout.LayoutParams gridParams;

    /**
     * Number of pairs on the board. Static, so every instance shares it.
     */
    public static int currentLevel;
    /**
     * Counts every tap on the grid, including taps on matched or already-open cards; setupBoard
     * resets it to 0.
     */
    public int moves;
    public ArrayList<String> imagePaths;
    public String[] categories;
    public boolean isMatch;
    public TextView tapText, bestMovesText;
    public Handler handler;
    public ArrayList<ViewFlipper> flippers;
    /**
     * selectedPositions holds the grid positions opened this turn. matchedPositions holds every
     * position already paired, and reaching currentLevel * 2 entries ends the level.
     */
    public ArrayList<Integer> selectedPositions, matchedPositions;
    public MediaPlayer mediaPlayer;
    public AnswerDialog resultDialog;
    public FragmentManager fragmentManager;
    public SharedPreferences bestTapPrefs;
    public SharedPreferences.Editor bestTapEditor;
    /**
     * Preference key for the current level's best move count, e.g. "bestTapCount6" at level 6;
     * setupBoard sets it.
     */
    public String bestTapKey;

    public SharedPreferences gamePrefs;
    public SharedPreferences.Editor gameEditor;
    public String[] audioNames;
    public AdView adView;
    public Runnable pendingRunnable;

    /**
     * Returns a value in the inclusive range i..j, e.g. (0, 5) gives 0 to 5. Needs j >= i: with i
     * = 0 and j = -1 the bound is 0 and nextInt throws IllegalArgumentException.
     */
    public static int randomBetween(int i, int j) {
        Random random = new Random();
        return i + random.nextInt((j - i) + 1);
    }

    public void trackScreen() {

        AnalyticsClass application = (AnalyticsClass) getApplication();
        Tracker t = application.getTracker(AnalyticsClass.TrackerName.APP_TRACKER);
        t.setScreenName("Memory Game Activity Screen");
        t.send(new HitBuilders.ScreenViewBuilder().build());
        t.enableAdvertisingIdCollection(true);
    }

    /**
     * Compares the image indices at the first two selected positions, so the list must hold at
     * least two entries. Either way it clears the list before returning whether they matched.
     */
    public boolean checkMatch(ArrayList<Integer> selectedPositions) {

        if (cards.get(selectedPositions.get(0)).equals(cards.get(selectedPositions.get(1)))) {
            matchedPositions.add(selectedPositions.get(0));
            matchedPositions.add(selectedPositions.get(1));
            gridView.setClickable(true);
            Log.e("Contains list size: ", String.valueOf(matchedPositions.size()));
            // All cards are paired, so this branch records the score, moves to the next level and
            // schedules praise and a new board.
            if (matchedPositions.size() == currentLevel * 2) {
                // bestTapKey still names the level just finished, because currentLevel changes
                // only below. A stored 0 means no record yet, so the first finish of a level
                // always saves.
                int bestMoves = bestTapPrefs.getInt(bestTapKey, 0);
                if (moves < bestMoves || bestMoves == 0) {
                    bestTapEditor.putInt(bestTapKey, moves);
                    bestTapEditor.commit();
                }

                // Level steps run 2, 3, 4, 6, 8, 10, then back to 2. Below 4 adds one and 4 to 9
                // adds two; 10 fails the first test and the second branch wraps it to 2.
                if (currentLevel >= 4 && currentLevel < 10) {
                    currentLevel = currentLevel + 2;
                } else if (currentLevel >= 8) {
                    currentLevel = 2;
                } else {
                    currentLevel = currentLevel + 1;
                }

                // Saved under "gameLevel", which setupBoard reads, so the rebuilt board and the
                // next launch both use the new level.
                gameEditor.putInt("gameLevel", currentLevel);
                gameEditor.commit();

                handler.postDelayed(new Runnable() {
                    public void run() {
                        Random rand = new Random();
                        // An index from 0 to 2 picks a message from right_ans and the audio name
                        // at the same index, so both need at least three entries.
                        int randomNum = rand.nextInt((2 - 0) + 1) + 0;
                        String[] answers = getResources().getStringArray(R.array.right_ans);

                        fragmentManager = getFragmentManager();
                        resultDialog = new AnswerDialog();
                        // Allows state loss: the level may end after the player has left.
                        fragmentManager.beginTransaction().add(resultDialog, "dialog").commitAllowingStateLoss();
                        resultDialog.setCancelable(false);
                        resultDialog.message = answers[randomNum];// set text

                        String audioName = audioNames[randomNum];
                        // Looks the raw resource up by name; any previous player is released
                        // before a new one replaces it.
                        int resID = getResources().getIdentifier(audioName, "raw", getPackageName());
                        if (mediaPlayer != null) {
                            mediaPlayer.release();
                        }
                        mediaPlayer = MediaPlayer.create(MemoryGameActivity.this, resID);
                        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                        mediaPlayer.start();
                    }
                }, 500);

                // onBackPressed cancels this reset with the other queued runnables. It fires
                // at 3000 ms, which is 2500 ms after the dialog was posted.
                pendingRunnable = new Runnable() {
                    @Override
                    public void run() {
                        resultDialog.dismissAllowingStateLoss();
                        setupBoard();
                    }
                };

                handler.postDelayed(pendingRunnable, 3000);
            }
            selectedPositions.clear();
            return true;
        } else {
            selectedPositions.clear();
            return false;
        }
    }

    @Override
    public void onBackPressed() {

        // Cancels the queued runnables and releases the player before the activity leaves. This
        // stops a delayed praise or board reset from running afterwards.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }

        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
        }
        super.onBackPressed();

    }

    @SuppressWarnings("deprecation")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_memory_game);

        //Setting up banner ads
        adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        trackScreen();

        // Fallback only: setupBoard replaces it with the saved "gameLevel" when one exists.
        currentLevel = 2;
        bestTapPrefs = getSharedPreferences("BEST_TAP_COUNT_PREFERENCE", MODE_PRIVATE);
        bestTapEditor = bestTapPrefs.edit();
        gamePrefs = getSharedPreferences("gamePreference", MODE_PRIVATE);
        gameEditor = gamePrefs.edit();

        // Pixel size of the display, which setupBoard uses to size cards, so it is read before
        // setupBoard runs.
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        screenHeight = metrics.heightPixels;
        screenWidth = metrics.widthPixels;
        System.out.println("ScreenWidth " + screenWidth + " ScreenHeight " + screenHeight);

        imagePaths = new ArrayList<>();
        audioNames = new String[]{"khup_chaan", "are_wa", "apratim"};
        categories = new String[]{"animal", "bird", "flower", "fruit", "vehicle", "vegetable", "electronics", "sport"};

        for (int i = 0; i < categories.length; i++) {
            try {
                String[] files = getAssets().list(categories[i]);
                for (int j = 0; j < files.length; j++) {
                    String path = "file:///" + "android_asset" + "/" + categories[i] + "/" + files[j];
                    if (path != null) {
                        imagePaths.add(path);
                    }
                }
            } catch (IOException e) {
                System.out.println("IOException " + e.getMessage());
            }
        }

        gridView = (GridView) findViewById(R.id.gridView1);
        tapText = (TextView) findViewById(R.id.tapText);
        bestMovesText = (TextView) findViewById(R.id.bestTapText);

        // The handler and lists are created before setupBoard because it clears the lists, and all
        // delayed work is posted to this handler.
        handler = new Handler();
        matchedPositions = new ArrayList<Integer>();
        flippers = new ArrayList<ViewFlipper>();
        selectedPositions = new ArrayList<Integer>();
        setupBoard();
    }

    /**
     * A tap on a face-down card turns it to child 1 and records it. On the second card the item
     * listener is removed and the grid made unclickable, so further taps are ignored until the
     * check 1500 ms later restores the listener. If that check completes the level, praise follows
     * 2000 ms and the new board 4500 ms after the second tap.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterview, View view, int position, long id) {
        moves++;
        tapText.setText("Moves : " + String.valueOf(moves));
        ViewFlipper flipper = (ViewFlipper) view.findViewById(R.id.flipper1);

        // Matched cards stay face up; the tap still counts as a move but flips nothing.
        if (matchedPositions.contains(position)) {
            gridView.getChildAt(position).setClickable(false);
        } else {
            gridView.setOnItemClickListener(this);
            int flipperIndex = flipper.getDisplayedChild();
            Log.e("Current flipper:", String.valueOf(flipperIndex));
            // Only a face-down card (child 0) can be opened, so tapping an open card again adds no
            // second selection.
            if (flipperIndex == 0 && flippedCount < 3) {
                flipper.setDisplayedChild(1);
                flippers.add(flipper);
                selectedPositions.add(position);
                flippedCount++;
                Log.e("i :", String.valueOf(flippedCount));
            }

            if (flippedCount == 2) {
                gridView.setOnItemClickListener(null);
                gridView.setClickable(false);
                pendingRunnable = new Runnable() {
                    @Override
                    public void run() {
                        gridView.setClickable(true);
                        gridView.setOnItemClickListener(null);
                        isMatch = checkMatch(selectedPositions);
                        // On a mismatch both recorded flippers turn back to child 0, while matched
                        // ones stay open.
                        if (!isMatch) {
                            for (ViewFlipper fp : flippers) {
                                fp.setDisplayedChild(0);
                            }
                        }
                        selectedPositions.clear();
                        gridView.setOnItemClickListener(MemoryGameActivity.this);
                        flippedCount = 0;
                        flippers.clear();
                    }
                };
                handler.postDelayed(pendingRunnable, 1500);
            }

        }
    }

    /**
     * Reads the saved level and resets the move counter and best-move label. It then sizes the
     * grid, deals currentLevel distinct image indices twice each and shuffles them.
     */
    public void setupBoard() {
        currentLevel = gamePrefs.getInt("gameLevel", currentLevel);
        bestTapKey = "bestTapCount" + currentLevel;
        moves = 0;
        tapText.setText("Moves : " + String.valueOf(moves));
        bestMovesText.setText("Best Moves : " + String.valueOf(bestTapPrefs.getInt(bestTapKey, 0)));
        gridView.setOnItemClickListener(this);
        // Large boards size cards by width: level 6 gives 3 columns, while 8 and 10 give 4. For
        // level 10 on a 1080 px wide screen, rows = 20 / 4 = 5, spacing is 50 and each card is
        // (1080 - 30 - 50) / 4 = 250.
        if (currentLevel > 4) {
            if (currentLevel >= 8) {
                columns = 4;
            } else {
                columns = currentLevel / 2;
            }
            gridView.setNumColumns(columns);
            int rows = (currentLevel * 2) / columns;
            if (rows <= columns) {
                rows = columns;
            }
            int horizontalSpace = 10 * rows;
            cardSize = (screenWidth - 30 - (horizontalSpace)) / columns;


            gridParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            gridParams.setMargins(10, 20, 10, 0);

        } else {
            // Small boards use two columns and size cards by height. On a 1920 px tall screen,
            // level 2 gives 1920 / 4 = 480, level 3 gives 1920 / 5 = 384 and level 4 gives 1920 /
            // 7 = 274.
            columns = 2;
            gridView.setNumColumns(columns);
            cardSize = screenHeight / (currentLevel * 2);
            if (currentLevel == 3 || currentLevel == 4) {
                cardSize = screenHeight / ((currentLevel * 2) - 1);
            }

            int columnSpace = 20;
            int rowSpace = 27 * ((currentLevel * 2) / columns);
            // The grid is two cards wide plus 20, and currentLevel rows tall with 27 px added per
            // row, e.g. level 2 at 480 gives 980 by 2 * 480 + 54 = 1014.
            gridParams = new LinearLayout.LayoutParams((columns * cardSize + columnSpace), (((currentLevel * 2) / columns) * cardSize + rowSpace));
            gridParams.setMargins(5, 20, 5, 20);
        }

        gridView.setHorizontalSpacing(6);
        gridView.setOnItemClickListener(this);
        gridView.setVerticalSpacing(6);
        gridView.setLayoutParams(gridParams);
        gridView.setGravity(Gravity.CENTER);
        cards.clear();

        // Each picked image goes into the deck twice
        for (int i = 0; i < currentLevel; i++) {

            int value;
            // Redraws until the index is not already dealt, so imagePaths must hold at least
            // currentLevel images or this loop never ends.
            do {
                value = randomBetween(0, imagePaths.size() - 1);
            } while (cards.contains(value));
            cards.add(value);
            cards.add(value);
        }

        Collections.shuffle(cards);
        Collections.shuffle(cards);
        // Per-turn and per-level state is cleared for the fresh deck.
        matchedPositions.clear();
        flippers.clear();
        selectedPositions.clear();


        // A new adapter gets the deck, card size and image paths, replacing the previous board.
        gridAdapter = new ImageFlipAdapter(MemoryGameActivity.this, cards, cardSize, imagePaths);
        gridAdapter.notifyDataSetChanged();
        gridView.setAdapter(gridAdapter);
    }
}
