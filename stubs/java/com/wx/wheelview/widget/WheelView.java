// Stand-in for the WheelView library's com.wx.wheelview.widget.WheelView (not served by any
// registry), written from common/country/CountryList and setting/SettingActivity. A vertical list
// showing wheelSize rows at a time, with the selected row in the middle between two lines (the
// Holo skin): it scrolls, settles on the row nearest the middle, and a tap picks a row. Each change
// of the selected row is reported to the listener with the row's position and data item.
package com.wx.wheelview.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.wx.wheelview.adapter.BaseWheelAdapter;

import java.util.List;

public class WheelView<T> extends ListView {

    /**
     * Only Holo here; the library's skins also include Common and None.
     */
    public enum Skin {
        /** Two lines above and below the selected row. */
        Holo
    }

    /**
     * Only backgroundColor here; the library's style also sets text colours and sizes.
     */
    public static class WheelViewStyle {
        public int backgroundColor = Color.TRANSPARENT;
    }

    public interface OnWheelItemSelectedListener<T> {
        void onItemSelected(int position, T t);
    }

    private final Paint linePaint = new Paint();
    private BaseWheelAdapter<T> wheelAdapter;
    private List<T> data;
    private int wheelSize = 3;
    private int rowHeight;
    private Skin skin;
    private int selection;
    private OnWheelItemSelectedListener<T> listener;

    public WheelView(Context context) {
        super(context);
        setDivider(null);
        setDividerHeight(0);
        setVerticalScrollBarEnabled(false);
        setOverScrollMode(OVER_SCROLL_NEVER);
        setSelector(android.R.color.transparent);
        setClipToPadding(false);
        linePaint.setColor(0xFF33B5E5);
        linePaint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
        setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == SCROLL_STATE_IDLE) {
                    settle();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                setSelection(position);
            }
        });
    }

    public void setWheelAdapter(BaseWheelAdapter<T> adapter) {
        wheelAdapter = adapter;
        if (data != null) {
            adapter.setData(data);
        }
        super.setAdapter(new RowAdapter());
    }

    public void setWheelSize(int wheelSize) {
        this.wheelSize = Math.max(1, wheelSize);
        requestLayout();
    }

    public void setSkin(Skin skin) {
        this.skin = skin;
        invalidate();
    }

    public void setWheelData(List<T> list) {
        data = list;
        if (wheelAdapter != null) {
            wheelAdapter.setData(list);
        }
    }

    public void setStyle(WheelViewStyle style) {
        setBackgroundColor(style.backgroundColor);
    }

    public void setOnWheelItemSelectedListener(OnWheelItemSelectedListener<T> listener) {
        this.listener = listener;
    }

    /** Brings the row to the middle and makes it the selected one. */
    @Override
    public void setSelection(int position) {
        if (position < 0 || getAdapter() == null || position >= getAdapter().getCount()) {
            return;
        }
        select(position);
        centerRow(position);
    }

    /**
     * A wheel is worked by touch: the list keeps no keyboard selection of its own, which would
     * pull the rows back to it on every layout.
     */
    @Override
    public boolean isInTouchMode() {
        return true;
    }

    /** Scrolls the row to the middle; before the first layout this is done once it is laid out. */
    private void centerRow(int position) {
        if (getChildCount() == 0 || rowHeight == 0) {
            return;
        }
        int distance = Integer.MAX_VALUE;
        while (true) {
            int top = getChildAt(0).getTop() + (position - getFirstVisiblePosition()) * rowHeight;
            int left = top - getPaddingTop();
            if (left == 0 || Math.abs(left) >= Math.abs(distance)) {
                return;
            }
            distance = left;
            scrollListBy(Math.max(1 - getHeight(), Math.min(getHeight() - 1, distance)));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = MeasureSpec.getSize(heightMeasureSpec);
        rowHeight = height / wheelSize;
        // Room above the first row and below the last, so every row can reach the middle.
        int padding = (height - rowHeight) / 2;
        if (padding != getPaddingTop() || padding != getPaddingBottom()) {
            setPadding(0, padding, 0, padding);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        post(new Runnable() {
            @Override
            public void run() {
                centerRow(selection);
            }
        });
    }

    /** Once scrolling stops: the row nearest the middle is selected and moved to the middle. */
    private void settle() {
        int middle = getHeight() / 2;
        for (int i = 0; i < getChildCount(); i++) {
            View row = getChildAt(i);
            if (row.getTop() <= middle && middle < row.getBottom()) {
                select(getFirstVisiblePosition() + i);
                int offset = (row.getTop() + row.getBottom()) / 2 - middle;
                if (Math.abs(offset) > 1) {
                    smoothScrollBy(offset, 100);
                }
                return;
            }
        }
    }

    private void select(int position) {
        if (position == selection) {
            return;
        }
        selection = position;
        if (listener != null) {
            listener.onItemSelected(position, data == null ? null : data.get(position));
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (skin == Skin.Holo) {
            int top = getPaddingTop();
            int bottom = top + rowHeight;
            canvas.drawLine(0, top, getWidth(), top, linePaint);
            canvas.drawLine(0, bottom, getWidth(), bottom, linePaint);
        }
    }

    /** Passes the wheel adapter's rows on, each one row high. */
    private class RowAdapter extends BaseAdapter {

        RowAdapter() {
            wheelAdapter.registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onInvalidated() {
                    notifyDataSetInvalidated();
                }
            });
        }

        @Override
        public int getCount() {
            return wheelAdapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            return wheelAdapter.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return wheelAdapter.getItemId(position);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View row = wheelAdapter.getView(position, convertView, parent);
            int height = rowHeight;
            ViewGroup.LayoutParams params = row.getLayoutParams();
            if (height > 0 && (params == null || params.height != height)) {
                row.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, height));
            }
            return row;
        }
    }
}
