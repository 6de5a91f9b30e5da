/*
 * Holds the selectable dialing countries as three parallel lists and builds the wheel picker that
 * shows them. createWheelView creates fresh data and wires it into a CountryAdapter and a
 * WheelView. On each selection it highlights the row and hands the code and flag at that index to
 * the caller's listener. Index i of every list describes the same country, so any edit must touch
 * all three lists at the same position.
 */
package com.brilero.nowvideochat.common.country;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.wx.wheelview.widget.WheelView;
import com.brilero.nowvideochat.R;
import com.brilero.nowvideochat.util.DensityUtil;

import java.util.ArrayList;

public class CountryList {
    /**
     * Initial capacity 19 matches the 19 entries added in the constructor; the lists still grow if
     * more are added.
     */
    ArrayList<Integer> flagResIds = new ArrayList<>(19);
    ArrayList<String> countryNames = new ArrayList<>(19);
    ArrayList<String> countryCodes = new ArrayList<>(19);

    /**
     * Private, so instances come only from createWheelView, which makes a new one for each wheel.
     */
    private CountryList() {
        flagResIds.add(R.drawable.flag_cn);
        flagResIds.add(R.drawable.flag_ca);
        flagResIds.add(R.drawable.flag_us);
        flagResIds.add(R.drawable.flag_ru);
        flagResIds.add(R.drawable.flag_fr);
        flagResIds.add(R.drawable.flag_es);
        flagResIds.add(R.drawable.flag_it);
        flagResIds.add(R.drawable.flag_gb);
        flagResIds.add(R.drawable.flag_my);
        flagResIds.add(R.drawable.flag_au);
        flagResIds.add(R.drawable.flag_id);
        flagResIds.add(R.drawable.flag_sg);
        flagResIds.add(R.drawable.flag_th);
        flagResIds.add(R.drawable.flag_jp);
        flagResIds.add(R.drawable.flag_kr);
        flagResIds.add(R.drawable.flag_in);
        flagResIds.add(R.drawable.flag_hk);
        flagResIds.add(R.drawable.flag_mo);
        flagResIds.add(R.drawable.flag_tw);

        countryNames.add("中国");
        countryNames.add("加拿大");
        countryNames.add("美国");
        countryNames.add("俄罗斯");
        countryNames.add("法国");
        countryNames.add("西班牙");
        countryNames.add("意大利");
        countryNames.add("英国");
        countryNames.add("马来西亚");
        countryNames.add("澳洲");
        countryNames.add("印度尼西亚");
        countryNames.add("新加坡");
        countryNames.add("泰国");
        countryNames.add("日本");
        countryNames.add("韩国");
        countryNames.add("印度");
        countryNames.add("香港");
        countryNames.add("澳门");
        countryNames.add("台湾");

        countryCodes.add("+86");
        countryCodes.add("+1");
        // Index 1 and 2 share +1, so a listener cannot tell those two rows apart by code alone.
        // Their flag resource ids differ.
        countryCodes.add("+1");
        countryCodes.add("+7");
        countryCodes.add("+33");
        countryCodes.add("+34");
        countryCodes.add("+39");
        countryCodes.add("+44");
        countryCodes.add("+60");
        countryCodes.add("+61");
        countryCodes.add("+62");
        countryCodes.add("+65");
        countryCodes.add("+66");
        countryCodes.add("+81");
        countryCodes.add("+82");
        countryCodes.add("+91");
        countryCodes.add("+852");
        countryCodes.add("+853");
        countryCodes.add("+886");
    }

    public interface CountrySelectListener {
        void onCountrySelected(String code, int flagResId);
    }

    public static WheelView createWheelView(Context context, CountrySelectListener listener) {
        final CountryList data = new CountryList();
        final WheelView wheelView = new WheelView<>(context);
        // The height is 200 dp converted to pixels. ALIGN_PARENT_BOTTOM takes effect only if the
        // caller adds the wheel to a RelativeLayout.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dp2px(context, 200));
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        wheelView.setLayoutParams(params);
        final CountryAdapter adapter = new CountryAdapter(context, data);
        wheelView.setWheelAdapter(adapter);
        wheelView.setWheelSize(5);
        wheelView.setSkin(WheelView.Skin.Holo);
        // The wheel data is the code list, giving the wheel one item per country. The adapter
        // draws each row from all three lists by index.
        wheelView.setWheelData(data.countryCodes);
        wheelView.setSelection(0);
        WheelView.WheelViewStyle style = new WheelView.WheelViewStyle();
        style.backgroundColor = Color.parseColor("#555555");
        wheelView.setStyle(style);

        wheelView.setOnWheelItemSelectedListener(new WheelView.OnWheelItemSelectedListener() {
            @Override
            public void onItemSelected(int position, Object o) {
                adapter.setSelectedPosition(position);
                // The adapter is refreshed after the position changes so visible rows are rebound
                // with the new highlight.
                adapter.notifyDataSetChanged();
                // Example: selecting position 2 reports "+1" together with the flag id stored at
                // index 2 of flagResIds.
                listener.onCountrySelected(data.countryCodes.get(position), data.flagResIds.get(position));
            }
        });
        return wheelView;
    }
}
