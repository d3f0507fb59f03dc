/*
 * Binds quiz items into grid cells, showing or blanking each label from a Boolean at the same
 * index in selected. Both lists are the caller's own objects, so the quiz can change entries in
 * filled and then call notifyDataSetChanged to reveal cells. No click listener is set here, so
 * taps do nothing through this adapter.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvirel.marathi_balwadi.OrderQuizActivity;
import com.norvirel.marathi_balwadi.R;

import java.util.ArrayList;

/**
 * Order quiz grid. A cell shows its text only where the parallel selected flag is true.
 */
public class OrderQuizAdapter extends BaseAdapter {

    /**
     * This field is static and shared by all instances, overwritten by each constructor call.
     */
    public static LayoutInflater inflater;
    public OrderQuizActivity activity;
    public ArrayList<String> items = new ArrayList<String>();
    /**
     * Must be at least as long as items. Each entry is unboxed at bind time, so a null entry
     * throws a NullPointerException.
     */
    public ArrayList<Boolean> selected = new ArrayList<Boolean>();

    public OrderQuizAdapter(OrderQuizActivity o,
                            ArrayList<String> list, ArrayList<Boolean> filled) {
        activity = o;
        items = list;
        selected = filled;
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

        // The Boolean is unboxed directly, and only true shows the item text.
        if (selected.get(position)) {
            holder.label.setText(items.get(position));
        } else {
            // Blanking also clears text left over from a recycled cell.
            holder.label.setText("");
        }

        return convertView;
    }

    public static class TextHolder {
        public TextView label;
    }

}
