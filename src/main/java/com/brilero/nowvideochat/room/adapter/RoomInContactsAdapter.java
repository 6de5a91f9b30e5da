/*
 * Backs a list of users found in the viewer's contacts, reusing the common-friend row layout with
 * a fixed caption instead of a count. getView inflates or recycles a row, reads the holder from
 * the row tag, shows one of two add buttons from the entry's friend isAdd flag and attaches fresh
 * listeners per bind. Row and add clicks go to an optional OnContactActionListener by position.
 * setContacts only swaps the list reference and takes effect on notifyDataSetChanged.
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

public class RoomInContactsAdapter extends BaseAdapter {

  private Context context;

  /**
   * May be null, in which case getCount reports no rows.
   */
  private ArrayList<RoomListMessage.UsersInContactsBean> contacts;

  public interface OnContactActionListener {

    void onItemClick(int position);

    void onAddContact(int position);
  }

  private OnContactActionListener listener;

  public RoomInContactsAdapter(Context context, ArrayList<RoomListMessage.UsersInContactsBean> contacts) {
    this.context = context;
    this.contacts = contacts;
  }

  public void setListener(OnContactActionListener listener) {
    this.listener = listener;
  }

  public void setContacts(ArrayList<RoomListMessage.UsersInContactsBean> contacts) {
    this.contacts = contacts;
  }

  @Override
  public int getCount() {
    return contacts == null ? 0 : contacts.size();
  }

  @Override
  public Object getItem(int i) {
    // The position is returned as an Integer; the contact itself must be read from contacts.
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
      // Same layout as RoomCommonAdapter, so the ids bound by this adapter's ViewHolder must exist
      // in item_room_common.
      convertView = convertView = View.inflate(context, R.layout.item_room_common, null);
      holder = new ViewHolder(convertView);
      convertView.setTag(holder);
    } else {
      holder = (ViewHolder) convertView.getTag();
    }

    final RoomListMessage.UsersInContactsBean bean = contacts.get(position);


    // getFriend() is dereferenced without a null check, so every contact must carry a friend
    // object; both buttons are set because the row may be recycled.
    if (bean.getFriend().isAdd()) {
      holder.rlAdd.setVisibility(View.GONE);
      holder.rlAdd2.setVisibility(View.VISIBLE);
    } else {
      holder.rlAdd.setVisibility(View.VISIBLE);
      holder.rlAdd2.setVisibility(View.GONE);
    }

    holder.tvName.setText(bean.getName());
    // Fixed caption meaning "they are in my contacts", replacing the count shown by the
    // common-friend list.
    holder.tvNumber.setText("TA在我的通讯录中");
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
        // Add state is read again at click time, so an entry marked added after binding does not
        // call onAddContact, though the event is still logged.
        if (!contacts.get(position).getFriend().isAdd()) {
          if (listener != null) {
            listener.onAddContact(position);
          }
        }
      }
    });

    // The already-added button logs the event and does nothing else.
    holder.rlAdd2.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        BehaviorLogger.logEvent("好友房间列表", "添加好友");
      }
    });

    return convertView;
  }

  /**
   * Filled by ButterKnife.bind via the matching binding class when the row is first inflated.
   */
  static class ViewHolder {
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_number)
    TextView tvNumber;
    @BindView(R.id.rl_add)
    RelativeLayout rlAdd;
    @BindView(R.id.rl_add2)
    View rlAdd2;
    @BindView(R.id.root)
    RelativeLayout root;

    ViewHolder(View view) {
      ButterKnife.bind(this, view);
    }
  }
}
