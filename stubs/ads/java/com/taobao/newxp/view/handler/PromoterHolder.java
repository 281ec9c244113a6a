// Stand-in for the missing part of the ad SDK: the base of the holders that show one promoter.
package com.taobao.newxp.view.handler;

public abstract class PromoterHolder extends ItemHolder {
}
