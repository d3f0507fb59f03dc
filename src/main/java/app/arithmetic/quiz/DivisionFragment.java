package app.arithmetic.quiz;

import android.app.FragmentManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.adapters.MathsOptionsAdapter;
import app.dialog.AnswerDialog;

import com.norvirel.marathi_balwadi.R;

import java.util.Random;

/**
 * Shows one division board at a time: nine questions in turn, each answered by tapping the
 * matching cell among the nine answer values given to the grid adapter.
 */
public class DivisionFragment extends Fragment implements AdapterView.OnItemClickListener {
    public TextView textview;
    public int setIndex, cellHeight;
    public MathsOptionsAdapter gridAdapter;
    public GridView gridview;
    public LinearLayout linearGridView;
    public AnswerDialog ansDialog;
    public FragmentManager fragmentManager;
    public Handler h;
    public String[] currentQuestions;
    /**
     * Row setIndex of this table, valueSets, answerIndexSets and imgId describe the same
     * board, so all four must keep four rows in the same order.
     */
    public String[][] questionSets = new String[][]{
            {"15 / 3 = ?",
                    "22 / 2 = ?",
                    "32 / 2 = ?",
                    "42 / 7 = ?",
                    "18 / 6 = ?",
                    "12 / 6 = ?",
                    "100 / 10 = ?",
                    "21 / 3 = ?",
                    "44 / 11 = ?"},
            {"33 / 3 = ?",
                    "49 / 7 = ?",
                    "35 / 7 = ?",
                    "70 / 5 = ?",
                    "18 / 3 = ?",
                    "52 / 4 = ?",
                    "24 / 6 = ?",
                    "9 / 3 = ?",
                    "54 / 6 = ?"},
            {"10 / 2 = ?",
                    "22 / 2 = ?",
                    "16 / 8 = ?",
                    "20 / 5 = ?",
                    "18 / 3 = ?",
                    "19 / 1 = ?",
                    "24 / 3 = ?",
                    "21 / 7 = ?",
                    "30 / 3 = ?"},
            {"60 / 10 = ?",
                    "63 / 9 = ?",
                    "12 / 4 = ?",
                    "45 / 5 = ?",
                    "90 / 3 = ?",
                    "19 / 1 = ?",
                    "44 / 11 = ?",
                    "26 / 2 = ?",
                    "50/ 5 = ?"}
    };
    public int[] currentValues;
    public int[][] valueSets = new int[][]{
            {7, 2, 5, 4, 6, 16, 3, 10, 11},
            {5, 13, 3, 14, 11, 9, 4, 7, 6},
            {2, 19, 3, 4, 5, 10, 8, 11, 6},
            {3, 19, 13, 9, 6, 10, 4, 7, 30}
    };
    public int answerIndexes[];
    /**
     * Entry i is the grid position holding the answer to question i. On board 0, question 0 is "15
     * / 3", its entry is 2, and currentValues[2] is 5. Question 1, "22 / 2", maps to position 8, which
     * holds 11.
     */
    public int answerIndexSets[][] = new int[][]{
            {2, 8, 5, 4, 6, 1, 7, 0, 3},
            {4, 7, 0, 3, 8, 1, 6, 2, 5},
            {4, 7, 0, 3, 8, 1, 6, 2, 5},
            {4, 7, 0, 3, 8, 1, 6, 2, 5}
    };
    public int count = 0;
    public int questionIndex;//increased after every correct answer

    public int[] imgId = new int[]{
            R.drawable.jigsaw4320,
            R.drawable.jigsaw2320,
            R.drawable.jigsaw1320,
            R.drawable.jigsaw3320,
    };
    /**
     * Indexed by the same random number as the right_ans string array, so both need at least three
     * entries in matching order.
     */
    public String[] audioFiles = new String[]{
            "khup_chaan",
            "are_wa",
            "apratim"
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_division, null);
        h = new Handler();
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        //get Display characteristics
        cellHeight = dm.heightPixels;
        // Example: a 1920 px tall display gives 960, then 1160, then 386 per row. The grid is then
        // 3 rows of 386, or 1158 px.
        cellHeight = cellHeight / 2;

