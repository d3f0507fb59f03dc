/*
 * Fills a grid of text cells from items. A cell's text appears only when the entry at the same
 * index in flags is the string "true", and the cell is blank otherwise. The adapter stores the
 * caller's list objects themselves, so changes made to revealed appear after notifyDataSetChanged.
 * The cells have no click handling.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvirel.marathi_balwadi.OrderIntroductionActivity;
import com.norvirel.marathi_balwadi.R;

import java.util.ArrayList;

public class OrderIntroductionAdapter  extends BaseAdapter {

    /**
     * This field is static, so all instances share the inflater set by the latest constructor
     * call.
     */
    public static LayoutInflater inflater;
    public OrderIntroductionActivity activity;
    public ArrayList<String> items = new ArrayList<String>();
    public ArrayList<String> flags = new ArrayList<String>();
    public OrderIntroductionAdapter(OrderIntroductionActivity o,
                             ArrayList<String> list, ArrayList<String> revealed) {
        activity = o;
        items = list;
        // flags is read at each position of items, so it must be at least as long as items.
        flags = revealed;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        activity.getResources().getStringArray(R.array.type);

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
        final TextHolder holder;
        if(convertView == null) {
            convertView = inflater.inflate(R.layout.maths_grid_item, null);
            holder = new TextHolder();
            holder.label = (TextView) convertView.findViewById(R.id.grid_text);
            ImageView tick = (ImageView) convertView.findViewById(R.id.imageView);
            convertView.setTag(holder);
        } else {
            holder = (TextHolder) convertView.getTag();
        }

        // The comparison is exact and case-sensitive, so any value other than "true" leaves the
        // cell blank.
        if (flags.get(position).equals("true")) {
            holder.label.setText(items.get(position));
        } else {
            // Setting empty text clears whatever a recycled cell showed for its previous position.
            holder.label.setText("");
        }

        return convertView;
    }

    public static class TextHolder {
        public TextView label;
    }

}
