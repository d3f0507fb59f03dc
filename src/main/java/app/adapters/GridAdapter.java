/*
 * Supplies a grid with one text cell per string in the letters array. Each cell's layout is
 * inflated once, and recycled cells are reused through a holder kept in the view tag, so binding a
 * cell only sets its label text.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norvirel.marathi_balwadi.Grid_Activity;
import com.norvirel.marathi_balwadi.R;

public class GridAdapter extends BaseAdapter {
    public Context context;
    public String[] items;
    public static LayoutInflater inflater = null;

    public GridAdapter(Grid_Activity activity, String[] letters, int[] backgrounds) {
        this.context = activity;
        this.items = letters;

        // inflater is static, so each new adapter replaces the shared instance that getView uses.
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public int getCount() {
        return items.length;
    }

    public Object getItem(int position) {
        // The position itself is the item, so callers get an Integer index rather than the string
        // and must look the text up in items.
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View view, ViewGroup parent) {
        View cell = view;
        ViewHolder holder;
        // A null view means there is no cell to recycle: inflate one, find its label once and
        // store it in the tag. Recycled cells skip that lookup.
        if (view == null) {
            cell = inflater.inflate(R.layout.grid_item_canvas, null);

            holder = new ViewHolder();

            holder.label = (TextView) cell.findViewById(R.id.grid_text_barakhadi);

            cell.setTag(holder);
        } else {
            holder = (ViewHolder) cell.getTag();

        }

        holder.label.setText(items[position]);

        return cell;

    }

    public static class ViewHolder {
        public TextView label;
    }
}
