/*
 * Adapts a list of friend requests to ListView rows. Each row shows the requester's name, a state
 * button whose text and look depend on whether the request is accepted, and a menu area inside a
 * SwipeLayout. Taps are passed on by position to an OnApplyActionListener; the adapter never
 * changes the list itself. Whoever changes the list's entries must call notifyDataSetChanged to
 * redraw.
 */
package com.brilero.nowvideochat.menu.apply;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brilero.nowvideochat.R;
import com.brilero.nowvideochat.base.AppCore;
import com.brilero.nowvideochat.data.entity.Apply;
import com.brilero.nowvideochat.util.BehaviorLogger;
import com.brilero.nowvideochat.view.SwipeLayout;

import java.util.ArrayList;

public class ApplyAdapter extends BaseAdapter {
    private Context context;
    /**
     * The caller's list, held by reference, so changes made to its entries elsewhere show after
     * notifyDataSetChanged.
     */
    private ArrayList<Apply> applies;
    /**
     * Both colors are resolved once in the constructor, not for each row.
     */
    private int grayColor;
    private int whiteColor;
    private ApplyAdapter.OnApplyActionListener listener;



    public ApplyAdapter(Context context, ArrayList<Apply> applies){
        this.context = context;
        this.applies = applies;
        // If the given context cannot resolve the colors, the application context from AppCore is
        // used instead.
        try{
            grayColor = context.getResources().getColor(R.color.s999999);
            whiteColor = context.getResources().getColor(R.color.white);
        }catch (Exception e){
            grayColor = AppCore.getAppContext().getResources().getColor(R.color.s999999);
            whiteColor = AppCore.getAppContext().getResources().getColor(R.color.white);
        }
    }

    public void setOnActionListener(ApplyAdapter.OnApplyActionListener listener){
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list shows no rows.
        return applies == null ? 0 : applies.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the Apply entry.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // Rows are recycled. A row is inflated and its holder stored as the tag only when
        // convertView is null; otherwise the stored holder is reused, so every field below must be
        // set on each call.
        if(convertView == null){
            convertView = View.inflate(context, R.layout.item_my_apply,null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }

        // A request without a user shows no name, so a recycled row does not keep the previous
        // row's name.
        if(applies.get(position).getUser() != null){
            holder.tvName.setText(applies.get(position).getUser().getName());

        } else {
            holder.tvName.setText("");
        }

        // Both branches set text, color and background, so a recycled row never keeps the other
        // state's look. An accepted request gets gray text on a transparent background; an open
        // one gets white text on the invite_bg drawable.
        if(applies.get(position).isAgree()){
            holder.tvState.setText("已添加");
            holder.tvState.setTextColor(grayColor);
            holder.tvState.setBackgroundResource(R.color.transparent);
        }else{
            holder.tvState.setText("通过");
            holder.tvState.setTextColor(whiteColor);
            holder.tvState.setBackgroundResource(R.drawable.invite_bg);
        }

        // The tap is logged every time, but the listener is called only for a request not yet
        // accepted, so tapping an accepted row does nothing beyond the log.
        holder.tvState.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BehaviorLogger.logEvent("好友请求","通过");
                if(listener != null){
                    if(!applies.get(position).isAgree()){
                        listener.onAcceptClick(position);
                    }
                }
            }
        });

        // Swiping is disabled on every bound row, recycled rows included.
        holder.swipe.setSwipeEnabled(false);

        holder.llMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null){
                    listener.onDeleteClick(position);
                }
                // The swipe is closed whether or not a listener was set.
                holder.swipe.close();
            }
        });

        return convertView;
    }

    /**
     * Both callbacks receive the adapter position, which indexes the same list the adapter reads.
     */
    public interface OnApplyActionListener{
        void onDeleteClick(int position);
        void onAcceptClick(int position);
    }

    /**
     * Its fields are filled by ApplyAdapter$ViewHolder_ViewBinding when the constructor calls
     * ButterKnife.bind.
     */
    static class ViewHolder{
        @BindView(R.id.swipe)
        SwipeLayout swipe;
        @BindView(R.id.ll_menu)
        LinearLayout llMenu;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_state)
        TextView tvState;
        ViewHolder(View view)
        {
            ButterKnife.bind(this,view);
        }
    }
}
