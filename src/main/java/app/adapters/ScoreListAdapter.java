/*
 * Lists Score entries as numbered rows showing a date and a score. ArrayAdapter is given the same
 * list that scores keeps, so the list size and getView's lookups by position stay in step. Rows
 * are reused when the list passes one back and inflated otherwise.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import app.score.Score;

import com.norvirel.marathi_balwadi.R;

import java.util.ArrayList;

public class ScoreListAdapter extends ArrayAdapter<Score> {
	
	public ArrayList<Score> scores;

	public ScoreListAdapter(Context context, ArrayList<Score> user_scores, int totalScore) {
		// Passes resource id 0 because getView inflates its own row layout, so ArrayAdapter's
		// default text view is never used.
		super(context, 0, user_scores);
		scores = user_scores;
		System.out.println("***In ScoreList Adapter***  "+scores);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		// get the data item for this position
		Score score = scores.get(position);
		
		if(convertView == null) {
			// Passing parent supplies layout params for the row, and false leaves attaching it to
			// the list view.
			convertView = LayoutInflater.from(getContext()).
					inflate(R.layout.score_list_item_layout, parent, false);
		}
		
		// lookup views for data population
		TextView textNo = (TextView) convertView.findViewById(R.id.text_No);
		TextView textDate = (TextView) convertView.findViewById(R.id.text_date);
		TextView textScore = (TextView) convertView.findViewById(R.id.textView2);
		
		// populate the data into the template view using the data objects
        textNo.setText(Integer.toString(position + 1)+".");
		textDate.setText(score.getDate());
		// Converts to a String because setText(int) would treat the score as a string resource id.
		textScore.setText(Integer.toString(score.getScore()));
		
		return convertView;
		
	}

}
