package com.selrorix.view.waterfall.lib;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import java.util.ArrayList;

/**
 * Waterfall list: the adapter's items are laid out in columns, each item going to the column
 * whose bottom is highest, with header views above and footer views below them, all full width.
 * Positions count the headers first, then the items, then the footers. Only the positions that
 * meet the visible area are attached; the rest go back to a scrap heap by view type.
 */
public class PLA_AbsListView extends AdapterView<ListAdapter> {

    static final int TOUCH_MODE_REST = -1;
    static final int TOUCH_MODE_DOWN = 0;
    static final int TOUCH_MODE_TAP = 1;
    static final int TOUCH_MODE_DONE_WAITING = 2;
    static final int TOUCH_MODE_SCROLL = 3;
    static final int TOUCH_MODE_FLING = 4;

    /** Scroll states reported to the ScrollListener: idle, dragged by a finger, flinging. */
    public static final int SCROLL_STATE_IDLE = 0;
    public static final int SCROLL_STATE_TOUCH_SCROLL = 1;
    public static final int SCROLL_STATE_FLING = 2;

    private static final int COLUMN_COUNT = 2;

    int touchMode = TOUCH_MODE_REST;
    int motionPosition;
    int motionViewOriginalTop;
    int firstPosition;
    int layoutMode;
    boolean dataChanged;
    Drawable selector;
    Runnable positionScroller;
    int itemCount;
    ListAdapter adapter;

    private final ArrayList<View> headerViews = new ArrayList<View>();
    private final ArrayList<View> footerViews = new ArrayList<View>();
    private final ArrayList<ArrayList<View>> scrapViews = new ArrayList<ArrayList<View>>();
    private DataSetObserver dataSetObserver;
    private View emptyView;
    private ScrollListener scrollListener;
    private int lastScrollState = SCROLL_STATE_IDLE;

    /** Item layout in content coordinates relative to the first item; valid below laidOutCount. */
    private int[] itemTop = new int[0];
    private int[] itemHeight = new int[0];
    private int[] itemColumn = new int[0];
    private final int[] columnBottom = new int[COLUMN_COUNT];
    private int laidOutCount;
    private int columnWidth;

    /** Content offset shown at the top of the list's padded area. */
    private int scrollOffset;

    private FlingRunnable flingRunnable;
    private PerformItemClick performClick;
    private CheckForLongPress pendingLongPress;
    private VelocityTracker velocityTracker;
    private final int touchSlop;
    private final int minimumVelocity;
    private final int maximumVelocity;
    private float lastMotionY;
    private float downMotionY;

    public PLA_AbsListView(Context context) {
        this(context, null);
    }

