package com.brilero.nowvideochat.room.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brilero.nowvideochat.R;
import com.brilero.nowvideochat.data.message.RoomListMessage;

import java.util.ArrayList;

/**
 * Adapter for friends who are not online; each row shows the name and a hi button that turns into
 * a sent mark once the greeting went out.
 */
public class RoomNotOnlineAdapter extends BaseAdapter {

  private Context context;

  private ArrayList<RoomListMessage.NotOnlineBean> items;

  public interface NotOnlineActionListener {

    void onHiClick(int position);

    void onItemClick(int position);
  }

  private NotOnlineActionListener listener;

  public RoomNotOnlineAdapter(Context context, ArrayList<RoomListMessage.NotOnlineBean> items) {
    this.context = context;
    this.items = items;
  }

  public void setListener(NotOnlineActionListener listener) {
    this.listener = listener;
  }

  public void setItems(ArrayList<RoomListMessage.NotOnlineBean> items) {
    this.items = items;
  }

  @Override
  public int getCount() {
    return items == null ? 0 : items.size();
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
      convertView = View.inflate(context, R.layout.item_room_not_online, null);
      holder = new ViewHolder(convertView);
      convertView.setTag(holder);
    } else {
      holder = (ViewHolder) convertView.getTag();
    }

    final RoomListMessage.NotOnlineBean bean = items.get(position);

    if (bean.isAdd()) {
      holder.rlAdd.setVisibility(View.GONE);
      holder.rlAdd2.setVisibility(View.VISIBLE);
    } else {
      holder.rlAdd.setVisibility(View.VISIBLE);
      holder.rlAdd2.setVisibility(View.GONE);
    }

    holder.tvName.setText(bean.getName());
    holder.tvNumber.setText("TA还没有上线");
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
        if (!items.get(position).isAdd()) {
          if (listener != null) {
            listener.onHiClick(position);
          }
        }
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
