/*
 * Formats dates and keeps a per-thread stopwatch based on System.nanoTime.
 */
package com.fenrovel.common.phone.util;

import android.annotation.SuppressLint;

import java.text.SimpleDateFormat;
import java.util.Date;

import app.wallpaper.StringUtils;

/**
 * 时间处理工具方法
 */
public final class TimeUtil {
    
    /**
     * Each thread keeps its own mark, so markStartTime and elapsedSinceMark must run on the same
     * thread; the mark is never cleared.
     */
    private static ThreadLocal<Long> startTimes = new ThreadLocal<>();

    /**
     * 时间戳转处理 yyyy/MM/dd型
     * @param timeInMillis 用毫秒表示，时间到 1970 年 1 月 1 日 开始
     */
    @SuppressLint("SimpleDateFormat")
    public static String formatDate(long timeInMillis){
        Date date = new Date(timeInMillis);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
        return sdf.format(date);
    }

    public static void markStartTime() {
        startTimes.set(System.nanoTime());
    }

    /**
     * Returns the string null if this thread never set a mark. Under ten milliseconds the result
     * is in microseconds, otherwise in milliseconds: 2,500,000 ns gives 2500us and 25,000,000 ns
     * gives 25ms.
     */
    public static String elapsedSinceMark() {
        Long t = startTimes.get();
        if (t == null) {
            return "null";
        } else {
            long delta = System.nanoTime() - t;
            if (delta < 10000000L) {
                return new StringBuilder(String.valueOf(delta / 1000L)).append("us").toString();
            } else {
                return new StringBuilder(String.valueOf(delta / 1000000L)).append("ms").toString();
            }
        }
    }
    
    /**
     * Gives today, in the default time zone, as an eight-digit yyyyMMdd number, so later days
     * compare larger; returns 0 if parsing fails.
     */
    @SuppressLint("SimpleDateFormat")
    public static int getTodayDateInt() {
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        String dateStr = sdf.format(date);
        return StringUtils.parseIntOr(dateStr, 0);
    }

}
