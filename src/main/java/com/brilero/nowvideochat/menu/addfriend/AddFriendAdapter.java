/*
 * Backs the search-result list with one row per SearchUser, showing the user's name, number and an
 * add button. The button's text, color and background depend on whether the user is already a
 * friend or has an application. Rows are reused through a ViewHolder kept in the view's tag. A tap
 * on the button reaches the OnAddClickListener only for users who are still addable. The adapter
 * keeps the list reference it was given, so flag changes in that list show after
 * notifyDataSetChanged.
 */
package com.brilero.nowvideochat.menu.addfriend;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brilero.nowvideochat.R;
import com.brilero.nowvideochat.base.AppCore;
import com.brilero.nowvideochat.data.entity.SearchUser;
import com.brilero.nowvideochat.util.BehaviorLogger;

import java.util.ArrayList;

public class AddFriendAdapter extends BaseAdapter {

    private Context                            context;
    private int                                addColor, addedColor;
    private ArrayList<SearchUser>              users;
    private OnAddClickListener                 listener;

    public AddFriendAdapter(Context context, ArrayList<SearchUser> users) {
        this.context = context;
        this.users = users;
        // Colors come from the passed context; if that throws, the application context from
        // AppCore supplies the same two color resources.
        try {
            addColor = context.getResources().getColor(R.color.s2c242e);
            addedColor = context.getResources().getColor(R.color.s666666);
        } catch (Exception e) {
            addColor = AppCore.getAppContext().getResources().getColor(R.color.s2c242e);
            addedColor = AppCore.getAppContext().getResources().getColor(R.color.s666666);
        }
    }

    public void setListener(OnAddClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list view shows no rows.
        return users == null ? 0 : users.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = convertView;
        ViewHolder holder;
        // A row is inflated, and its holder stored as the tag, only when there is no recycled
        // view; a recycled row already carries its holder in the tag.
        if (convertView == null) {
            view = View.inflate(context, R.layout.item_add_friend, null);

            holder = new ViewHolder(view);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        holder.tvName.setText(users.get(position).getName());
        holder.tvNumber.setText("现在号：" + users.get(position).getNumber());

        // Either flag marks the user as handled: the button gets the added label, addedColor and
        // the false-state background; otherwise it gets the add label, addColor and the normal
        // background.
        if (users.get(position).isIs_friend() || users.get(position).isApplie()) {
            holder.tvState.setText("已添加");
            holder.tvState.setTextColor(addedColor);
            holder.tvState.setBackgroundResource(R.drawable.welcome_bt_false_bg);
        } else {
            holder.tvState.setText("添加");
            holder.tvState.setTextColor(addColor);
            holder.tvState.setBackgroundResource(R.drawable.welcome_bt_bg);
        }

        // A new listener is set on every bind so it captures the current position; a recycled row
        // would otherwise report the position it was first bound to.
        holder.tvState.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BehaviorLogger.logEvent("搜索现在号", "添加");
                if (listener != null) {
                    // The flags are checked again at click time, so a button for a friend or a
                    // pending application only logs the event and calls nothing.
                    if (!users.get(position).isIs_friend() && !users.get(position).isApplie()) {
                        listener.onAddClick(position);
                    }
                }
            }
        });

        return view;
    }

    /**
     * The fields are filled by ButterKnife.bind through the matching view binding class and stay
     * set until that binding is unbound.
     */
    static class ViewHolder {
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_number)
        TextView tvNumber;
        @BindView(R.id.tv_state)
        TextView tvState;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * The position indexes the same list the adapter was built with.
     */
    public interface OnAddClickListener {
        void onAddClick(int position);
    }
}
