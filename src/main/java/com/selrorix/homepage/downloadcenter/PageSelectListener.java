/*
 * Declares one callback that reports a new content size as an int.
 */
package com.selrorix.homepage.downloadcenter;

public interface PageSelectListener {
    
    public void onContentChanged(int size);
}
