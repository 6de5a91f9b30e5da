package com.brilero.nowvideochat.common.test;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/**
 * Horizontally scrolling row of an adapter's views; rebuilt whenever the adapter's data changes.
 */
public class HorizontalListView extends HorizontalScrollView {
    private LinearLayout container;
    private ListAdapter adapter;
    /**
     * A change and an invalidation are treated the same way: all views are rebuilt from the
     * adapter.
     */
    private DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            fillViews();
        }

        @Override
        public void onInvalidated() {
            fillViews();
        }
    };

    public HorizontalListView(Context context) {
        super(context);
        init();
    }

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        container = new LinearLayout(getContext());
        container.setOrientation(LinearLayout.HORIZONTAL);
        addView(container, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setAdapter(ListAdapter adapter) {
        // The old adapter is unregistered so that its later changes no longer rebuild this view.
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        fillViews();
    }

    private void fillViews() {
        // Clearing first means a null or empty adapter leaves an empty row.
        container.removeAllViews();
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            // No view is ever recycled, so each call creates every item view anew.
            container.addView(adapter.getView(i, null, container));
        }
    }

    public void scrollToX(int x) {
        // The vertical position stays at 0 because the view only scrolls horizontally.
        smoothScrollTo(x, 0);
    }
}
