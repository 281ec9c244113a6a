package com.selrorix.homepage.view;

/**
 * Marks the listener an InputEditText holds for its layout changes.
 */
public interface SelectionMarker {
}
