/*
 * Shows answer buttons built from Option objects, each paired with a feedback image. A tap sends
 * the button's shown text to activity.checkAnswer. A false result plays the clockwise animation
 * and shows the wrong image, which is removed after one second. A true result plays the click
 * animation and shows the right image with no timer. Rows are recycled through an OptionHolder
 * kept in the view tag.
 */
package app.adapters;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.score.Option;

import com.norvirel.marathi_balwadi.DecimalQuizActivity;
import com.norvirel.marathi_balwadi.R;

import java.util.ArrayList;

public class QuizOptionAdapter extends BaseAdapter {

    /**
     * This field is static and shared by all instances, overwritten by each constructor call.
     */
    public static LayoutInflater inflater;
    public DecimalQuizActivity activity;
	public ArrayList<Option> options = new ArrayList<Option>();

    public QuizOptionAdapter(DecimalQuizActivity d, ArrayList<Option> choices) {
        activity = d;
        options = choices;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        activity.getResources().getStringArray(R.array.type);
        activity.pickRandomIndex();
	}
	
	@Override
	public int getCount() {
		return options.size();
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
		final OptionHolder holder;
		if(convertView == null) {
			convertView = inflater.inflate(R.layout.maths_option_item, null);
			holder = new OptionHolder();
			holder.label = (TextView) convertView.findViewById(R.id.btn_type);
            holder.feedback = (ImageView) convertView.findViewById(R.id.img_right_wrong);
			convertView.setTag(holder);
		} else {
			holder = (OptionHolder) convertView.getTag();
		}
		
		// This label text is also what the click handler submits as the answer.
		holder.label.setText(options.get(position).getText());
		
		holder.label.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
                // Checks the label's displayed text, which was set from options at the last bind,
                // so it matches the row's current position.
                if (!activity.checkAnswer(holder.label.getText().toString())) {
                    Animation shakeAnimation = AnimationUtils.loadAnimation(activity, R.anim.clockwise);
                    holder.label.startAnimation(shakeAnimation);
                    holder.feedback.setImageResource(R.drawable.wrong_maths);
                    // A Handler built without arguments uses the UI thread's looper.
                    // setImageResource(0) clears the drawable, removing the wrong mark after 1000
                    // ms.
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            holder.feedback.setImageResource(0);
                        }
                    }, 1000);   // 1000ms delay
                } else {
                    Animation bounceAnimation = AnimationUtils.loadAnimation(activity, R.anim.btn_click_anim);
                    holder.label.startAnimation(bounceAnimation);
                    // Nothing clears the right image later, and getView never resets feedback. The
                    // mark therefore stays on this view, even after it is recycled.
                    holder.feedback.setImageResource(R.drawable.right_maths);
                }
			}
		});
		return convertView;
	}
	
	public static class OptionHolder {
		public TextView label;
        public ImageView feedback;
	}
	
}
