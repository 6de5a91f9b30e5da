/*
 * Renders contacts who share friends with the user as list rows, each showing a name, a
 * shared-friend count and one of two state labels. getView recycles row views through a ViewHolder
 * kept in the view tag. Taps on the first label reach an OnInviteListener as the row position. The
 * fragment forwards them to the presenter, which marks the item added in this same list and then
 * asks for a redraw.
 */
package com.brilero.nowvideochat.menu.contacts;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brilero.nowvideochat.R;
import com.brilero.nowvideochat.data.entity.ContactsCommon;
import com.brilero.nowvideochat.util.BehaviorLogger;

import java.util.ArrayList;

public class ContactsCommonAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<ContactsCommon> items;
    private OnInviteListener listener;

    public ContactsCommonAdapter(Context context, ArrayList<ContactsCommon> items) {
        this.context = context;
        this.items = items;
    }

    public void setOnInviteListener(OnInviteListener listener){
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so getView is only reached when items is non-null.
        return items == null? 0: items.size();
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
    public View getView(final int position, View view, ViewGroup viewGroup){
        ViewHolder holder ;
        if(view == null){
            view = View.inflate(context, R.layout.item_contacts_common, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        }else{
            holder = (ViewHolder) view.getTag();
        }

        // Hides the divider under the last row only: with 3 items, positions 0 and 1 show it and 2
        // hides it. Both branches set visibility because a recycled row keeps its earlier state.
        if(position == items.size()-1){
            holder.fillDivider.setVisibility(View.GONE);
        }else{
            holder.fillDivider.setVisibility(View.VISIBLE);
        }

        ContactsCommon contactsCommon = items.get(position);

        holder.tvName.setText(contactsCommon.getName());
        holder.tvNumber.setText(contactsCommon.getCommon_count()+"个共同朋友");

        // Added items show only tvState2, the others only tvState1, which is the label wired to
        // the invite click below.
        if(contactsCommon.isAdd()) {
            holder.tvState1.setVisibility(View.GONE);
            holder.tvState2.setVisibility(View.VISIBLE);
        }else{
            holder.tvState1.setVisibility(View.VISIBLE);
            holder.tvState2.setVisibility(View.GONE);
        }

        holder.tvState1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BehaviorLogger.logEvent("手机联系人", "邀请");

                // Re-reads the item at tap time, so an item marked added after binding ignores
                // further taps; the event is logged either way.
                if(!items.get(position).isAdd() && listener != null)
                    listener.onInvite(position);
            }
        });
        return view;
    }

    static class ViewHolder {
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_number)
        TextView tvNumber;
        @BindView(R.id.tv_state1)
        TextView tvState1;
        @BindView(R.id.tv_state2)
        TextView tvState2;
        @BindView(R.id.divider)
        View fillDivider;
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    public interface OnInviteListener{
        public void onInvite(int position);
    }
}
