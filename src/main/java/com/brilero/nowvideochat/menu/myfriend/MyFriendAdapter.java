/*
 * Shows a list of friends, one swipeable row each, with a name, a bell reflecting notice_from_him
 * and a megaphone reflecting notice_to_him. Rows are recycled through a ViewHolder, and taps on
 * the bell, the megaphone or the swipe menu go to an optional ItemActionListener with the row's
 * position; the adapter never changes the list itself.
 */
package com.brilero.nowvideochat.menu.myfriend;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brilero.nowvideochat.R;
import com.brilero.nowvideochat.data.entity.Friend;
import com.brilero.nowvideochat.view.SwipeLayout;

import java.util.ArrayList;

public class MyFriendAdapter extends BaseAdapter {

    private Context context;
    /**
     * Holds the caller's list by reference, so changes made to that list elsewhere show once the
     * adapter refreshes.
     */
    private ArrayList<Friend> friends;
    private ItemActionListener listener;

    public MyFriendAdapter(Context context, ArrayList<Friend> friends) {
        this.context = context;
        this.friends = friends;
    }

    public void setListener(ItemActionListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so getView is not asked for any position.
        return friends == null ? 0 : friends.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not a Friend, and getItemId does the same, so ids are only
        // row indexes.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled row keeps its holder in the tag; a new row inflates the layout and binds a
        // fresh holder.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_my_friend, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else holder = (ViewHolder) convertView.getTag();
        Friend friend = friends.get(position);
        holder.tvName.setText(friend.getName());
        if (friend.isNotice_from_him())
            holder.ivBell.setImageResource(R.drawable.iv_bell);
        else holder.ivBell.setImageResource(R.drawable.iv_no_bell);
        if (friend.isNotice_to_him())
            holder.ivMagephone.setImageResource(R.drawable.iv_megaphone);
        else holder.ivMagephone.setImageResource(R.drawable.iv_no_megaphone);

        // Listeners are set again on every bind so a recycled row reports its current position,
        // not the one it was first built for.
        holder.ivBell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onBellClick(position);
            }
        });
        holder.ivMagephone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onMegaphoneClick(position);
            }
        });
        holder.swipe.setSwipeEnabled(true);
        holder.llMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onMenuClick(position);
                // The row slides shut after the listener runs, once the menu action has been
                // handed off.
                holder.swipe.close();
            }
        });

        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.ll_menu)
        LinearLayout llMenu;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.iv_bell)
        ImageView ivBell;

        @BindView(R.id.iv_magephone)
        ImageView ivMagephone;
        @BindView(R.id.swipe)
        SwipeLayout swipe;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    public interface ItemActionListener {
        void onMenuClick(int position);

        void onBellClick(int position);

        void onMegaphoneClick(int position);
    }
}
