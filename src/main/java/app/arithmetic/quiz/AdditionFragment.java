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
 * Shows one addition board at a time: nine questions in turn, each answered by tapping the
 * matching cell among the nine answer values given to the grid adapter.
 */
public class AdditionFragment extends Fragment implements AdapterView.OnItemClickListener{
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
	 * board, so all four must keep five rows in the same order.
	 */
	public String[][] questionSets = new String[][]{
			{"5 + 2 = ?",
					"10 + 7 = ?",
					"4 + 9 = ?",
					"11 + 8 = ?",
					"13 + 8 = ?",
					"20 + 5 = ?",
					"19 + 1 = ?",
					"7 + 9 = ?",
					"3 + 1 = ?"},
			{"13 + 5 = ?",
					"24 + 7 = ?",
					"19 + 1 = ?",
					"9 + 1 = ?",
					"22 + 8 = ?",
					"5 + 2 = ?",
					"13 + 9 = ?",
					"11 + 5 = ?",
					"10 + 1 = ?"},
			{"12 + 2 = ?",
					"5 + 3 = ?",
					"10 + 2= ?",
					"3 + 4 = ?",
					"17 + 4 = ?",
					"15 + 1 = ?",
					"19 + 5 = ?",
					"6 + 4 = ?",
					"8 + 5 = ?"},
			{"10 + 2 = ?",
					"22 + 2 = ?",
					"16 + 3 = ?",
					"20 + 1 = ?",
					"11 + 3 = ?",
					"19 + 1 = ?",
					"24 + 3 = ?",
					"21 + 7 = ?",
					"30 + 3 = ?"},
			{"13 + 3 = ?",
					"22 + 4 = ?",
					"16 + 13 = ?",
					"5 + 3 = ?",
					"20 + 14 = ?",
					"8 + 1 = ?",
					"30 + 9 = ?",
					"28 + 3 = ?",
					"7 + 4 = ?"}
	};
	public int[] currentValues;
	public int[][] valueSets = new int[][]{
			{20, 16, 7, 4, 19, 17, 25, 13, 21},
			{16, 7, 18, 11, 10, 20, 30, 22, 31},
			{12, 16, 10, 7, 14, 13, 24, 8, 21},
			{20, 28, 33, 24, 21, 14, 27, 12, 19},
			{29, 9, 31, 8, 16, 11, 39, 26, 34}
	};
	public int answerIndexes[];
	/**
	 * Entry i is the grid position holding the answer to question i. On board 0, question 0 is "5
	 * + 2", its entry is 2, and currentValues[2] is 7.
	 */
	public int answerIndexSets[][] = new int[][]{
			{2, 5, 7, 4, 8, 6, 0, 1, 3},
			{2, 8, 5, 4, 6, 1, 7, 0, 3},
			{4, 7, 0, 3, 8, 1, 6, 2, 5},
			{7, 3, 8, 4, 5, 0, 6, 1, 2},
			{4, 7, 0, 3, 8, 1, 6, 2, 5}
	};
	public int count = 0;
	public int questionIndex;

	public int[] imgId = new int[]{
			R.drawable.jigsaw3320,
			R.drawable.jigsaw4320,
			R.drawable.jigsaw1320,
			R.drawable.jigsaw2320,
			R.drawable.jigsaw5320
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
		View view = inflater.inflate(R.layout.fragment_addition, null);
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
		// The hard-coded 4 matches the five boards; after board 4 it wraps to board 0.
		if (setIndex < 4)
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
