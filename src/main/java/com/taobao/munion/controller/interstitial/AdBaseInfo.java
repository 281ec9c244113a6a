/*
 * Holds ad request parameters in a key-to-string map and turns them into a URL query string.
 * Instances come only from the two static factories, which share the private constructor that
 * stores the pid; banner info adds a width*height size and vt 106, video info adds vt 107 and no
 * size. Setters replace null with an empty string, while the factories store values as given.
 */
package com.taobao.munion.controller.interstitial;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.regex.Pattern;

public class AdBaseInfo implements AdInfo {

    /**
     * Every value is a String; getSize, the getters and toQueryString all cast on read.
     */
    private HashMap params = new HashMap(10);

    public static AdBaseInfo createBannerInfo(String pid, int width, int height,
                                              String title, String duration,
                                              String category, String sd) {
        AdBaseInfo info = new AdBaseInfo(pid);
        // For example width 320 and height 50 give the value 320*50.
        info.params.put(AdBaseInfoKeys.SIZE, String.valueOf(width) + AdBaseInfoKeys.STAR + String.valueOf(height));
        info.params.put(AdBaseInfoKeys.TT, title);
        info.params.put(AdBaseInfoKeys.DUR, duration);
        info.params.put(AdBaseInfoKeys.CA, category);
        info.params.put(AdBaseInfoKeys.SD, sd);
        info.params.put(AdBaseInfoKeys.VT, AdBaseInfoKeys.VT_BANNER);

        return info;
    }

    public static AdBaseInfo getInsVideoInstance(String pid, String title,
                                           String duration, String category) {
        AdBaseInfo info = new AdBaseInfo(pid);
        info.params.put(AdBaseInfoKeys.TT, title);
        info.params.put(AdBaseInfoKeys.DUR, duration);
        info.params.put(AdBaseInfoKeys.CA, category);
        info.params.put(AdBaseInfoKeys.VT, AdBaseInfoKeys.VT_VIDEO);

        return info;
    }

    private AdBaseInfo(String pid){
        params.put(AdBaseInfoKeys.PID, pid);
    }

    @Override
    public int getType(){
        // Every AdBaseInfo reports TYPE_FIRST, whichever factory built it.
        return AdType.TYPE_FIRST;
    }

    public void setSize(int width, int height) {
        params.put(AdBaseInfoKeys.SIZE, String.valueOf(width)+ AdBaseInfoKeys.STAR + String.valueOf(height));
    }

    public void setPid(String pid) {
        params.put("pid",pid==null?"":pid);
    }

    public String getPid() {
        return (String) params.get("pid");
    }

    public void setTitle(String title) {
        params.put("tt",title==null?"":title);
    }

    public void setDuration(String duration) {
        params.put("dur", duration == null ? "" : duration);
    }

    public int[] getSize() {
        String size = (String) params.get(AdBaseInfoKeys.SIZE);
        if(size == null) {
            return null;
        }
        int[] sz = new int[2];
        // The star is quoted because split takes a regular expression; a value without exactly one
        // star yields null, and a non-numeric part makes Integer.valueOf throw
        // NumberFormatException.
        String[] szArr = size.split(Pattern.quote(AdBaseInfoKeys.STAR));
        if (szArr == null || szArr.length != 2) {
            return null;
        }
        sz[0] = Integer.valueOf(szArr[0]);
        sz[1] = Integer.valueOf(szArr[1]);
        return sz;
    }

    public String getTitle() {
        return (String) params.get(AdBaseInfoKeys.TT);
    }
    public void setCategory(String category) {
        params.put(AdBaseInfoKeys.CA, category == null ? "" : category);
    }

    public String getDuration() {
        return (String) params.get(AdBaseInfoKeys.DUR);
    }

    public void setSd(String sd) {
        params.put(AdBaseInfoKeys.SD, sd == null ? "" : sd);
    }

    public String getCategory() {
        return (String) params.get(AdBaseInfoKeys.CA);
    }

    public String getSd() {
        return (String) params.get(AdBaseInfoKeys.SD);
    }

    @Override
    public String toQueryString() {
        StringBuilder builder = new StringBuilder();
        String result = "";
        // Pairs come out in HashMap iteration order, not insertion order, and each value is
        // URL-encoded as UTF-8 with null sent as an empty string, e.g. pid p1 and title a b give
        // pid=p1 and tt=a+b joined by an ampersand in some order.
        Iterator iterator = params.keySet()
                .iterator();
        if(iterator != null) {
            while (iterator.hasNext()) {
                String key = (String) iterator.next();
                String value = (String) params.get(key);
                if (value == null) {
                    value = "";
                }
                try {
                    value = URLEncoder.encode(value, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    // UTF-8 is always supported
                }
                builder.append(key);
                builder.append(AdBaseInfoKeys.EQUALS);
                builder.append(value);
                builder.append(AdBaseInfoKeys.AMPERSAND);
            }
            // The constructor always stores pid, so at least one pair was appended, and this cuts
            // off the trailing ampersand.
            result = builder.substring(0, builder.length() - 1);
        }

        return result;
    }
}
