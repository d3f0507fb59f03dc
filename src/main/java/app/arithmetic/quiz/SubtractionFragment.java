/*
 * Runs a subtraction round of nine questions per set on a grid of answer tiles, cycling through
 * five fixed sets. onCreateView computes a row height from the display, sizes the grid and its
 * container, and starts the first set through loadNextSet. That method loads the question, value
 * and answer-index rows for setIndex, builds a new adapter and shows question 0. onItemClick
 * compares each tapped position with the expected answer index, hides correct tiles and advances.
 * On completion the shared handler posts the praise dialog and, after it, the next set.
 */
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

import java.util.Random;

import com.norvirel.marathi_balwadi.R;

import app.adapters.MathsOptionsAdapter;
import app.dialog.AnswerDialog;

public class SubtractionFragment extends Fragment implements AdapterView.OnItemClickListener
{
	public GridView gridView ;
	public MathsOptionsAdapter gridAdapter;
	/**
	 * answerIndexes[i] is the grid position whose value answers currentQuestions[i]; all three
	 * arrays are swapped together in loadNextSet.
	 */
	public int[] currentValues,answerIndexes;
	public String[] currentQuestions;
	public int setIndex;
	public TextView questionView;
	public int questionIndex,correctCount;
	public LinearLayout gridContainer;
	public AnswerDialog rightAnswerDialog;
	
	/**
	 * Row i of questionSets goes with row i of valueSets, answerIndexSets and backgroundIds, so
	 * the four arrays must keep the same set count, five here.
	 */
	public String[][] questionSets = new String[][]{
			{"13 - 3 = ?","22 - 4 = ?","16 - 13 = ?","5 - 3 = ?","20 - 14 = ?","8 - 1 = ?","30 - 9 = ?","28 - 3 = ?","7 - 2 = ?"},
			{"13 - 3 = ?","24 - 7 = ?","19 - 12 = ?","9 - 1 = ?","22 - 17 = ?","5 - 2 = ?","13 - 9 = ?","11 - 5 = ?","10 - 1 = ?"},
			{"10 - 5 = ?","24 - 13 = ?","27 - 12 = ?","23 - 9 = ?","22 - 14 = ?","4 - 3 = ?","21 - 9 = ?","26 - 7 = ?","17 - 8 = ?"},
			{"17 - 5 = ?","21 - 7 = ?","15 - 12 = ?","19 - 9 = ?","30 - 17 = ?","23 - 2 = ?","8 - 2 = ?","11 - 4 = ?","19 - 1 = ?"},
			{"5 - 2 = ?","10 - 8 = ?","9 - 4 = ?","23 - 6 = ?","13 - 2 = ?","20 - 5 = ?","19 - 1 = ?","17 - 9 = ?","24 - 11 = ?"},
	};

	public int[][] valueSets = new int[][]{
			{6, 7, 25, 2, 5, 10, 21, 18, 3},{6, 3, 10, 9, 8, 7, 5, 4, 17},{19, 1, 5, 9, 14, 15, 8, 12, 11},{3, 21, 7, 10, 12, 18, 6, 14, 13},{15, 8, 13, 2, 17, 11, 18, 3, 5}
	};

	/**
	 * Example: set 0 starts with "13 - 3 = ?", its answer index is 5, and valueSets[0][5] is 10.
	 */
	public int[][] answerIndexSets = new int[][]{
			{5,7,8,3,0,1,6,2,4},{2,8,5,4,6,1,7,0,3},{2,8,5,4,6,1,7,0,3},{4,7,0,3,8,1,6,2,5},{7,3,8,4,5,0,6,1,2}
	};
	
