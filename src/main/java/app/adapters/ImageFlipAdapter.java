/*
 * Fills a grid of flip cells. Each cell is a ViewFlipper holding an overlay image and a photo,
 * both sized to a size-by-size square. The cell at slot i shows the photo at urls[positions[i]],
 * so positions maps grid slots onto the url list and sets the count. On each bind the flipper's
 * animations are chosen by the child it is currently showing. No flip is started here.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ViewFlipper;

import com.norvirel.marathi_balwadi.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class ImageFlipAdapter extends BaseAdapter {

	public Context context;
	/**
	 * Side length in pixels of each square image, taken from the height argument.
	 */
	public int size;
	public Animation slideInRight, slideOutLeft, slideInLeft, slideOutRight;
	public LayoutInflater inflater;
	public ArrayList<String> urls;
	public RelativeLayout.LayoutParams itemParams;
	/**
	 * One index into urls per grid cell. Its size, not the size of urls, is the cell count.
	 */
	public ArrayList<Integer> positions;
	
	public ImageFlipAdapter(Context c, ArrayList<Integer> pos, int height, ArrayList<String> urlPath) {
		context = c;
		positions = pos;
		size = height;
		slideInRight = AnimationUtils.loadAnimation(c, R.anim.slide_in_right);
        slideOutLeft = AnimationUtils.loadAnimation(c, R.anim.slide_out_to_left);
        slideInLeft = AnimationUtils.loadAnimation(c, R.anim.slide_in_left);
        slideOutRight = AnimationUtils.loadAnimation(c, R.anim.slide_out_from_right);
       
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        urls = urlPath;
		// A single LayoutParams object, a size-by-size square with 5-pixel margins, is applied to
		// both images of every inflated cell.
		itemParams = new RelativeLayout.LayoutParams(size, size);
		itemParams.setMargins(5, 5, 5, 5);
	}

	@Override
	public int getCount() {
		return positions.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns null because this adapter exposes no item objects.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		final FlipperHolder holder;
		if(convertView == null) {
			convertView = inflater.inflate(R.layout.custom_adapter_layout, null);
			holder = new FlipperHolder();
			holder.flipper = (ViewFlipper) convertView.findViewById(R.id.flipper1);
			holder.overlay = (ImageView) convertView.findViewById(R.id.imageView1);
			holder.photo = (ImageView) convertView.findViewById(R.id.imageView2);
			holder.overlay.setLayoutParams(itemParams);
			holder.photo.setLayoutParams(itemParams);
			convertView.setTag(holder);
		} else {
			holder = (FlipperHolder) convertView.getTag();
		}
		
		// A flipper showing any child other than 0 gets the left-in and right-out slides, and one
		// on child 0 gets the right-in and left-out pair. Flipping back toward child 0 therefore
		// runs the reverse of flipping away from it.
		if(holder.flipper.getDisplayedChild() != 0) {
            holder.flipper.setInAnimation(slideInLeft);
            holder.flipper.setOutAnimation(slideOutRight);
        } else {
            holder.flipper.setInAnimation(slideInRight);
            holder.flipper.setOutAnimation(slideOutLeft);
        }
		// Two-step lookup: with positions [3, 0], slot 0 loads urls.get(3) and slot 1 loads
		// urls.get(0).
		Picasso.with(context).load(urls.get(positions.get(position)))
				.into(holder.photo);
		return convertView;
	}

	public static class FlipperHolder {
		public ImageView overlay;
		public ImageView photo;
		public ViewFlipper flipper;
	}
}
