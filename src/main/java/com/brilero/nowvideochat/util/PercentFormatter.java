package com.brilero.nowvideochat.util;

import java.text.NumberFormat;

public class PercentFormatter {

    /**
     * A total of 0 shows 0%, and results are capped at 99%, so 100 of 100 gives "99%". The output
     * follows the default locale.
     */
    public static String formatPercent(long total, long finished) {
        Double percent;
        if (total == 0) {
            percent = 0d;
        } else {
            percent = finished * 1d / total;
        }
        if (percent > 0.99) {
            percent = 0.99;
        }
        NumberFormat format = NumberFormat.getPercentInstance();
        return format.format(percent);
    }

}
