package com.selrorix.homepage.fragment;

import com.selrorix.homepage.impl.ForbiddableMenuView;

/**
 * Lets the home screens open, close, forbid and allow the category menu without holding it.
 * With no menu set, the menu counts as closed and the calls do nothing.
 */
public final class MenuController {
    private static MenuController instance;
    private ForbiddableMenuView menuView;

    private MenuController() {
    }

    public static MenuController getInstance() {
        if (instance == null) {
            instance = new MenuController();
        }
        return instance;
    }

    public void setMenuView(ForbiddableMenuView view) {
        menuView = view;
    }

    public void showMenu() {
        if (menuView != null) {
            menuView.show();
        }
    }

    /**
     * The index names the menu; the home screens have only menu 0.
     */
    public void hideMenu(int index) {
        if (menuView != null) {
            menuView.hide();
        }
    }

    public boolean isMenuShowing(int index) {
        return menuView != null && menuView.isShowing();
    }

    public void enableMenu() {
        if (menuView != null) {
            menuView.enable();
        }
    }

    public void forbidMenuShow(boolean forbid) {
        if (menuView != null) {
            menuView.setForbidden(forbid);
        }
    }
}
