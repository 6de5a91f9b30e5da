package com.brilero.nowvideochat.room.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brilero.nowvideochat.R;
import com.brilero.nowvideochat.data.message.RoomListMessage;
import com.brilero.nowvideochat.util.BehaviorLogger;

import java.util.ArrayList;

/**
 * Adapter for users who have me in their phone contacts; it reuses the common-friend row layout
 * with a fixed subtitle.
 */
public class RoomMeInContactsAdapter extends BaseAdapter {

  private Context context;

  private ArrayList<RoomListMessage.MeInContacts> contacts;

  public interface ContactActionListener {

    void onAddClick(int position);

    void onItemClick(int position);
  }

  private ContactActionListener listener;

  public RoomMeInContactsAdapter(Context context, ArrayList<RoomListMessage.MeInContacts> contacts) {
    this.context = context;
    this.contacts = contacts;
  }

  public void setListener(ContactActionListener listener) {
    this.listener = listener;
  }

  public void setContacts(ArrayList<RoomListMessage.MeInContacts> contacts) {
    this.contacts = contacts;
  }

  @Override
  public int getCount() {
    return contacts == null ? 0 : contacts.size();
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
    ViewHolder holder;
    if (convertView == null) {
      convertView = View.inflate(context, R.layout.item_room_common, null);
      holder = new ViewHolder(convertView);
      convertView.setTag(holder);
    } else {
      holder = (ViewHolder) convertView.getTag();
    }

    final RoomListMessage.MeInContacts bean = contacts.get(position);

    if (bean.isAdd()) {
      holder.rlAdd.setVisibility(View.GONE);
      holder.rlAdd2.setVisibility(View.VISIBLE);
    } else {
      holder.rlAdd.setVisibility(View.VISIBLE);
      holder.rlAdd2.setVisibility(View.GONE);
    }

    holder.tvName.setText(bean.getName());
    holder.tvNumber.setText("我也在TA的通讯录里");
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
        if (!contacts.get(position).isAdd()) {
          if (listener != null) {
            listener.onAddClick(position);
          }
        }
      }
    });

    holder.rlAdd2.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        BehaviorLogger.logEvent("好友房间列表", "添加好友");
      }
    });

    return convertView;
  }

  static class ViewHolder {
    TextView tvName;
    TextView tvNumber;
    RelativeLayout rlAdd;
    View rlAdd2;
    RelativeLayout root;

    ViewHolder(View view) {
      tvName = (TextView) view.findViewById(R.id.tv_name);
      tvNumber = (TextView) view.findViewById(R.id.tv_number);
      rlAdd = (RelativeLayout) view.findViewById(R.id.rl_add);
      rlAdd2 = view.findViewById(R.id.rl_add2);
      root = (RelativeLayout) view.findViewById(R.id.root);
    }
  }
}
