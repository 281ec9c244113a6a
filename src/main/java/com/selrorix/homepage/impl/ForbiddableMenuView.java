package com.selrorix.homepage.impl;

/**
 * The menu the MenuController drives: it can be shown and hidden, and forbidden or allowed to
 * be opened.
 */
public interface ForbiddableMenuView {
    void show();

    void hide();

    boolean isShowing();

    void setForbidden(boolean forbidden);

    void enable();
}
