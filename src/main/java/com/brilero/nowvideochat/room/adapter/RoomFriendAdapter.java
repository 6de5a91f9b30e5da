/*
 * Lists rooms of friends; each row builds a column of name TextViews for the room's users, sizes a
 * vertical divider to that column and shows either a join button or a "my room" button. Pixel
 * sizes are converted once in the constructor and reused by every bind. A name is clickable
 * through OnRoomActionListener only for the current session user or an id in friendIds; other
 * names show a toast. Join is refused with a toast for locked rooms. updateData swaps both lists
 * by reference and the list view refreshes on notifyDataSetChanged.
 */
package com.brilero.nowvideochat.room.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brilero.nowvideochat.R;
import com.brilero.nowvideochat.base.UserSession;
import com.brilero.nowvideochat.data.message.RoomListMessage;
import com.brilero.nowvideochat.util.DensityUtil;
import com.brilero.nowvideochat.util.ToastUtil;

import java.util.ArrayList;

public class RoomFriendAdapter extends BaseAdapter {

  private Context context;

  /**
   * Top margin in px placed above each name after the first, and counted between names in the
   * divider height.
   */
  private int itemSpacing;

  /**
   * Per-name height in px (18sp converted) used only in the divider height formula, not applied to
   * the TextViews.
   */
  private int itemHeight;

  private int dividerWidth;

  private int dividerMarginLeft;

  private ArrayList<RoomListMessage.FriendsChannelBean> rooms;
  /**
   * User ids of the viewer's friends; a user id found here makes that name open the user via
   * onUserClick.
   */
  private ArrayList<Integer> friendIds;

  public interface OnRoomActionListener {

    void onJoinClick(int position);

    void onUserClick(int userId);

    void onMyRoomClick();
  }

  private OnRoomActionListener listener;

  public RoomFriendAdapter(Context context, ArrayList<RoomListMessage.FriendsChannelBean> rooms, ArrayList<Integer> friendIds) {
    this.context = context;
    this.rooms = rooms;
    this.friendIds = friendIds;
    itemSpacing = DensityUtil.dpToPx(context, 8);
    dividerWidth = DensityUtil.dpToPx(context, 4);
    itemHeight = DensityUtil.spToPx(context, 18.0F);
    dividerMarginLeft = DensityUtil.dpToPx(context, 17);
  }

  public void setListener(OnRoomActionListener listener) {
    this.listener = listener;
  }

  public void updateData(ArrayList<RoomListMessage.FriendsChannelBean> rooms, ArrayList<Integer> friendIds) {
    this.rooms = rooms;
    this.friendIds = friendIds;
  }

  @Override
  public int getCount() {
    return rooms == null ? 0 : rooms.size();
  }

  @Override
  public Object getItem(int i) {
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
      convertView = convertView = View.inflate(context, R.layout.item_room_friend, null);
      holder = new ViewHolder(convertView);
      convertView.setTag(holder);
    } else {
      holder = (ViewHolder) convertView.getTag();
    }

    // The room is taken by position from the current rooms list, so rooms must hold at least
    // position + 1 entries when the list view asks for this row.
    final RoomListMessage.FriendsChannelBean bean = rooms.get(position);
    // Recycled rows still hold the previous room's names, so they are removed before new ones are
    // added.
    holder.llName.removeAllViews();

    // A room without a user list shows no names, but the buttons, bottom divider and listeners
    // below are still set for it.
    boolean isMyRoom = false;
    if (bean.getUsers() != null) {
      for (int i = 0; i < bean.getUsers().size(); i++) {

        final RoomListMessage.FriendsChannelBean.UsersBean user = bean.getUsers().get(i);

        TextView tv = new TextView(context);

        // The first name keeps default layout params; only later names get params with the spacing
        // margin, giving n names n - 1 gaps.
        if (i != 0) {
          LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
          p.setMargins(0, itemSpacing, 0, 0);
          tv.setLayoutParams(p);
        }
        tv.setText(user.getName());
        tv.setTextSize(15.0F);
        tv.setEllipsize(TextUtils.TruncateAt.END);
        tv.setTextColor(0xffffffff);
        tv.setSingleLine();

        // Names of the viewer or of a friend call onUserClick with that id; any other name only
        // shows a toast that the person isn't a friend and their info is visible after entering
        // the room.
        if (user.getId() == UserSession.getUserId() || friendIds.contains(user.getId())) {
          tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              if (listener != null) {
                listener.onUserClick(user.getId());
              }
            }
          });
        } else {
          tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              ToastUtil.showCenterToast("对方不是你的好友，\n进入房间才能查看对方信息");
            }
          });
        }

        holder.llName.addView(tv);

        // One matching user is enough to mark the whole room as the viewer's own.
        if (user.getId() == UserSession.getUserId()) isMyRoom = true;
      }

      // One user gets a square divider of dividerWidth on each side; n users get a height of
      // itemHeight * n + itemSpacing * (n - 1), so with itemHeight 36 and itemSpacing 16 three
      // users give 108 + 32 = 140 px.
      if (bean.getUsers().size() == 1) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(dividerWidth, dividerWidth);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        params.setMargins(dividerMarginLeft, 0, 0, 0);
        holder.divider.setLayoutParams(params);
      } else {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(dividerWidth, (itemHeight * bean.getUsers().size() + itemSpacing * (bean.getUsers().size() - 1)));
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        params.setMargins(dividerMarginLeft, 0, 0, 0);
        holder.divider.setLayoutParams(params);

      }
    }

    // Own rooms hide join and show the my-room button; both are set so a recycled row drops its
    // old state.
    if (isMyRoom) {
      holder.tvJoin.setVisibility(View.GONE);
      holder.rlMy.setVisibility(View.VISIBLE);
    } else {
      holder.tvJoin.setVisibility(View.VISIBLE);
      holder.rlMy.setVisibility(View.GONE);
    }

    // Only the last row hides the bottom divider; all others show it again in case the view was
    // the last row before.
    if (position == rooms.size() - 1) {
      holder.bottomDivider.setVisibility(View.GONE);
    } else {
      holder.bottomDivider.setVisibility(View.VISIBLE);
    }

    // Only a single-user room makes the whole row open that user's profile.
    if (bean.getUsers() != null && bean.getUsers().size() == 1) {
      holder.root.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          if (listener != null) {
            listener.onUserClick(bean.getUsers().get(0).getId());

          }
        }
      });
    } else {
      // An empty listener replaces any listener a recycled row carried from an earlier single-user
      // room.
      holder.root.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {

        }
      });
    }

    holder.tvJoin.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {

        // Lock state is read from the list at click time; a locked room shows a toast saying it is
        // locked and onJoinClick is not called.
        if (rooms.get(position).isLocked()) {
          ToastUtil.showToast("该房间已锁");
          return;
        }
        if (listener != null) {
          listener.onJoinClick(position);
        }
      }
    });

    holder.rlMy.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (listener != null) {
          listener.onMyRoomClick();
        }
      }
    });

    return convertView;
  }

  /**
   * Fields are filled through ButterKnife.bind by the matching binding class, which needs all six
   * ids in item_room_friend.
   */
  static class ViewHolder {
    @BindView(R.id.tv_join)
    TextView tvJoin;
    @BindView(R.id.rl_my)
    RelativeLayout rlMy;
    @BindView(R.id.bottom_divider)
    View bottomDivider;
    @BindView(R.id.ll_name)
    LinearLayout llName;
    @BindView(R.id.root)
    View root;
    @BindView(R.id.divider)
    View divider;

    ViewHolder(View view) {
      ButterKnife.bind(this, view);
    }
  }
}
