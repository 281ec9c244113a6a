/*
 * Callback that receives the path of a thumbnail whose load has finished.
 */
package com.selrorix.view;

public interface LoadFinishListener {
    public void onLoadFinish(String path);
}
