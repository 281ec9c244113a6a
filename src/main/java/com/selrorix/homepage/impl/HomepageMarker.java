package com.selrorix.homepage.impl;

/**
 * Marks the listener that a detail page reports its cursor changes to.
 */
public interface HomepageMarker {
}
