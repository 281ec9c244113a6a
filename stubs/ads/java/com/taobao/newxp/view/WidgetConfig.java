// Stand-in for the missing part of the ad SDK: the marker of an exchange widget's options.
package com.taobao.newxp.view;

public interface WidgetConfig {
}
