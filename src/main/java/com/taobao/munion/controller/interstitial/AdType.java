/*
 * Integer ad type codes; AdBaseInfo.getType returns TYPE_FIRST.
 */
package com.taobao.munion.controller.interstitial;

public class AdType {
    public final static int TYPE_FIRST = 0;
    public final static int TYPE_SECOND = 1;
    public final static int TYPE_THIRD = 2;
}
