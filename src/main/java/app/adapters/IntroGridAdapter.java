/*
 * Shows a grid of labels with single-choice selection, tracked as a parallel list of
 * "true"/"false" strings in selected. Tapping a label marks only that cell "true" and passes the
 * matching entry of the type string array to activity.showText. It then redraws so the tick image
 * moves to the tapped cell. answers is read by grid position, so the array needs at least as many
 * entries as there are items.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvirel.marathi_balwadi.DecimalIntroductionActivity;
import com.norvirel.marathi_balwadi.R;

import java.util.ArrayList;

public class IntroGridAdapter extends BaseAdapter {

	public ArrayList<String> items = new ArrayList<String>();
    /**
     * One string per item, compared with equals("true"). Construction and every tap leave exactly
     * one "true" entry.
     */
    public ArrayList<String> selected = new ArrayList<String>();
    /**
     * This field is static, so every instance shares the inflater from whichever adapter was built
     * last.
     */
    public static LayoutInflater inflater;
    public DecimalIntroductionActivity activity;
    public String[] answers;

    public IntroGridAdapter(DecimalIntroductionActivity d, ArrayList<String> gridItems) {
		activity = d;
        items = gridItems;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        answers = activity.getResources().getStringArray(R.array.type);
        // The first cell starts selected and its text is shown at once. Even with an empty
        // gridItems, selected gets this one entry and answers[0] is read.
        selected.add("true");
        activity.showText(answers[0]);
        for (int i = 1; i < gridItems.size(); i++)
            selected.add("false");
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
        // INVISIBLE rather than GONE keeps the tick's space, so labels do not shift when the
        // selection moves.
        if (selected.get(position).equals("true"))
            holder.tick.setVisibility(View.VISIBLE);
        else
            holder.tick.setVisibility(View.INVISIBLE);
		
		// A fresh listener is attached on each bind, so a recycled label always reports the
		// position it currently shows.
		holder.label.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
                // Every flag is rewritten. With three cells, tapping position 2 gives false,
                // false, true and calls showText(answers[2]) once.
                for (int i=0; i < selected.size(); i++) {
                    if (position == i) {
                        selected.set(i, "true");
                        activity.showText(answers[position]);
                    } else {
                        selected.set(i, "false");
                    }
                }
                // The redraw rebinds the visible cells so each tick matches the updated flags.
                notifyDataSetChanged();
				
			}
			
		});
		return convertView;
	}
	
	public static class GridHolder {
		public TextView label;
        public ImageView tick;
	}

}
