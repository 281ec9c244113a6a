/*
 * SimpleDateFormat subclass that applies its pattern in the constructor, plus a helper that builds
 * today's date as year-month-day text.
 */
package com.fenrovel.planting.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class SelrorixSimpleDateFormat extends SimpleDateFormat {
    private static final long serialVersionUID = 971233927759474473L;

    public SelrorixSimpleDateFormat(String pattern) {
        this.applyPattern(pattern);
    }

    public static String format_yyyy_MM_dd() {
        long currentTime = System.currentTimeMillis();
        Date time = new Date(currentTime);
        // Date counts years from 1900 and months from 0, hence the offsets; month and day are then
        // zero-padded to two digits in the local time zone.
        int yy = time.getYear() + 1900;
        int mm = time.getMonth() + 1;
        String month = mm >= 10 ? (String.valueOf(mm)) : ("0" + mm);
        int dd = time.getDate();
        String day = dd >= 10 ? (String.valueOf(dd)) : ("0" + dd);
        return yy + "-" + month + "-" + day;
    }
}
