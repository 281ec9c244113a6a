/*
 * Process-wide registry, created on the first getInstance call, that pairs menu ids with click
 * listeners by list position and keeps a separate list of menu items. The getters hand out the
 * live lists, so any change a caller makes shows up in the registry.
 */
package com.fenrovel.planting.utils;

import android.view.MenuItem;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 用于菜单项的管理
 * 
 * 
 */
public final class MenuRegistry {

    // 菜单id
    private List menuIds = new ArrayList();
    /**
     * Entry i belongs to menuIds entry i; addMenuListener appends to both lists so the positions
     * stay aligned, and duplicate ids are kept.
     */
    private List menuListeners = new ArrayList();
    private List menuItems = new ArrayList();
    private static MenuRegistry instance = null;

    private MenuRegistry() {
    }

    public static MenuRegistry getInstance() {
        if (instance == null) {
            instance = new MenuRegistry();
        }
        return instance;
    }

    /**
     * 添加菜单监听器
     */
    public final void addMenuListener(int menuId, View.OnClickListener listener) {
        menuIds.add(Integer.valueOf(menuId));
        menuListeners.add(listener);
    }

    /**
     * 添加一个菜单项
     */
    public final void addMenuItem(MenuItem item) {
        menuItems.add(item);
    }

    public final List getMenuIds() {
        return menuIds;
    }

    public final List getMenuListeners() {
        return menuListeners;
    }

    public final List getMenuItems(){
        return menuItems;
    }

    /**
     * 清除菜单id和监听器，菜单项保留。
     */
    public final void clear() {
        menuIds.clear();
        menuListeners.clear();
    }
}
