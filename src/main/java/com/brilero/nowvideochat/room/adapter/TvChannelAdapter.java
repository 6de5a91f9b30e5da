package com.brilero.nowvideochat.room.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brilero.nowvideochat.R;
import com.brilero.nowvideochat.data.message.TvListMessage;

import java.util.List;

/**
 * Channel list of the TV controller. The selected (playing) channel is drawn in the highlight
 * colour; a tap on a row joins that channel, the refresh label or a long press replays it.
 */
public class TvChannelAdapter extends BaseAdapter {
    private Context context;
    private List<TvListMessage.TvChannel> channels;
    private int selectedPosition = -1;
    private int highlightColor;
    private int normalColor;
    private TvChannelActionListener listener;

    public TvChannelAdapter(Context context, List<TvListMessage.TvChannel> channels) {
        this.context = context;
        this.channels = channels;
        highlightColor = context.getResources().getColor(R.color.sFADB1D);
        normalColor = context.getResources().getColor(R.color.white);
    }

    public void setListener(TvChannelActionListener listener) {
        this.listener = listener;
    }

    public void setChannels(List<TvListMessage.TvChannel> channels) {
        this.channels = channels;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return channels == null ? 0 : channels.size();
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
            convertView = View.inflate(context, R.layout.item_tv_channel, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        TvListMessage.TvChannel channel = channels.get(position);
        holder.tvName.setText(channel.getName());
        holder.tvName.setTextColor(position == selectedPosition ? highlightColor : normalColor);

        holder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onJoinClick(position);
                }
            }
        });
        holder.root.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (listener != null) {
                    listener.onRefreshClick(position);
                }
                return true;
            }
        });
        holder.tvRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onRefreshClick(position);
                }
            }
        });
        return convertView;
    }

    static class ViewHolder {
        View root;
        TextView tvName;
        TextView tvRefresh;

        ViewHolder(View view) {
            root = view.findViewById(R.id.root);
            tvName = (TextView) view.findViewById(R.id.tv_name);
            tvRefresh = (TextView) view.findViewById(R.id.tv_refresh);
        }
    }

    public interface TvChannelActionListener {
        void onJoinClick(int position);

        void onRefreshClick(int position);
    }
}
