package com.selrorix.homepage.impl;

/**
 * Marks the screen that a detail page's preview list reports its scrolling to.
 */
public interface HomepageObserver {
}
