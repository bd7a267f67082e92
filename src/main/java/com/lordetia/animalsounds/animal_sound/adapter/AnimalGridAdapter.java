/*
 * Feeds a GridView: each cell is a recycled or newly inflated grid_item whose image and text come
 * from the two arrays at the cell's position, and the item for a position is its title.
 */
package com.lordetia.animalsounds.animal_sound.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lordetia.animalsounds.animal_sound.R;

/**
 * Adapter of the home grid. Cell i shows images[i] in a square image view above titles[i], so both
 * arrays must keep the same length and order.
 */
public class AnimalGridAdapter extends BaseAdapter {
    private final Context context;
    private final int[] images;
    private final String[] titles;

    /**
     * The arrays are stored as given. getCount follows titles, so an images array shorter than
     * titles makes getView throw for the positions it lacks.
     */
    public AnimalGridAdapter(Context context, int[] images, String[] titles) {
        this.context = context;
        this.images = images;
        this.titles = titles;
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public Object getItem(int position) {
        return titles[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View cell = convertView;
        // A recycled cell already holds both child views, so only a null convertView is inflated.
        // Passing parent with attach false gives the cell layout params without adding it, since
        // the grid adds it itself.
        if (cell == null) {
            cell = LayoutInflater.from(context).inflate(R.layout.grid_item, parent, false);
        }
        ImageView image = cell.findViewById(R.id.grid_image);
        TextView title = cell.findViewById(R.id.grid_title);
        image.setImageResource(images[position]);
        title.setText(titles[position]);
        return cell;
    }
}
