/*
 * Shows an int array as a list of text rows, each a fixed itemHeight pixels tall. Rows are
 * recycled through a TextHolder kept in the view tag. Height and width are set only when a row is
 * first inflated, since neither changes afterwards.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvirel.marathi_balwadi.R;

public class MathsOptionsAdapter extends BaseAdapter{
	
	public Context context;
	public LayoutInflater inflater;
	public int[] values;
	public int itemHeight;
	
	public MathsOptionsAdapter(Context c, int[] options, int height) {
		context = c;
		values = options;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		itemHeight = height;
	}

	@Override
	public int getCount() {
		return values.length;
	}

	@Override
	public Object getItem(int position) {
		// Returns null because callers get values from the array, not from the adapter.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextHolder holder;
		if(convertView == null) {
			convertView = inflater.inflate(R.layout.custom_mathsops_adapter_layout, null);
			holder = new TextHolder();
			holder.text = (TextView) convertView.findViewById(R.id.textAnswer);
			// Applies the height to the TextView inside the row, with width matching the parent.
			holder.text.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, itemHeight));
			convertView.setTag(holder);
		} else {
			holder = (TextHolder) convertView.getTag();
		}
		
		// Converts with String.valueOf because setText(int) would treat the number as a string
		// resource id.
		holder.text.setText(String.valueOf(values[position]));
		
		return convertView;
	}
	
	public static class TextHolder{
		public TextView text;
	}

}
