package com.brilero.nowvideochat.common.test;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * One item per group: a 120px group header followed, when the group is expanded, by a 120px cell
 * per child. A tap on a header toggles the group and reports its position.
 */
public class HLVAdapter extends BaseAdapter {
    /**
     * Given in raw pixels rather than dp, so the cells take up less physical width on denser
     * screens.
     */
    static final int CELL_WIDTH = 120;

    private Context context;
    private ArrayList<GroupItem> groups;
    private OnContentClickListener listener;

    public HLVAdapter(Context context, ArrayList<GroupItem> groups) {
        this.context = context;
        this.groups = groups;
    }

    public void setOnContentClickListener(OnContentClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // A null list counts as zero items, so getItem and getView are never reached with it.
        return groups == null ? 0 : groups.size();
    }

    @Override
    public Object getItem(int position) {
        return groups.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new row is built on every call and convertView is ignored, so each row always reflects
        // the current expanded flag.
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        final GroupItem group = groups.get(position);

        TextView header = createCell(group.getTitle(), Color.parseColor("#2C242E"));
        header.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is flipped before notifyDataSetChanged so that the rebuilt row already
                // shows the new state. The listener is called afterwards, with the views already
                // rebuilt.
                group.expanded = !group.expanded;
                notifyDataSetChanged();
                if (listener != null) {
                    listener.onClickContent(position);
                }
            }
        });
        row.addView(header);
        // A collapsed group shows only its header cell.
        if (group.expanded) {
            for (ChildItem child : group.getChildren()) {
                row.addView(createCell(child.getName(), Color.parseColor("#666666")));
            }
        }
        return row;
    }

    private TextView createCell(String text, int background) {
        TextView cell = new TextView(context);
        // Every cell has the same fixed width and fills the height of its row.
        cell.setLayoutParams(new LinearLayout.LayoutParams(CELL_WIDTH, ViewGroup.LayoutParams.MATCH_PARENT));
        cell.setGravity(Gravity.CENTER);
        cell.setTextColor(Color.WHITE);
        cell.setBackgroundColor(background);
        cell.setText(text);
        return cell;
    }

    public interface OnContentClickListener {
        void onClickContent(int position);
    }
}
