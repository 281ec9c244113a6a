package com.selrorix.ui.panel.view;

import android.view.View;

/**
 * Item点击事件Listener
 */
public interface ItemClickListener {
    /**
     * 响应Item点击事件
     * 
     * @param v
     *            被单击的View
     * @param position
     *            单击的Item的位置
     */
    void onItemClick(View v, int position);
}
