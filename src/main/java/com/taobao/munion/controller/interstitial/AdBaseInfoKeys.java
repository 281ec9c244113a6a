/*
 * Holds the parameter names, the two vt values and the separators that AdBaseInfo uses to build
 * and parse its map and query string; the private constructor prevents instances.
 */
package com.taobao.munion.controller.interstitial;

class AdBaseInfoKeys {
    static final String SIZE = "size";
    static final String PID = "pid";
    static final String TT = "tt";
    static final String DUR = "dur";
    static final String CA = "ca";
    static final String SD = "sd";
    static final String VT = "vt";
    static final String VT_BANNER ="106";
    static final String VT_VIDEO = "107";

    static final String EQUALS = "=";
    static final String AMPERSAND = "&";
    static final String STAR = "*";

    private AdBaseInfoKeys(){

    }
}
