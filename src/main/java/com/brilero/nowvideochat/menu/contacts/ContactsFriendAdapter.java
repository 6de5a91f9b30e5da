package com.brilero.nowvideochat.menu.contacts;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brilero.nowvideochat.R;
import com.brilero.nowvideochat.data.entity.ContactsFriend;

import java.util.ArrayList;

/**
 * Adapter for contacts who are already friends; rows look like ContactsUserAdapter's with the
 * button fixed to the added state and no action.
 */
public class ContactsFriendAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<ContactsFriend> items;

    public ContactsFriendAdapter(Context context, ArrayList<ContactsFriend> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        // A null list shows as empty rather than throwing.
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
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            // Inflated only when there is no view to recycle; the holder kept in the tag saves
            // repeated findViewById lookups.
            view = View.inflate(context, R.layout.item_contacts_user, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // The last row hides its divider.
        holder.fillDivider.setVisibility(position == items.size() - 1 ? View.GONE : View.VISIBLE);

        ContactsFriend contactsFriend = items.get(position);
        holder.tvName.setText(contactsFriend.getName());
        holder.tvNumber.setText("手机联系人: " + contactsFriend.getName());
        // Every row shows 已添加 with grey text and the false background, since every item here is
        // already a friend.
        holder.tvState.setText("已添加");
        holder.tvState.setTextColor(context.getResources().getColor(R.color.s666666));
        holder.tvState.setBackgroundResource(R.drawable.welcome_bt_false_bg);
        return view;
    }

    static class ViewHolder {
        TextView tvName;
        TextView tvNumber;
        TextView tvState;
        View fillDivider;

        ViewHolder(View view) {
            tvName = (TextView) view.findViewById(R.id.tv_name);
            tvNumber = (TextView) view.findViewById(R.id.tv_number);
            tvState = (TextView) view.findViewById(R.id.tv_state);
            fillDivider = view.findViewById(R.id.divider);
        }
    }
}
