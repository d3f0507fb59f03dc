/*
 * Shows a grid with one image cell per local file path, loading each picture through Picasso.
 * getView keeps an ImageHolder in the tag of each row it inflates. A recycled row skips inflation
 * and the ImageView lookup, and each bind only starts a new image load.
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

import java.util.ArrayList;

public class ColoringImageAdapter extends BaseAdapter {

    public ArrayList<String> paths;
    public LayoutInflater inflater;
    public Context context;

    public ColoringImageAdapter(Context c, ArrayList<String> imagePaths) {
        paths = imagePaths;
        context = c;
        inflater = (LayoutInflater) c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return paths.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position rather than the path, so callers that want the path must read paths
        // themselves.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        ImageHolder holder;
        if (convertView == null) {
            holder = new ImageHolder();
            view = inflater.inflate(
                    R.layout.coloring_grid_item_layout, null);
            holder.image = (ImageView) view.findViewById(R.id.imageView);
            view.setTag(holder);
        } else {
            holder = (ImageHolder) convertView.getTag();
        }
        String path = "file://"+paths.get(position);
        // Loading into a recycled ImageView replaces the request that view already had, so a
        // scrolled cell ends up with the image for its new position.
        Picasso.with(context).load(path).into(holder.image);
        return view;
    }

    public class ImageHolder {
        public ImageView image;
    }

}
