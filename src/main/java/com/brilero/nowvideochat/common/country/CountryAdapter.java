/*
 * Feeds the country wheel. Each row shows the name, dialing code and flag found at the same index
 * of a CountryList. The row at selectedPosition is drawn in the highlight color and the rest use
 * the white resource color. The wheel's selection listener calls setSelectedPosition and then
 * refreshes the adapter so the highlight follows the choice.
 */
package com.brilero.nowvideochat.common.country;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.wx.wheelview.adapter.BaseWheelAdapter;
import com.brilero.nowvideochat.R;
import com.brilero.nowvideochat.base.AppCore;

public class CountryAdapter extends BaseWheelAdapter<String> {

    private CountryList countryData;
    private Context context;
    private int normalColor;
    private int selectedColor;
    /**
     * Starts at 0, matching the wheel's initial setSelection(0), so the first row is highlighted
     * before any scroll.
     */
    private int selectedPosition;

    public CountryAdapter(Context context, CountryList countryData) {
        this.context = context;
        this.countryData = countryData;

        selectedColor = Color.parseColor("#83CDE6");
        try {
            // If reading resources from the passed context throws, the application context's
            // resources are used for the same color.
            normalColor = this.context.getResources().getColor(R.color.white);
        } catch (Exception e) {
            normalColor = AppCore.getAppContext().getResources().getColor(R.color.white);
        }
    }

    @Override protected View bindView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Recycles row views. A fresh row is inflated and its holder stored as the view tag, and a
        // reused row gets its holder back from that tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_country, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Rows read straight from CountryList by position, so the three lists must have equal
        // length and order. The wheel's own data item is not used here.
        viewHolder.tvName.setText(countryData.countryNames.get(position));
        viewHolder.tvNumber.setText(countryData.countryCodes.get(position));
        viewHolder.ivFlag.setImageResource(countryData.flagResIds.get(position));

        // Both branches set a color because a recycled row keeps the color of the row it last
        // showed.
        if (selectedPosition == position) {
            viewHolder.tvName.setTextColor(selectedColor);
            viewHolder.tvNumber.setTextColor(selectedColor);
        } else {
            viewHolder.tvName.setTextColor(normalColor);
            viewHolder.tvNumber.setTextColor(normalColor);
        }

        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.iv_flag) ImageView ivFlag;
        @BindView(R.id.tv_name) TextView tvName;
        @BindView(R.id.tv_number) TextView tvNumber;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }
}
