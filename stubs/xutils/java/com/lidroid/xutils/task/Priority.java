package com.lidroid.xutils.task;

/**
 * Stand-in for xUtils' task priority (xUtils is not served). Earlier constants run first.
 */
public enum Priority {
    UI_TOP, UI_LOW, DEFAULT, BG_TOP, BG_LOW
}
