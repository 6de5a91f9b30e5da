/*
 * Serves a fixed list of prebuilt views as pager pages. Each page's key object is the view itself,
 * so isViewFromObject is an identity check. A null list yields zero pages.
 */
package com.brilero.nowvideochat.base;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public class ViewPagerAdapter extends PagerAdapter {

    private ArrayList<View> views;
    public ViewPagerAdapter(ArrayList<View> views){
        this.views = views;
    }
    @Override
    public int getCount() {
        return views != null ? views.size() : 0;
    }

    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(views.get(position));
    }

    public Object instantiateItem(ViewGroup container, int position) {

        // The view is inserted at index 0 and returned as its own key; destroyItem later removes
        // the same view by position.
        container.addView(views.get(position), 0);
        return views.get(position);
    }
}
