/*
 * Renders registered users found in the phone contacts as rows with a name, a contact line and an
 * add button. The button is styled by whether a request was already sent. Rows are recycled
 * through a ViewHolder kept in the view tag, and add taps reach an OnAddListener as the row
 * position. The fragment forwards them to the presenter, which marks the item added and triggers a
 * redraw.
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
import com.brilero.nowvideochat.base.AppCore;
import com.brilero.nowvideochat.data.entity.ContactsFriend;
import com.brilero.nowvideochat.util.BehaviorLogger;

import java.util.ArrayList;

public class ContactsUserAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<ContactsFriend> items;
    /**
     * Text colours for the add and added states, resolved once in the constructor.
     */
    private int addColor;
    private int addedColor;

    private ContactsUserAdapter.OnAddListener listener;

    public ContactsUserAdapter(Context context, ArrayList<ContactsFriend> items) {
        this.context = context;
        this.items = items;

        try {
            addColor = context.getResources().getColor(R.color.s2c242e);
            addedColor = context.getResources().getColor(R.color.s666666);
        }catch (Exception ignored){
            addColor = AppCore.getAppContext().getResources().getColor(R.color.s2c242e);
            addedColor = AppCore.getAppContext().getResources().getColor(R.color.s666666);
        }
    }

    public void setOnAddListener(ContactsUserAdapter.OnAddListener listener){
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
        ContactsUserAdapter.ViewHolder holder ;
        if(view == null){
            view = View.inflate(context, R.layout.item_contacts_user, null);
            holder = new ContactsUserAdapter.ViewHolder(view);
            view.setTag(holder);
        }else{
            holder = (ContactsUserAdapter.ViewHolder) view.getTag();
        }
        // Both branches set divider visibility because recycled rows keep the old state; only the
        // last row hides it.
        if(position == items.size()-1){
            holder.fillDivider.setVisibility(View.GONE);
        }else{
            holder.fillDivider.setVisibility(View.VISIBLE);
        }

        ContactsFriend contactsFriend = items.get(position);

        // Each state sets text, colour and background together, so a recycled row never mixes the
        // two looks.
        if (contactsFriend.getFriend().isAdd()){
            holder.tvAdd.setText("已添加");
            holder.tvAdd.setTextColor(addedColor);
            holder.tvAdd.setBackgroundResource(R.drawable.welcome_bt_false_bg);
        }else{
            holder.tvAdd.setText("添加");
            holder.tvAdd.setTextColor(addColor);
            holder.tvAdd.setBackgroundResource(R.drawable.welcome_bt_bg);
        }

        holder.tvName.setText(contactsFriend.getName());
        // The second line repeats the contact name after a fixed label prefix.
        holder.tvNumber.setText("手机联系人: " + contactsFriend.getName());

        holder.tvAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BehaviorLogger.logEvent("手机联系人", "添加");

                // Reads the flag at tap time, so a row marked added after binding no longer calls
                // the listener; the tap is logged in either case.
                if(!items.get(position).getFriend().isAdd() && listener != null)
                    listener.onAdd(position);
            }
        });
        return view;
    }

    static class ViewHolder {
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_number)
        TextView tvNumber;
        @BindView(R.id.tv_state)
        TextView tvAdd;
        @BindView(R.id.divider)
        View fillDivider;
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    public interface OnAddListener{
        public void onAdd(int position);
    }
}
