/*
 * Host services offered to a plugin: its Context, library paths, values listed by a type such as
 * TYPE_SO or TYPE_ZIP, a per-type enable check, and engineCallJava for engine messages.
 */
package com.selrorix.plugin.card.impl;

import android.content.Context;

import com.selrorix.plugin.card.impl.action.IAction;
import com.selrorix.plugin.card.impl.action.IActionMap;

public interface IPlugin {
    public final static String TYPE_SO = "so";
    public final static String TYPE_ZIP = "zip";
    public final static String TYPE_SEARCH = "search";

    public IAction engineCallJava(IActionMap message);

    @Deprecated
    public String findLibrary(String libraryName);

    public Context getContext();

    public String getPath(String libraryName);

    public String[] getValuesByType(String type);

    public boolean isEnable(String type);

    public int version();

}