        cellHeight = cellHeight + 200;
        // Starts at -1 so the first generateNewBoard lands on board 0.
        setIndex = -1;
        cellHeight = cellHeight / 3;

        linearGridView = (LinearLayout) view.findViewById(R.id.linearGrid);
        gridview = (GridView) view.findViewById(R.id.gridView1);
        LinearLayout.LayoutParams rltl = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);

        rltl.height = cellHeight * 3;
        gridview.setLayoutParams(rltl);

        LinearLayout.LayoutParams rtl = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        rtl.setMargins(10, 10, 10, 10);
        rtl.height = cellHeight * 3;
        linearGridView.setLayoutParams(rtl);
        linearGridView.setPadding(5, 5, 2, 5);

        textview = (TextView) view.findViewById(R.id.questionText);
        Log.e("gridHeight", "" + cellHeight);
        generateNewBoard();
        return view;
    }

    // Moves to the next board, cycling through the images in order
    public final void generateNewBoard() {
        // The bound follows the question table's length, so with four rows the boards run 0 to 3
        // and then wrap to 0. imgId and the other tables must have at least as many rows.
        if (setIndex < questionSets.length - 1)
            setIndex++;
        else
            setIndex = 0;

        count = 0;
        questionIndex = 0;
        gridview.setBackgroundResource(imgId[setIndex]);
        currentValues = valueSets[setIndex];
        answerIndexes = answerIndexSets[setIndex];
        currentQuestions = questionSets[setIndex];

        gridAdapter = new MathsOptionsAdapter(getActivity(), currentValues, cellHeight);
        gridview.setAdapter(gridAdapter);
        gridview.setOnItemClickListener(this);

        showNewQuestion();
    }

    // Show the question in text view
    public final void showNewQuestion() {
        textview.setText(currentQuestions[questionIndex]);
    }

    //The below dialog will appear after answering perfect all the questions.
    public final void showRewardDialog() {
        // nextInt(3) gives 0, 1 or 2.
        int positionReward = new Random().nextInt(3) + 0;

        String[] arrAnswer = getResources().getStringArray(R.array.right_ans);
        //HERE positionReward IS A RANDOM NUMBER GENERATED TO SELECT A RANDOM STRING FROM GIVEN ANSWERS

        int soundId = getResources().getIdentifier(audioFiles[positionReward], "raw", getActivity().getPackageName());
        MediaPlayer mMediaPlayer = MediaPlayer.create(getActivity(), soundId);
        mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mMediaPlayer.setOnCompletionListener(MediaPlayer::release);
        mMediaPlayer.start();

        fragmentManager = getActivity().getFragmentManager();
        ansDialog = new AnswerDialog();
        // Allowing state loss, as this may run after the screen has stopped.
        fragmentManager.beginTransaction().add(ansDialog, "dialog").commitAllowingStateLoss();
        ansDialog.setCancelable(false);
        ansDialog.message = arrAnswer[positionReward];
        // The dialog stays for 2 seconds, then the next board replaces this one.
        h.postDelayed(new Runnable() {
            @Override
            public void run() {
                ansDialog.dismissAllowingStateLoss();
                generateNewBoard();
            }
        }, 2000);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The praise and the next board are not shown on a board that has gone.
        h.removeCallbacksAndMessages(null);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only the cell for the current question counts; other taps change nothing.
        if (position == answerIndexes[questionIndex]) {
            // Hiding the matched cell keeps it from being tapped again.
            view.setVisibility(View.GONE);
            count++;
            // Stops at index 8, so currentQuestions with nine entries is never read past its end. The
            // ninth answer leaves the last question shown.
            if (questionIndex <= 7) {
                questionIndex = questionIndex + 1;
                showNewQuestion();
            }
        }
        // Nine correct taps finish the board; the reward follows half a second later.
        if (count == 9) {
            textview.setText("");
            h.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showRewardDialog();
                }
            }, 500);
        }
    }
}
