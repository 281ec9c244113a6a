package com.selrorix.homepage.view.waterfall;

/**
 * Told by an XListView when its header is pulled down past its height (refresh) and when its end
 * is pulled up past the footer (load more).
 */
public interface XListViewListener {
    void onRefresh();

    void onLoadMore();
}
