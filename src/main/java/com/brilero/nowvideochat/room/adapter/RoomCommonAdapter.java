/*
 * Backs a list of common-friend entries, one row each, showing a name, a sentence with the
 * shared-friend count and one of two add buttons picked by the entry's isAdd flag. getView
 * inflates a row or reuses a recycled one, finds its ViewHolder through the row tag and sets every
 * view state and click listener again on each bind. Row and add clicks go to an optional
 * OnItemActionListener with the row position. setFriends only replaces the list reference; the
 * list view picks it up when notifyDataSetChanged is called.
 */
package com.brilero.nowvideochat.room.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brilero.nowvideochat.R;
import com.brilero.nowvideochat.data.message.RoomListMessage;
import com.brilero.nowvideochat.util.BehaviorLogger;

import java.util.ArrayList;

public class RoomCommonAdapter extends BaseAdapter {

  private Context context;

  /**
   * May be null; getCount then reports zero rows, so getView never indexes it.
   */
  private ArrayList<RoomListMessage.CommonFriendsBean> friends;

  /**
   * Positions passed here are indexes into the current friends list.
   */
  public interface OnItemActionListener {

    void onItemClick(int position);

    void onAddFriend(int position);
  }

  private OnItemActionListener listener;

  public RoomCommonAdapter(Context context, ArrayList<RoomListMessage.CommonFriendsBean> friends) {
    this.context = context;
    this.friends = friends;
  }

  public void setListener(OnItemActionListener listener) {
    this.listener = listener;
  }

  public void setFriends(ArrayList<RoomListMessage.CommonFriendsBean> friends) {
    this.friends = friends;
  }

  @Override
  public int getCount() {
    return friends == null ? 0 : friends.size();
  }

  @Override
  public Object getItem(int i) {
    // Returns the position boxed as an Integer, not the bean; callers needing the entry must index
    // friends themselves.
    return i;
  }

  @Override
  public long getItemId(int i) {
    return i;
  }

  @Override
  public View getView(final int position, View convertView, ViewGroup viewGroup) {
    // A ViewHolder keeps references to children views to avoid unnecessary calls
    // to findViewById() on each row.
    ViewHolder holder;
    if (convertView == null) {
      convertView = convertView = View.inflate(context, R.layout.item_room_common, null);
      holder = new ViewHolder(convertView);
      // The tag carries the holder so a recycled row skips the id lookups in the else branch.
      convertView.setTag(holder);
    } else {
      holder = (ViewHolder) convertView.getTag();
    }

    final RoomListMessage.CommonFriendsBean bean = friends.get(position);

    // Both buttons are set in each branch because a recycled row may still show the other state.
    if (bean.isAdd()) {
      holder.rlAdd.setVisibility(View.GONE);
      holder.rlAdd2.setVisibility(View.VISIBLE);
    } else {
      holder.rlAdd.setVisibility(View.VISIBLE);
      holder.rlAdd2.setVisibility(View.GONE);
    }

    // With no friend object the name is left empty, not the recycled row's last one.
    if (bean.getFriend() != null) {
      holder.tvName.setText(bean.getFriend().getName());
    } else {
      holder.tvName.setText("");
    }
    // The count is spliced into a fixed Chinese sentence meaning "you have N friends who also know
    // them"; a count of 3 puts 3 in the middle.
    holder.tvNumber.setText("你有" + bean.getCommon_count() + "个好友也认识TA");
    // A fresh listener is attached on each bind so it captures this row's position, not the one
    // the recycled view had before.
    holder.root.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        if (listener != null) {
          listener.onItemClick(position);
        }
      }
    });
    holder.rlAdd.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        BehaviorLogger.logEvent("好友房间列表", "添加好友");
        // The flag is read from the list at click time, so an entry marked added after binding no
        // longer forwards to onAddFriend; the event is logged either way.
        if (!friends.get(position).isAdd()) {
          if (listener != null) {
            listener.onAddFriend(position);
          }
        }
      }
    });

    // The already-added button only logs the event and never calls the listener.
    holder.rlAdd2.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        BehaviorLogger.logEvent("好友房间列表", "添加好友");
      }
    });

    return convertView;
  }

  /**
   * Fields are filled by ButterKnife.bind through the matching binding class, which throws if any
   * id is missing from the row layout.
   */
  static class ViewHolder {
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_number)
    TextView tvNumber;
    @BindView(R.id.rl_add2)
    View rlAdd2;
    @BindView(R.id.rl_add)
    RelativeLayout rlAdd;
    @BindView(R.id.root)
    RelativeLayout root;

    ViewHolder(View view) {
      ButterKnife.bind(this, view);
    }
  }
}
