/*
 * Module that adds its views into a given RelativeLayout, resolved by PluginManager under the key
 * alimama.
 */
package com.selrorix.plugin.module;

import android.content.Context;
import android.widget.RelativeLayout;

public interface RelativeLayoutModule extends Module {

    void addToLayout(RelativeLayout relativeLayout, Context context);
}
