/*
 * Renders quiz cells from three parallel lists held by reference: items, remaining and wrongFlags.
 * Each tap goes to activity.checkAnswer. A wrong flag is consumed when its cell is drawn: the mark
 * is shown, the flag is reset, the grid is redrawn, and a one-second timer hides the mark. Setting
 * a flag in the shared list and notifying is what starts a flash.
 */
package app.adapters;

import android.content.Context;
import android.os.Handler;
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
 * Order quiz grid with feedback. It shows items flagged in remaining, sends taps to the activity
 * with their text and position, and flashes a mark on cells flagged in wrongFlags.
 */
public class OrderQuizFeedbackAdapter extends BaseAdapter {

    public static LayoutInflater inflater;
    public OrderQuizActivity activity;
    public ArrayList<String> items = new ArrayList<String>();
    public ArrayList<Boolean> remaining = new ArrayList<Boolean>();
    /**
     * One flag per item. A true value requests a single one-second flash of the feedback image on
     * that cell.
     */
    public ArrayList<Boolean> wrongFlags = new ArrayList<Boolean>();

    public OrderQuizFeedbackAdapter(OrderQuizActivity o,
                            ArrayList<String> list, ArrayList<Boolean> left,
                                                ArrayList<Boolean> flags) {
        activity = o;
        items = list;
        remaining = left;
        wrongFlags = flags;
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
        final FeedbackHolder holder;
        if(convertView == null) {
            convertView = inflater.inflate(R.layout.maths_grid_item, null);
            holder = new FeedbackHolder();
            holder.label = (TextView) convertView.findViewById(R.id.grid_text);
            ImageView tick = (ImageView) convertView.findViewById(R.id.imageView);
            // The feedback image is right_wrong_img, a different view from the imageView that is
            // looked up but not kept.
            holder.tick = (ImageView) convertView.findViewById(R.id.right_wrong_img);
            convertView.setTag(holder);
        } else {
            holder = (FeedbackHolder) convertView.getTag();
        }

        if (remaining.get(position)) {
            holder.label.setText(items.get(position));
        } else {
            holder.label.setText("");
        }

        // show the feedback image once, then hide it again
        if (wrongFlags.get(position)) {
            holder.tick.setVisibility(View.VISIBLE);
            // The flag must be cleared before notifyDataSetChanged. Otherwise the redraw would see
            // it again and keep re-posting flashes.
            wrongFlags.set(position, false);
            notifyDataSetChanged();
            // A Handler built without arguments uses the current thread's looper, which is the UI
            // thread here since getView runs there.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The holder is captured, so this hides the mark on that view even if it has
                    // been rebound to another position within the second.
                    holder.tick.setVisibility(View.GONE);
                }
            }, 1000);   // 1000ms delay
        }

        holder.label.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the text from items rather than from the label, so a blank cell still
                // reports its real item and position.
                activity.checkAnswer(items.get(position), position);
            }
        });
        return convertView;
    }

    public static class FeedbackHolder {
        public TextView label;
        public ImageView tick;
    }

}
