package com.selrorix.homepage.view.waterfall;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.selrorix.R;
import com.selrorix.view.waterfall.lib.PLA_AbsListView;

/**
 * Waterfall list with a pull-down header that asks its listener to refresh and a footer that asks
 * it to load more when the end of the list is pulled up.
 */
public class XListView extends PLA_AbsListView {
    /** Pulls move the header by a part of the finger's distance. */
    private static final float OFFSET_RATIO = 1.8f;
    private static final int RESET_DURATION = 300;

    private XListViewListener listViewListener;
    private View headerView;
    private View headerContent;
    private TextView headerHint;
    private View headerArrow;
    private View headerProgress;
    private View footerView;
    private TextView footerHint;
    private View footerProgress;

    private boolean pullRefreshEnable;
    private boolean pullLoadEnable;
    private boolean refreshing;
    private boolean loading;
    private int headerVisibleHeight;
    private int footerPull;
    private ValueAnimator headerAnimator;

    public XListView(Context context) {
        this(context, null);
    }

    public XListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater inflater = LayoutInflater.from(context);
        headerView = inflater.inflate(R.layout.inc_home_header, this, false);
        headerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        headerContent = headerView.findViewById(R.id.xlistview_header_content);
        headerHint = (TextView) headerView.findViewById(R.id.xlistview_header_hint_textview);
        headerArrow = headerView.findViewById(R.id.xlistview_header_arrow);
        headerProgress = headerView.findViewById(R.id.xlistview_header_progressbar);
        addHeaderView(headerView);

        footerView = inflater.inflate(R.layout.inc_home_footer, this, false);
        footerHint = (TextView) footerView.findViewById(R.id.xlistview_footer_hint_textview);
        footerProgress = footerView.findViewById(R.id.xlistview_footer_progressbar);
        footerView.setVisibility(View.GONE);
        footerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        addFooterView(footerView);
    }

    public void setXListViewListener(XListViewListener listener) {
        listViewListener = listener;
    }

    /**
     * Shows the adapter's items from the top of the list.
     */
    public void setListAdapter(ListAdapter adapter) {
        setAdapter(adapter);
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnable = enable;
        if (!enable) {
            setHeaderVisibleHeight(0);
        }
    }

    public void setPullLoadEnable(boolean enable) {
        pullLoadEnable = enable;
        footerView.setVisibility(enable ? View.VISIBLE : View.GONE);
        footerView.getLayoutParams().height = enable ? ViewGroup.LayoutParams.WRAP_CONTENT : 0;
        footerView.requestLayout();
        showFooterState();
    }

    /**
     * Ends the refresh the header started and hides the header.
     */
    public void stopRefresh() {
        refreshing = false;
        showHeaderState(false);
        animateHeaderTo(0);
    }

    /**
     * Ends the loading the footer started.
     */
    public void stopLoadMore() {
        loading = false;
        footerPull = 0;
        showFooterState();
    }

    @Override
    protected void onTouchScroll(int delta) {
        if (pullRefreshEnable && isAtTop() && (delta > 0 || headerVisibleHeight > 0)) {
            if (headerAnimator != null) {
                headerAnimator.cancel();
            }
            setHeaderVisibleHeight(headerVisibleHeight + (int) (delta / OFFSET_RATIO));
            if (!refreshing) {
                showHeaderState(headerVisibleHeight > headerContent.getHeight());
            }
        } else if (pullLoadEnable && !loading && isAtBottom() && (delta < 0 || footerPull > 0)) {
            footerPull = Math.max(0, footerPull - (int) (delta / OFFSET_RATIO));
            showFooterState();
        } else {
            super.onTouchScroll(delta);
        }
    }

    @Override
    protected void onTouchRelease() {
        if (headerVisibleHeight > 0) {
            int contentHeight = headerContent.getHeight();
            if (pullRefreshEnable && !refreshing && headerVisibleHeight > contentHeight) {
                refreshing = true;
                showHeaderState(false);
                animateHeaderTo(contentHeight);
                if (listViewListener != null) {
                    listViewListener.onRefresh();
                }
            } else {
                animateHeaderTo(refreshing ? contentHeight : 0);
            }
        }
        if (footerPull > 0) {
            boolean start = pullLoadEnable && !loading && footerPull > footerView.getHeight();
            footerPull = 0;
            if (start) {
                loading = true;
                showFooterState();
                if (listViewListener != null) {
                    listViewListener.onLoadMore();
                }
            } else {
                showFooterState();
            }
        }
    }

    private void setHeaderVisibleHeight(int height) {
        headerVisibleHeight = Math.max(0, height);
        headerView.getLayoutParams().height = headerVisibleHeight;
        headerView.requestLayout();
        requestLayout();
    }

    private void animateHeaderTo(int height) {
        if (headerAnimator != null) {
            headerAnimator.cancel();
        }
        if (headerVisibleHeight == height) {
            return;
        }
        headerAnimator = ValueAnimator.ofInt(headerVisibleHeight, height);
        headerAnimator.setDuration(RESET_DURATION);
        headerAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setHeaderVisibleHeight((Integer) animation.getAnimatedValue());
            }
        });
        headerAnimator.start();
    }

    /**
     * ready: the header is pulled past its height, so letting go starts a refresh.
     */
    private void showHeaderState(boolean ready) {
        headerProgress.setVisibility(refreshing ? View.VISIBLE : View.INVISIBLE);
        headerArrow.setVisibility(refreshing ? View.INVISIBLE : View.VISIBLE);
        headerArrow.setRotation(ready ? 180 : 0);
        if (refreshing) {
            headerHint.setText(R.string.pull_to_refresh_refreshing_label);
        } else if (ready) {
            headerHint.setText(R.string.pull_to_refresh_release_label);
        } else {
            headerHint.setText(R.string.pull_to_refresh_pull_label);
        }
    }

    private void showFooterState() {
        footerProgress.setVisibility(loading ? View.VISIBLE : View.INVISIBLE);
        if (loading) {
            footerHint.setText(R.string.pull_to_refresh_from_bottom_refreshing_label);
        } else if (footerPull > footerView.getHeight()) {
            footerHint.setText(R.string.pull_to_refresh_from_bottom_release_label);
        } else {
            footerHint.setText(R.string.pull_to_refresh_from_bottom_pull_label);
        }
    }
}