	public int[] backgroundIds = new int[]{R.drawable.jigsaw1320,R.drawable.jigsaw2320,R.drawable.jigsaw3320,R.drawable.jigsaw4320,R.drawable.jigsaw5320};
	public int cellHeight;
	public Handler handler;
	public FragmentManager fragmentManager;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{
		View rootView=inflater.inflate(R.layout.fragment_substraction, null);
		handler=new Handler();
		
		DisplayMetrics metrics= new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
		// Each of the three grid rows gets a third of (half the screen height + 200 px)
		cellHeight=metrics.heightPixels;
		cellHeight=cellHeight/2;
		// -1 so that the first loadNextSet call moves to set 0 rather than skipping it.
		setIndex=-1;
		cellHeight=cellHeight+200;
		cellHeight=cellHeight/3;
		
		gridContainer=(LinearLayout)rootView.findViewById(R.id.linearGrid);
		gridView=(GridView)rootView.findViewById(R.id.gridView1);
		// Example: with heightPixels 2400, (1200 + 200) / 3 gives 466, so the grid is 1398 px
		// tall.
		LinearLayout.LayoutParams gridLayout=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,cellHeight*3);
		gridView.setLayoutParams(gridLayout);
		LinearLayout.LayoutParams linearLayout=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,cellHeight*3);
		linearLayout.setMargins(10,10,10,10);
		gridContainer.setLayoutParams(linearLayout);
		gridContainer.setPadding(5, 5, 2, 5);
		
		questionView=(TextView)rootView.findViewById(R.id.questionText);

		Log.e("gridHeight", cellHeight+"");
		loadNextSet();
		return rootView;
	}
	
	public final void loadNextSet()
	{
		// After set 4 it goes back to 0, so the rounds repeat endlessly.
		if(setIndex<questionSets.length-1)
			setIndex++;
		else
			setIndex=0;
		
		questionIndex=0;
		correctCount=0;
		gridView.setBackgroundResource(backgroundIds[setIndex]);
		currentValues=valueSets[setIndex];
		answerIndexes=answerIndexSets[setIndex];
		currentQuestions=questionSets[setIndex];
		gridAdapter=new MathsOptionsAdapter(getActivity(), currentValues, cellHeight);
		gridView.setAdapter(gridAdapter);
		gridView.setOnItemClickListener(this);
		showQuestion();
	}
	
	@SuppressWarnings("deprecation")
	public final void showQuestion()
	{
		
		questionView.setText(currentQuestions[questionIndex]);
	}
	
	@SuppressWarnings("deprecation")
	public final void showRightAnswerDialog()
	{
		// A value from 0 to 2 indexes both praiseSoundNames and the right_ans strings, which
		// therefore needs at least three items.
		int randNum=new Random().nextInt(3) + 0;

		
		String[] rightAnswerResponses=getResources().getStringArray(R.array.right_ans);	

		// Resolves the sound by resource name in this app's package.
		int resId = getResources().getIdentifier(praiseSoundNames[randNum], "raw", getActivity().getPackageName());
		MediaPlayer mediaPlayer = MediaPlayer.create(getActivity(), resId);
		mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
		// Releases the player once playback finishes, since the local reference is dropped when
		// this method returns.
		mediaPlayer.setOnCompletionListener(MediaPlayer::release);
		mediaPlayer.start();
		fragmentManager = getActivity().getFragmentManager();
		
		rightAnswerDialog = new AnswerDialog();
	
		// Allowing state loss, as this may run after the screen has stopped.
		fragmentManager.beginTransaction().add(rightAnswerDialog, "dialog").commitAllowingStateLoss();
		rightAnswerDialog.setCancelable(false);
		// The add transaction is committed asynchronously, so this assignment happens before it
		// runs on the main thread.
		rightAnswerDialog.message=rightAnswerResponses[randNum];
		// Closes the praise after two seconds and starts the next round through the same handler
		// that onDestroy clears.
		handler.postDelayed(new Runnable()
		{
			
			@Override
			public void run()
			{
				rightAnswerDialog.dismissAllowingStateLoss();
				loadNextSet();
					
			}
		}, 2000);
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		// The praise and the next set are not shown on a board that has gone.
		handler.removeCallbacksAndMessages(null);
	}

	@Override
	public void onItemClick(AdapterView<?> parentView, View view, int position,
			long id)
	{

		// Only the expected position counts; any other tap is ignored with no penalty.
		if(position==answerIndexes[questionIndex])
		{
			view.setVisibility(View.GONE);
			correctCount++;
			// Index 8 is the ninth and last question, so the guard keeps questionIndex in range
			// while still counting the final correct tap.
			if(questionIndex<=7)
			{
				questionIndex++;
				showQuestion();
			}
		
		}
		// Becomes true only when all nine answers have been found; the 500 ms delay comes before
		// the praise.
		if(correctCount==9)
		{
			questionView.setText("");
			handler.postDelayed(new Runnable()
			{
				
				@Override
				public void run() {

					showRightAnswerDialog();
						
				}
			}, 500);
		}
		

	}
	
	/**
	 * Raw resource names picked by the random index in showRightAnswerDialog.
	 */
	public String []praiseSoundNames=new String[]{"khup_chaan","are_wa","apratim"};


}
