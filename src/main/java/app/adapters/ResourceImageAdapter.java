/*
 * Shows a grid of drawable resource ids, with each image loaded through Picasso at a fixed size.
 * Cells are recycled through an ImageHolder kept in the view tag, so only new rows are inflated.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.norvirel.marathi_balwadi.R;
import com.squareup.picasso.Picasso;

public class ResourceImageAdapter extends BaseAdapter{
	
	public LayoutInflater inflater;
	public Context context;
	public int[] images;

	public ResourceImageAdapter(Context c, int[] imgs) {
		context = c;
		images = imgs;
		inflater = (LayoutInflater) c.getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
	}
	
	@Override
	public int getCount() {
		return images.length;
	}

	@Override
	public Object getItem(int position) {
		// Returns the resource id, boxed as an Integer.
		return images[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		ImageHolder holder;
		if(convertView == null) {
			holder = new ImageHolder();
			view = inflater.inflate(
					R.layout.grid_imagelist_adapter_layout, null);
			holder.image = (ImageView) view.findViewById(R.id.imageView);
			view.setTag(holder);
		} else {
			holder = (ImageHolder) convertView.getTag();
		}
		// resize without a crop mode scales to exactly 160 by 160 pixels, so a non-square image is
		// stretched to fit.
		Picasso.with(context).load(images[position]).resize(160, 160).into(holder.image);
		return view;
	}
	
	public static class ImageHolder{
		public ImageView image;
	}

}
