/*
 * Builds one ImageView page per position from imageIds, names it for accessibility, and keeps the
 * live pages in a position-keyed map so a page's image can be looked up later. currentImage is
 * refreshed from two sides: setPrimaryItem on each pager layout pass, and the single page-change
 * listener when a page is selected. Pages leave the map when the pager destroys them, so the map
 * holds only the pages the pager currently keeps.
 */
package com.lordetia.animalsounds.animal_sound.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.lordetia.animalsounds.animal_sound.R;

/**
 * One page per animal, showing imageIds[i]. The sound ids and names stay with the screens, which
 * index them by the same position.
 */
public class AnimalPagerAdapter extends PagerAdapter {
    private final Context context;
    private final int[] imageIds;
    private final String[] names;
    /**
     * Maps a position to its live page. It is filled in instantiateItem and emptied in
     * destroyItem, so a lookup for a page the pager has not built gives null.
     */
    private final SparseArray<ImageView> pages = new SparseArray<>();
    /**
     * Image of the page being shown, which the screens animate. It is set on the first layout and
     * by the listener below, which the pager calls before the screens' own listeners, so a screen
     * that handles a page change already finds the new page's image here, even during a swipe.
     */
    public ImageView currentImage;
    private final ViewPager.OnPageChangeListener selection =
            new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    currentImage = pages.get(position);
                }
            };

    public AnimalPagerAdapter(Context context, int[] imageIds, int[] soundIds, String[] names) {
        this.context = context;
        this.imageIds = imageIds;
        this.names = names;
    }

    @Override
    public int getCount() {
        return imageIds.length;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the page view itself as the key object, so identity is enough
        // here.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        ImageView image = (ImageView) LayoutInflater.from(context)
                .inflate(R.layout.pager_item, container, false);
        image.setImageResource(imageIds[position]);
        image.setContentDescription(names[position]);
        container.addView(image);
        pages.put(position, image);
        // The pager calls its one set listener before the listeners that the screens add.
        ((ViewPager) container).setOnPageChangeListener(selection);
        return image;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
        // Removing the entry keeps onPageSelected from handing out a view that is no longer in the
        // pager.
        pages.remove(position);
    }

    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        currentImage = (ImageView) object;
    }
}
