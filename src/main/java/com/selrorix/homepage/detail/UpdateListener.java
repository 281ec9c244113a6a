/*
 * Single callback, which IconsContainer calls when a finished paper reports an update.
 */
package com.selrorix.homepage.detail;

public interface UpdateListener {
    void onUpdateFinish();
}
