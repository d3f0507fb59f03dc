/*
 * Shows quiz grid labels with a tick on the cell chosen at construction. The activity picks a
 * random index, the adapter marks that cell "true" in selected, and the same index is passed back
 * through setAnswerIndex. Cells are display-only, with no click listener.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvirel.marathi_balwadi.DecimalQuizActivity;
import com.norvirel.marathi_balwadi.R;

import java.util.ArrayList;

public class QuizGridAdapter extends BaseAdapter {

    public ArrayList<String> items = new ArrayList<String>();
	public ArrayList<String> selected = new ArrayList<String>();
	/**
	 * This field is static and shared by all instances, set by the latest constructor call.
	 */
	public static LayoutInflater inflater;
	public DecimalQuizActivity activity;
	/**
	 * The ticked cell's index, fixed for this adapter's lifetime.
	 */
	public int answerIndex;
	
	public QuizGridAdapter(DecimalQuizActivity d, ArrayList<String> gridItems) {
		activity = d;
		items = gridItems;
		inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		activity.getResources().getStringArray(R.array.type_quiz);
		// With four items and an index of 2, selected becomes false, false, true, false. An index
		// outside 0..size-1 ticks no cell but is still passed to the activity.
		answerIndex = activity.pickRandomIndex();
		for (int i = 0; i < gridItems.size(); i++) {
			if (i != answerIndex)
				selected.add("false");
			else
				selected.add("true");
		}
		activity.setAnswerIndex(answerIndex);
	}
	
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final GridHolder holder;
		if(convertView == null) {
			convertView = inflater.inflate(R.layout.maths_grid_item, null);
			holder = new GridHolder();
			holder.label = (TextView) convertView.findViewById(R.id.grid_text);
            holder.tick = (ImageView) convertView.findViewById(R.id.imageView);
			convertView.setTag(holder);
		} else {
			holder = (GridHolder) convertView.getTag();
		}
		
		holder.label.setText(items.get(position));
        // INVISIBLE keeps the tick's space, so every label stays in the same place.
        if (selected.get(position).equals("true"))
            holder.tick.setVisibility(View.VISIBLE);
        else
            holder.tick.setVisibility(View.INVISIBLE);
		return convertView;
	}
	
	public static class GridHolder {
		public TextView label;
		public ImageView tick;
	}

}