    public PLA_AbsListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PLA_AbsListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minimumVelocity = configuration.getScaledMinimumFlingVelocity();
        maximumVelocity = configuration.getScaledMaximumFlingVelocity();
        setWillNotDraw(false);
        setClipChildren(true);
        setFocusableInTouchMode(true);
    }

    public void addHeaderView(View view) {
        headerViews.add(view);
        dataChanged = true;
        requestLayout();
    }

    public void addFooterView(View view) {
        footerViews.add(view);
        dataChanged = true;
        requestLayout();
    }

    public int getHeaderViewsCount() {
        return headerViews.size();
    }

    public void setScrollListener(ScrollListener listener) {
        scrollListener = listener;
        invokeOnItemScrollListener();
    }

    public int getItemCount() {
        return itemCount;
    }

    public int getFirstVisibleItem() {
        return firstPosition;
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    /**
     * Replaces the adapter and shows the list from its top again.
     */
    @Override
    public void setAdapter(ListAdapter newAdapter) {
        if (adapter != null && dataSetObserver != null) {
            adapter.unregisterDataSetObserver(dataSetObserver);
        }
        removeAllViewsInLayout();
        scrapViews.clear();
        adapter = newAdapter;
        if (adapter != null) {
            if (dataSetObserver == null) {
                dataSetObserver = new DataSetObserver() {
                    @Override
                    public void onChanged() {
                        onDataChanged();
                    }

                    @Override
                    public void onInvalidated() {
                        onDataChanged();
                    }
                };
            }
            adapter.registerDataSetObserver(dataSetObserver);
            for (int i = 0; i < adapter.getViewTypeCount(); i++) {
                scrapViews.add(new ArrayList<View>());
            }
        }
        itemCount = adapter == null ? 0 : adapter.getCount();
        updateEmptyView();
        scrollOffset = 0;
        firstPosition = 0;
        dataChanged = true;
        requestLayout();
        invalidate();
    }

    void onDataChanged() {
        itemCount = adapter == null ? 0 : adapter.getCount();
        updateEmptyView();
        dataChanged = true;
        requestLayout();
        invalidate();
    }

    /**
     * The empty view is shown while the adapter has no items. The list itself stays shown, so its
     * header views can still be pulled.
     */
    @Override
    public void setEmptyView(View view) {
        emptyView = view;
        updateEmptyView();
    }

    private void updateEmptyView() {
        if (emptyView != null) {
            emptyView.setVisibility(itemCount == 0 ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setSelection(int position) {
        scrollToTop();
    }

    /**
     * Stops any fling and shows the first position at the top.
     */
    public void scrollToTop() {
        if (flingRunnable != null) {
            flingRunnable.endFling();
        }
        scrollOffset = 0;
        layoutChildren();
        invokeOnItemScrollListener();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        int newColumnWidth = (width - getPaddingLeft() - getPaddingRight()) / COLUMN_COUNT;
        if (newColumnWidth != columnWidth) {
            columnWidth = newColumnWidth;
            dataChanged = true;
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        layoutChildren();
    }

    @Override
    public void requestLayout() {
        // Cells take their size from their data when bound, so a child's request lays the items
        // out again without dropping them; dropping them would cancel a tap under way.
        if (!inLayout) {
            super.requestLayout();
        }
    }

    private boolean inLayout;

    /**
     * Attaches the positions that meet the visible area at their places, reusing the views that
     * are already attached and taking the others from the scrap heap or the adapter.
     */
    void layoutChildren() {
        if (getWidth() == 0 || columnWidth <= 0) {
            return;
        }
        inLayout = true;
        try {
            if (dataChanged) {
                for (int i = getChildCount() - 1; i >= 0; i--) {
                    View child = getChildAt(i);
                    int position = firstPosition + i;
                    detachViewFromParent(i);
                    removeDetachedView(child, false);
                    // The counts may have changed with the data: a header or footer is never scrap.
                    if (!headerViews.contains(child) && !footerViews.contains(child)) {
                        addScrap(child, position - headerViews.size());
                    }
                }
                laidOutCount = 0;
                for (int i = 0; i < COLUMN_COUNT; i++) {
                    columnBottom[i] = 0;
                }
                dataChanged = false;
            }
            int headersHeight = measureFixedViews(headerViews);
            int viewportHeight = getHeight() - getPaddingTop() - getPaddingBottom();
            layoutItemsUpTo(scrollOffset + viewportHeight - headersHeight);
            int footersHeight = measureFixedViews(footerViews);
            int maxOffset = getMaxScrollOffset(headersHeight, footersHeight, viewportHeight);
            if (maxOffset >= 0 && scrollOffset > maxOffset) {
                scrollOffset = maxOffset;
            }
            if (scrollOffset < 0) {
                scrollOffset = 0;
            }
            fillViewport(headersHeight, viewportHeight);
        } finally {
            inLayout = false;
        }
        invalidate();
    }

    private boolean isItemPosition(int position) {
        return position >= headerViews.size() && position < headerViews.size() + itemCount;
    }

    private int getTotalCount() {
        return headerViews.size() + itemCount + footerViews.size();
    }

    private int measureFixedViews(ArrayList<View> views) {
        int total = 0;
        int widthSpec = MeasureSpec.makeMeasureSpec(getWidth() - getPaddingLeft() - getPaddingRight(),
                MeasureSpec.EXACTLY);
        for (View view : views) {
            measureChild(view, widthSpec);
            total += view.getMeasuredHeight();
        }
        return total;
    }

    private void measureChild(View view, int widthSpec) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        int heightSpec;
        if (lp != null && lp.height >= 0) {
            heightSpec = MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY);
        } else {
            heightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        }
        view.measure(widthSpec, heightSpec);
    }

    /**
     * Places adapter items into the shortest column until every column reaches the given content
     * height (relative to the first item) or the adapter has no more items.
     */
    private void layoutItemsUpTo(int contentBottom) {
        if (itemTop.length < itemCount) {
            int size = Math.max(itemCount, itemTop.length * 2);
            itemTop = copyOf(itemTop, size);
            itemHeight = copyOf(itemHeight, size);
            itemColumn = copyOf(itemColumn, size);
        }
        int widthSpec = MeasureSpec.makeMeasureSpec(columnWidth, MeasureSpec.EXACTLY);
        while (laidOutCount < itemCount && shortestColumnBottom() < contentBottom) {
            int column = shortestColumn();
            int position = laidOutCount;
            View child = obtainView(position);
            measureChild(child, widthSpec);
            itemTop[position] = columnBottom[column];
            itemHeight[position] = child.getMeasuredHeight();
            itemColumn[position] = column;
            columnBottom[column] += child.getMeasuredHeight();
            laidOutCount++;
            addScrap(child, position);
        }
    }

    private static int[] copyOf(int[] source, int size) {
        int[] copy = new int[size];
        System.arraycopy(source, 0, copy, 0, Math.min(source.length, size));
        return copy;
    }

    private int shortestColumn() {
        int column = 0;
        for (int i = 1; i < COLUMN_COUNT; i++) {
            if (columnBottom[i] < columnBottom[column]) {
                column = i;
            }
        }
        return column;
    }

    private int shortestColumnBottom() {
        return columnBottom[shortestColumn()];
    }

    private int tallestColumnBottom() {
        int bottom = 0;
        for (int i = 0; i < COLUMN_COUNT; i++) {
            bottom = Math.max(bottom, columnBottom[i]);
        }
        return bottom;
    }

    /**
     * The largest scroll offset, or -1 while the adapter still has items that are not laid out.
     */
    private int getMaxScrollOffset(int headersHeight, int footersHeight, int viewportHeight) {
        if (laidOutCount < itemCount) {
            return -1;
        }
        return Math.max(0, headersHeight + tallestColumnBottom() + footersHeight - viewportHeight);
    }

    private void fillViewport(int headersHeight, int viewportHeight) {
        int viewTop = scrollOffset;
        int viewBottom = scrollOffset + viewportHeight;
        int total = getTotalCount();
        int headerCount = headerViews.size();
        int itemsBottom = headersHeight + tallestColumnBottom();

        int first = -1;
        int last = -1;
        int top = 0;
        for (int p = 0; p < total; p++) {
            int childTop;
            int childBottom;
            if (p < headerCount) {
                childTop = top;
                childBottom = top + headerViews.get(p).getMeasuredHeight();
                top = childBottom;
            } else if (p < headerCount + itemCount) {
                int item = p - headerCount;
                if (item >= laidOutCount) {
                    break;
                }
                childTop = headersHeight + itemTop[item];
                childBottom = childTop + itemHeight[item];
                top = itemsBottom;
            } else {
                if (laidOutCount < itemCount) {
                    break;
                }
                childTop = top;
                childBottom = top + footerViews.get(p - headerCount - itemCount).getMeasuredHeight();
                top = childBottom;
            }
            if (childTop >= viewBottom && p > 0) {
                break;
            }
            // An empty header at the very top still counts as shown.
            if (first == -1 && (childBottom > viewTop || childBottom == viewTop && childTop == viewTop)) {
                first = p;
            }
            if (first != -1) {
                last = p;
            }
        }
        if (first == -1) {
            first = 0;
            last = -1;
        }

        // Views already attached keep their place; the rest are taken from the scrap heap.
        View[] attached = new View[getChildCount()];
        boolean[] kept = new boolean[attached.length];
        int oldFirst = firstPosition;
        for (int i = 0; i < attached.length; i++) {
            attached[i] = getChildAt(i);
        }
        detachAllViewsFromParent();
        for (int i = 0; i < attached.length; i++) {
            int position = oldFirst + i;
            if (position >= first && position <= last) {
                kept[i] = true;
            } else {
                removeDetachedView(attached[i], false);
                if (isItemPosition(position)) {
                    addScrap(attached[i], position - headerCount);
                }
            }
        }
        firstPosition = first;
        int paddingTop = getPaddingTop() - scrollOffset;
        int left = getPaddingLeft();
        int widthSpec = MeasureSpec.makeMeasureSpec(columnWidth, MeasureSpec.EXACTLY);
        top = 0;
        for (int p = 0; p <= last; p++) {
            int oldIndex = p - oldFirst;
            boolean reuse = oldIndex >= 0 && oldIndex < attached.length && kept[oldIndex];
            View child;
            int childTop;
            int childLeft = left;
            boolean measure = false;
            if (p < headerCount) {
                child = headerViews.get(p);
                childTop = top;
                top += child.getMeasuredHeight();
            } else if (p < headerCount + itemCount) {
                int item = p - headerCount;
                childTop = headersHeight + itemTop[item];
                childLeft = left + itemColumn[item] * columnWidth;
                top = itemsBottom;
                if (p < first) {
                    continue;
                }
                child = reuse ? attached[oldIndex] : obtainView(item);
                measure = !reuse || child.isLayoutRequested();
            } else {
                child = footerViews.get(p - headerCount - itemCount);
                childTop = top;
                top += child.getMeasuredHeight();
            }
            if (p < first) {
                continue;
            }
            ViewGroup.LayoutParams lp = child.getLayoutParams();
            if (lp == null) {
                lp = generateDefaultLayoutParams();
            }
            if (reuse) {
                attachViewToParent(child, p - first, lp);
            } else {
                addViewInLayout(child, p - first, lp, true);
            }
            // As the platform's lists do, a new item is in the list (on the window) when measured.
            if (measure) {
                measureChild(child, widthSpec);
            }
            int y = paddingTop + childTop;
            child.layout(childLeft, y, childLeft + child.getMeasuredWidth(), y + child.getMeasuredHeight());
        }
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private View obtainView(int item) {
        int type = adapter.getItemViewType(item);
        View scrap = null;
        if (type >= 0 && type < scrapViews.size()) {
            ArrayList<View> heap = scrapViews.get(type);
            if (!heap.isEmpty()) {
                scrap = heap.remove(heap.size() - 1);
            }
        }
        View child = adapter.getView(item, scrap, this);
        if (child.getLayoutParams() == null) {
            child.setLayoutParams(generateDefaultLayoutParams());
        }
        return child;
    }

    private void addScrap(View view, int item) {
        if (adapter == null || item >= adapter.getCount()) {
            return;
        }
        int type = adapter.getItemViewType(item);
        if (type >= 0 && type < scrapViews.size()) {
            ArrayList<View> heap = scrapViews.get(type);
            if (!heap.contains(view)) {
                heap.add(view);
            }
        }
    }

    /**
     * Top of the highest attached child, in this view's coordinates.
     */
    int getScrollChildTop() {
        int top = Integer.MAX_VALUE;
        for (int i = 0; i < getChildCount(); i++) {
            top = Math.min(top, getChildAt(i).getTop());
        }
        return getChildCount() == 0 ? 0 : top;
    }

    /**
     * Bottom of the lowest attached child, in this view's coordinates.
     */
    int getScrollChildBottom() {
        int bottom = 0;
        for (int i = 0; i < getChildCount(); i++) {
            bottom = Math.max(bottom, getChildAt(i).getBottom());
        }
        return bottom;
    }

    /**
     * Moves the content by incrementalDeltaY pixels (positive moves it down, towards the first
     * position). Returns true when an end of the list stopped the move.
     */
    boolean trackMotionScroll(int deltaY, int incrementalDeltaY) {
        if (getChildCount() == 0) {
            return true;
        }
        int wanted = scrollOffset - incrementalDeltaY;
        scrollOffset = wanted;
        layoutChildren();
        invokeOnItemScrollListener();
        return scrollOffset != wanted;
    }

    /**
     * True when the first position is shown with its top at the top of the padded area.
     */
    public boolean isAtTop() {
        return scrollOffset <= 0;
    }

    /**
     * True when every position is laid out and the last one is shown in full.
     */
    public boolean isAtBottom() {
        int headersHeight = 0;
        for (View view : headerViews) {
            headersHeight += view.getMeasuredHeight();
        }
        int footersHeight = 0;
        for (View view : footerViews) {
            footersHeight += view.getMeasuredHeight();
        }
        int maxOffset = getMaxScrollOffset(headersHeight, footersHeight,
                getHeight() - getPaddingTop() - getPaddingBottom());
        return maxOffset >= 0 && scrollOffset >= maxOffset;
    }

    int adjustFlingVelocity(int velocity) {
        return Math.max(-maximumVelocity, Math.min(maximumVelocity, velocity));
    }

    void reportScrollStateChange(int newState) {
        if (newState != lastScrollState) {
            lastScrollState = newState;
            if (scrollListener != null) {
                scrollListener.onScrollStateChanged(this, newState);
            }
        }
    }

    /**
     * Called when a fling comes to its end; a subclass may settle its header or footer here.
     */
    void 反馈惯性结束() {
    }

    void positionSelector(View child) {
        if (selector != null) {
            selector.setBounds(child.getLeft(), child.getTop(), child.getRight(), child.getBottom());
            invalidate();
        }
    }

    void handleItemClick(View view, int position, long id) {
        performItemClick(view, position, id);
    }

    int windowAttachCount() {
        return getWindowAttachCount();
    }

    private void invokeOnItemScrollListener() {
        if (scrollListener != null) {
            scrollListener.onScroll(this, firstPosition, getChildCount(), getTotalCount());
        }
    }

    private int pointToPosition(int x, int y) {
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            if (child.getVisibility() == View.VISIBLE && x >= child.getLeft() && x < child.getRight()
                    && y >= child.getTop() && y < child.getBottom()) {
                return firstPosition + i;
            }
        }
        return -1;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (selector != null && touchMode == TOUCH_MODE_TAP) {
            selector.draw(canvas);
        }
        super.dispatchDraw(canvas);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (flingRunnable != null) {
            removeCallbacks(flingRunnable);
        }
        if (pendingLongPress != null) {
            removeCallbacks(pendingLongPress);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                lastMotionY = ev.getY();
                downMotionY = ev.getY();
                if (touchMode == TOUCH_MODE_FLING) {
                    // A touch during a fling stops it and takes the gesture.
                    flingRunnable.endFling();
                    touchMode = TOUCH_MODE_SCROLL;
                    startVelocityTracking(ev);
                    return true;
                }
                touchMode = TOUCH_MODE_DOWN;
                startVelocityTracking(ev);
                return false;
            case MotionEvent.ACTION_MOVE:
                trackVelocity(ev);
                if (touchMode == TOUCH_MODE_DOWN && Math.abs(ev.getY() - downMotionY) > touchSlop) {
                    touchMode = TOUCH_MODE_SCROLL;
                    lastMotionY = ev.getY();
                    reportScrollStateChange(SCROLL_STATE_TOUCH_SCROLL);
                    return true;
                }
                return touchMode == TOUCH_MODE_SCROLL;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touchMode = TOUCH_MODE_REST;
                return false;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!isEnabled()) {
            return isClickable() || isLongClickable();
        }
        switch (ev.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN: {
                startVelocityTracking(ev);
                lastMotionY = ev.getY();
                downMotionY = ev.getY();
                if (touchMode == TOUCH_MODE_FLING || touchMode == TOUCH_MODE_SCROLL) {
                    if (touchMode == TOUCH_MODE_FLING) {
                        flingRunnable.endFling();
                    }
                    touchMode = TOUCH_MODE_SCROLL;
                    return true;
                }
                touchMode = TOUCH_MODE_DOWN;
                motionPosition = pointToPosition((int) ev.getX(), (int) ev.getY());
                if (motionPosition >= 0) {
                    if (pendingLongPress == null) {
                        pendingLongPress = new CheckForLongPress(this);
                    }
                    postDelayed(pendingLongPress, ViewConfiguration.getLongPressTimeout());
                }
                return true;
            }
            case MotionEvent.ACTION_MOVE: {
                trackVelocity(ev);
                float y = ev.getY();
                if (touchMode == TOUCH_MODE_DOWN || touchMode == TOUCH_MODE_TAP
                        || touchMode == TOUCH_MODE_DONE_WAITING) {
                    if (Math.abs(y - downMotionY) > touchSlop) {
                        touchMode = TOUCH_MODE_SCROLL;
                        lastMotionY = y;
                        setPressed(false);
                        if (pendingLongPress != null) {
                            removeCallbacks(pendingLongPress);
                        }
                        reportScrollStateChange(SCROLL_STATE_TOUCH_SCROLL);
                    }
                } else if (touchMode == TOUCH_MODE_SCROLL) {
                    int delta = (int) (y - lastMotionY);
                    if (delta != 0) {
                        onTouchScroll(delta);
                        lastMotionY = y;
                    }
                }
                return true;
            }
            case MotionEvent.ACTION_UP: {
                trackVelocity(ev);
                if (pendingLongPress != null) {
                    removeCallbacks(pendingLongPress);
                }
                if (touchMode == TOUCH_MODE_DOWN || touchMode == TOUCH_MODE_TAP
                        || touchMode == TOUCH_MODE_DONE_WAITING) {
                    int position = motionPosition;
                    setPressed(false);
                    touchMode = TOUCH_MODE_REST;
                    if (isItemPosition(position)) {
                        if (performClick == null) {
                            performClick = new PerformItemClick(this);
                        }
                        performClick.itemView = getChildAt(position - firstPosition);
                        performClick.position = position - headerViews.size();
                        performClick.rememberWindowAttachCount();
                        post(performClick);
                    }
                } else if (touchMode == TOUCH_MODE_SCROLL) {
                    onTouchRelease();
                    velocityTracker.computeCurrentVelocity(1000, maximumVelocity);
                    int velocity = (int) velocityTracker.getYVelocity();
                    if (Math.abs(velocity) > minimumVelocity && getChildCount() > 0) {
                        if (flingRunnable == null) {
                            flingRunnable = new FlingRunnable(this);
                        }
                        reportScrollStateChange(SCROLL_STATE_FLING);
                        flingRunnable.startFling(-velocity);
                    } else {
                        touchMode = TOUCH_MODE_REST;
                        reportScrollStateChange(SCROLL_STATE_IDLE);
                    }
                } else {
                    touchMode = TOUCH_MODE_REST;
                }
                stopVelocityTracking();
                return true;
            }
            case MotionEvent.ACTION_CANCEL: {
                if (pendingLongPress != null) {
                    removeCallbacks(pendingLongPress);
                }
                if (touchMode == TOUCH_MODE_SCROLL) {
                    onTouchRelease();
                }
                touchMode = TOUCH_MODE_REST;
                setPressed(false);
                reportScrollStateChange(SCROLL_STATE_IDLE);
                stopVelocityTracking();
                return true;
            }
            default:
                return true;
        }
    }

    /**
     * A finger drag of delta pixels (positive downwards). A subclass may take part of it first.
     */
    protected void onTouchScroll(int delta) {
        trackMotionScroll(delta, delta);
    }

    /**
     * The finger that scrolled the list has left it.
     */
    protected void onTouchRelease() {
    }

    private void startVelocityTracking(MotionEvent ev) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        } else {
            velocityTracker.clear();
        }
        velocityTracker.addMovement(ev);
    }

    private void trackVelocity(MotionEvent ev) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);
    }

    private void stopVelocityTracking() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }
}
