/*
 * Runs a nine-question multiplication round on a grid of answer tiles, stepping through fixed
 * question sets. onCreateView sizes the grid from the screen height and calls loadNextSet, which
 * picks the next set, resets the counters, gives the grid a new adapter over that set's values and
 * shows its first question. Each tile tap goes to onItemClick, which hides the tile when it is at
 * the expected position and moves on to the next question. After the ninth correct tap the handler
 * shows a praise dialog with a sound 500 ms later, then closes it and loads the next set 2000 ms
 * after that.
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

public class MultiplicationFragment extends Fragment implements AdapterView.OnItemClickListener
{
	public GridView gridView;
	public MathsOptionsAdapter gridAdapter;
	/**
	 * These point at the rows of valueSets, answerIndexSets and questionSets chosen by setIndex;
	 * answerIndexes[i] is the tile position that answers currentQuestions[i].
	 */
	public int[] currentValues,answerIndexes;
	public String[] currentQuestions;
	public int setIndex;
	public TextView questionView;
	
	public AnswerDialog rightAnswerDialog;


	
	public int questionIndex,correctCount;
	public LinearLayout gridContainer;
	
	/**
	 * questionSets, valueSets, answerIndexSets and backgroundIds are read in parallel by setIndex,
	 * so they must all hold the same number of sets, here four, and the first three need nine
	 * entries per row.
	 */
	public String[][] questionSets = new String[][]{
			{"3 * 5 = ?","4 * 2 = ?","10 * 2= ?","11 * 4 = ?","7 * 4 = ?","9 * 3 = ?","12 * 5 = ?","6 * 4 = ?","8 * 5 = ?"},
			{"2 * 7 = ?","4 * 9 = ?","10 * 5= ?","13 * 3 = ?","4 * 4 = ?","8 * 9 = ?","9 * 7 = ?","15 * 6 = ?","9 * 5 = ?"},
			{"2 * 2 = ?","5 * 3 = ?","10 * 2= ?","3 * 4 = ?","7 * 4 = ?","5 * 1 = ?","9 * 5 = ?","6 * 4 = ?","8 * 5 = ?"},
			{"4 * 10 = ?","2 * 9 = ?","16 * 4= ?","7 * 5 = ?","4 * 8 = ?","9 * 9 = ?","12 * 4 = ?","4 * 9 = ?","7 * 6 = ?"},
	};

	public int[][] valueSets = new int[][]{
			{24, 27, 15, 40, 44, 20, 28, 60, 8},{50, 72, 90, 39, 14, 45, 63, 36, 16}, {20, 5, 24, 12, 4, 40, 45, 15, 28},{81, 36, 42, 18, 35, 32, 48, 40, 64}
	};

	/**
	 * Example: set 0 question 0 is "3 * 5 = ?", its answer index is 2, and valueSets[0][2] is 15.
	 */
	public int[][] answerIndexSets = new int[][]{
			{2,8,5,4,6,1,7,0,3},{4,7,0,3,8,1,6,2,5},{4,7,0,3,8,1,6,2,5},{7,3,8,4,5,0,6,1,2}
	};
	
	public int[] backgroundIds = new int[]{R.drawable.jigsaw2320,R.drawable.jigsaw3320,R.drawable.jigsaw4320,R.drawable.jigsaw1320};
	public int cellHeight;
	public Handler handler;
	public FragmentManager fragmentManager;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{
		View rootView=inflater.inflate(R.layout.fragment_multiplication, null);
		handler=new Handler();
		
		DisplayMetrics metrics= new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
		// Each of the three grid rows gets a third of (half the screen height + 200 px)
		cellHeight=metrics.heightPixels;
		cellHeight=cellHeight/2;
		// Starts before the first set so the loadNextSet call below advances it to 0.
		setIndex=-1;
		cellHeight=cellHeight+200;
		cellHeight=cellHeight/3;
		
		gridContainer=(LinearLayout)rootView.findViewById(R.id.linearGrid);
		gridView=(GridView)rootView.findViewById(R.id.gridView1);
		// Worked number: a 1920 px tall screen gives 1920/2 = 960, plus 200 is 1160, and 1160/3 is
		// 386 by integer division, so the grid and its container are 1158 px tall.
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
		// Wraps after the last set, so the sets run 0, 1, 2, 3, 0 and so on.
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
	

	public final void showQuestion()
	{
		
		questionView.setText(currentQuestions[questionIndex]);
	}
	
	public final void showRightAnswerDialog()
	{
		// Gives 0, 1 or 2, and the same index picks both the sound name and the message, so the
		// right_ans array needs at least three entries.
		int randNum=new Random().nextInt(3) + 0;
		String[] rightAnswerResponses=getResources().getStringArray(R.array.right_ans);
		// Finds a raw resource by its name at run time, using the names in praiseSoundNames.
		int resId = getResources().getIdentifier(praiseSoundNames[randNum], "raw", getActivity().getPackageName());
		MediaPlayer mediaPlayer = MediaPlayer.create(getActivity(), resId);
		mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
		// Frees the player when the clip ends, because nothing else keeps a reference to it.
		mediaPlayer.setOnCompletionListener(MediaPlayer::release);
		mediaPlayer.start();
		fragmentManager = getActivity().getFragmentManager();
		
		rightAnswerDialog = new AnswerDialog();
		
		// Allowing state loss, as this may run after the screen has stopped.
		fragmentManager.beginTransaction().add(rightAnswerDialog, "dialog").commitAllowingStateLoss();
		rightAnswerDialog.setCancelable(false);
		// Set after add; commit only schedules the transaction to run later on the main thread.
		rightAnswerDialog.message=rightAnswerResponses[randNum];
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

		// A wrong tap changes nothing and leaves the same question on screen.
		if(position==answerIndexes[questionIndex])
		{
			view.setVisibility(View.GONE);
			correctCount++;
			// Stops at index 8, the last of nine questions, so the ninth correct tap raises
			// correctCount without reading past the end of currentQuestions.
			if(questionIndex<=7)
			{
				questionIndex++;
				showQuestion();
			}
		
		}
		// Checked on every tap; correctCount reaches 9 only once all nine questions of the set are
		// answered.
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
	
	public String []praiseSoundNames=new String[]{"khup_chaan","are_wa","apratim"};



}
