/*
 * Backs a ViewPager of wallpaper detail pages with a database cursor: the cursor's row count is
 * the page count, and the cursor's position doubles as the selected page index. instantiateItem
 * builds or reuses a DetailPageView for each position, keeps it in the views map keyed by
 * position, and binds it to the row read through the subclass's toLocalData. destroyItem clears a
 * page and parks it in a static queue for reuse. Source-data binding runs on ThreadHelper workers
 * that lock the views map, and the showImage and bigPreviewShowing flags are applied to every live
 * page. destroy detaches and clears all pages, closes the cursor and drops the context.
 */
package app.wallpaper;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenrovel.common.data.simple.local.WallpaperLocalData;
import com.fenrovel.common.phone.util.ThreadHelper;
import com.fenrovel.common.phone.util.TimeUtil;
import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.component.provider.tools.CustomerDownloadTaskData;
import com.fenrovel.component.stat.IUaMap;
import com.fenrovel.component.stat.UaEvent;
import com.fenrovel.component.stat.UaTracker;
import com.selrorix.R;
import com.selrorix.homepage.detail.DetailAdapter;
import com.selrorix.homepage.detail.DetailHandler;
import com.selrorix.homepage.detail.IIconsActionProxy;
import com.selrorix.homepage.detail.view.DetailPageView;
import com.selrorix.homepage.impl.HomepageMarker;
import com.selrorix.homepage.impl.HomepageObserver;

import java.util.LinkedList;
import java.util.Queue;

public abstract class AbstractPreviewAdapter extends PagerAdapter {

	static Logger log = LoggerFactory.getLogger(AbstractPreviewAdapter.class);
	// page views removed by destroyItem, reused by createView
	private static Queue<View> recycledViews = new LinkedList<View>();
	/**
	 * While false, new pages get local data but no source data; switching it from false to true
	 * binds source data on every live page, the current one first.
	 */
	boolean showImage = true;
	/**
	 * Live pages keyed by pager position; also the lock shared by the worker-thread binding,
	 * createView, destroy and the big-preview toggles.
	 */
	SparseArray<View> views;
	private HomepageObserver scrollListener;
	private DetailHandler detailHandler;
	/**
	 * Applied to every live page by show/hideBigPreviews, and passed to bindLocalData and
	 * clearData so that new and cleared pages follow it.
	 */
	private boolean bigPreviewShowing;
	/**
	 * createView resets this to false after it builds a page.
	 */
	private boolean pendingComment;
	private Context context;
	private String source;
	private HomepageMarker cursorChangeListener = new CursorChangeListener(
			this);
	private DetailListener statusListener = new PreviewStatusListener(this);
	Cursor cursor;
	/**
	 * Cached page count. getCount refreshes it from the cursor only while countValid is true, and
	 * swapCursor clears that flag when it replaces a held cursor, so the pager keeps reporting the
	 * old count after a swap.
	 */
	private int count;
	private boolean countValid;

	private boolean destroyed = true;

	/**
	 * Delegates with no cursor, so the constructor queries one unless source is "simple".
	 */
	public AbstractPreviewAdapter(Context context, String source, int pos) {
		this(context, source, pos, null);
	}

	/**
	 * A passed cursor is used as is, moved to its first row, and pos is ignored. Without one, and
	 * unless source is "simple", it queries through queryCursor, moves to pos and installs the
	 * result with swapCursor. With source "simple" and no cursor the adapter starts cursorless, so
	 * getCount returns 0 and getCurIndex returns -1.
	 */
	public AbstractPreviewAdapter(Context context, String source, int pos,
			Cursor cursor) {
		this.destroyed = false;
		this.context = context;
		views = new SparseArray<View>();
		this.source = source;
		if (cursor != null) {
			cursor.moveToFirst();
			log.info("[AbstractPreviewAdapter] cursor size:{} pos:{}",
					cursor.getCount(), getCurIndex());
			this.cursor = cursor;
		} else if (!"simple".equals(source)) {
			long initCursorTime = System.currentTimeMillis();
			cursor = queryCursor();
			cursor.moveToPosition(pos);
			log.info("[initCursor] time:{}",
					(System.currentTimeMillis() - initCursorTime));
			// this.cursor is still null here, so swapCursor just stores the cursor and leaves it
			// at pos.
			swapCursor(cursor);
			log.info("[AbstractPreviewAdapter] cursor size:{} pos:{}",
					this.cursor.getCount(), getCurIndex());

		}
		// From here on getCount tracks the cursor's live count until a later swap.
		countValid = true;
	}

	/**
	 * Supplies the cursor for this adapter's data set. The base constructor calls it before
	 * subclass constructors run, so it cannot rely on subclass fields set there.
	 */
	abstract Cursor queryCursor();

	/**
	 * Maps the cursor's current row to wallpaper data; it may return null, and callers treat that
	 * as no data.
	 */
	abstract WallpaperLocalData toLocalData(Cursor cursor);

	public final void setDetailHandler(final DetailHandler detailHandler) {
		this.detailHandler = detailHandler;
	}

	public final void setScrollListener(HomepageObserver listener) {
		this.scrollListener = listener;
	}

	/**
	 * Turning the flag on from off schedules a worker that binds source data to the current page
	 * first and then to every other live page; any other call just stores the flag. The flag is
	 * set before the worker is queued, so a refreshPreviewPage worker that runs in between also
	 * binds.
	 */
	public final void setShowImage(boolean show) {
		log.info("[setShowImage] isShowImage:{}", show);
		if (!this.showImage && show) {
			this.showImage = true;
			log.info("[showView] curIndex:{}", this.getCurIndex());
			ThreadHelper.getInstance().execute(new Runnable() {
				public void run() {
					synchronized (AbstractPreviewAdapter.this.views) {
						// closeCursor may have nulled the cursor before this worker runs.
						if (AbstractPreviewAdapter.this.cursor == null) {
							return;
						}
						DetailPageView dPageView = (DetailPageView) AbstractPreviewAdapter.this.views
								.get(AbstractPreviewAdapter.this.getCurIndex());
						if (dPageView != null) {
							dPageView.bindSourceData(false);
						}
						for (int i = 0, len = AbstractPreviewAdapter.this.views
								.size(); i < len; i++) {
							DetailPageView view = (DetailPageView) AbstractPreviewAdapter.this.views
									.get(AbstractPreviewAdapter.this.views
											.keyAt(i));
							// Skips the current page, already bound above, and any null slot.
							if ((view != dPageView) && (view != null)) {
								view.bindSourceData(false);
							}
						}

					}
				}
			});
		}
		this.showImage = show;
	}

	/**
	 * 处理返回事件
	 */
	public final boolean onBackCalled(int curIndex) {
		// Passes the back event to the page at curIndex; returns false when no page is live there,
		// leaving the event to the caller.
		DetailPageView dPageView = (DetailPageView) views.get(curIndex);
		if (dPageView != null) {
			return dPageView.onBackCalled();
		}
		return false;
	}

	/**
	 * Switches every live page to the big preview once; repeated calls do nothing until
	 * hideBigPreviews resets the flag. Pages created later pick up the state through
	 * bindLocalData.
	 */
	public final void showBigPreviews() {
		synchronized (this.views) {
			if (!this.bigPreviewShowing) {
				for (int i = 0, len = this.views.size(); i < len; i++) {
					DetailPageView view = (DetailPageView) this.views
							.get(this.views.keyAt(i));
					view.showBigPreviewView();
				}
				this.bigPreviewShowing = true;
			}
		}
	}

	/**
	 * Moves the cursor to the new page and logs a left or right slide event by comparing with the
	 * old position. When the page changed, it updates each live page's showing state. Example:
	 * going from index 3 to 4 logs "right"; calling again with 4 logs nothing and skips the loop.
	 */
	public final void setCurIndex(int curIndex) {
		log.info("[setCurIndex] curIndex:{}", curIndex);
		// Taken before the cursor moves, because getCurIndex reads the cursor position.
		boolean isCurItem = curIndex != getCurIndex();
		IUaMap map = UaTracker.creatUaMap();
		if (curIndex > getCurIndex()) {
			map.append("ua_action", "right");
			UaTracker.log(UaEvent.transition_slide, map);
		} else if (curIndex < getCurIndex()) {
			map.append("ua_action", "left");
			UaTracker.log(UaEvent.transition_slide, map);
		}
		// From here the cursor position is the selected index that getCurIndex, getCurrentAdapter
		// and createView read.
		cursor.moveToPosition(curIndex);

		if (isCurItem) {
			// Looked up after the move, so this is the adapter of the page at the new index, or
			// null when no page is live there.
			DetailAdapter adapter = getCurrentAdapter();
			DetailPageView view;
			for (int i = 0, len = views.size(); i < len; i++) {
				view = (DetailPageView) views.get(views.keyAt(i));
				if (view.getAdapter() == adapter) {
					adapter.setShowing(true);
				} else {
					view.setShowing(false);
				}
			}
		}
	}

	/**
	 * With no cursor held, newCursor is stored as is. Otherwise a different, non-null cursor is
	 * moved to the current index and replaces the old one, which is closed, and the cached count
	 * is frozen. Once a cursor is held, a null newCursor or the same cursor is ignored.
	 */
	public final void swapCursor(Cursor newCursor) {
		log.info("[swapCursor] newCursor count:{}", newCursor == null ? null
				: newCursor.getCount());
		if (cursor == null) {
			cursor = newCursor;
		} else if (newCursor != null && newCursor != cursor) {
			// Keeps the selection: an old cursor at row 5 moves the new cursor to row 5 before the
			// swap.
			newCursor.moveToPosition(getCurIndex());
			Cursor oldCursor = cursor;
			// countValid is set true only by the constructor, so getCount returns the last cached
			// count from now on.
			countValid = false;
			cursor = newCursor;
			if (oldCursor != null)
				oldCursor.close();
		}
	}

	/**
	 * Mirror of showBigPreviews; acts only while the big preview is on.
	 */
	public final void hideBigPreviews() {
		synchronized (this.views) {
			if (this.bigPreviewShowing) {
				for (int i = 0, len = this.views.size(); i < len; i++) {
					DetailPageView view = (DetailPageView) this.views
							.get(this.views.keyAt(i));
					view.hideBigPreviewView();
				}
				this.bigPreviewShowing = false;
			}
		}
	}

	public final String getSource() {
		return source;
	}

	/**
	 * Detaches and clears the page at pos and queues it in the shared recycle queue; positions
	 * with no live page are ignored. The page is found by position, and the object argument is not
	 * read.
	 */
	public void destroyItem(View container, int pos, Object object) {
		log.info("[destroyItem] position:{}", pos);
		DetailPageView view = (DetailPageView) views.get(pos);
		if (view != null) {
			detachFromParent(view);
			view.clearData(bigPreviewShowing);
			views.remove(pos);
			recycledViews.offer(view);
		}
	}

	/**
	 * Reads the selected index from the cursor position, returning -1 when there is no cursor or
	 * it has no rows. Example: a 10-row cursor at position 2 gives 2.
	 */
	public final int getCurIndex() {
		if (cursor == null || cursor.getCount() == 0) {
			log.error("[getCurIndex] previewCursor:{},previewCursor");
			return -1;
		}
		return cursor.getPosition();
	}

	/**
	 * Null when no page is live at the current index, including when getCurIndex is -1.
	 */
	public final DetailAdapter getCurrentAdapter() {
		DetailPageView detailPageView = (DetailPageView) views
				.get(getCurIndex());
		if (detailPageView != null)
			return detailPageView.getAdapter();
		return null;
	}

	/**
	 * Null, after logging, when no page is live at the current index.
	 */
	public final IIconsActionProxy getIconsActionProxy() {
		DetailPageView detailPageView = (DetailPageView) views
				.get(getCurIndex());
		if (detailPageView != null)
			return detailPageView.getAdapter().getIconsActionProxy();
		log.error("detailPageView is null");
		return null;
	}

	/**
	 * Refreshes the cached count only while countValid holds, and a missing cursor counts as 0.
	 * After swapCursor replaces a cursor, the value cached before is returned: 10, say, even if
	 * the new cursor has 12 rows.
	 */
	public int getCount() {
		if (countValid) {
			count = cursor == null ? 0 : cursor.getCount();
		}
		return count;
	}

	/**
	 * Prefers the name in the current page's adapter data, then falls back to the cursor's current
	 * row through toLocalData; returns null when neither has data.
	 */
	public final String getWallpaperId() {
		DetailAdapter adapter = getCurrentAdapter();
		if (adapter != null) {
			ShareItem wallpaperData = adapter.getwallpaperData();
			if ((wallpaperData != null) && (wallpaperData.getLocalData() != null))
				return wallpaperData.getLocalData().getName();
		}
		if ((this.cursor != null) && (this.cursor.getCount() > 0)) {
			WallpaperLocalData localData = toLocalData(this.cursor);
			if (localData != null) {
				return localData.getName();
			}
		}
		return null;
	}

	/**
	 * Prefers the id the live current page reports, then falls back to the cursor's current row;
	 * subclasses may override this.
	 */
	public String getPaperId() {
		DetailPageView detailPageView = (DetailPageView) views
				.get(getCurIndex());
		String paperId = null;
		if (detailPageView != null) {
			paperId = detailPageView.getPaperId();
		}
		if (paperId == null && cursor != null && cursor.getCount() > 0) {
			WallpaperLocalData localData = toLocalData(cursor);
			if (localData != null) {
				paperId = localData.getId();
			}
		}
		return paperId;
	}

	/**
	 * Builds or reuses the page through createView and adds it to the pager. The view itself is
	 * returned as the key, which matches isViewFromObject.
	 */
	public Object instantiateItem(View container, int position) {
		View view = createView(position);
		((ViewPager) container).addView(view);
		return view;
	}

	public boolean isViewFromObject(View v, Object o) {
		return v == o;
	}

	/**
	 * Removes a view from its current parent so it can be added again; a view with no parent is
	 * left alone.
	 */
	private static void detachFromParent(View view) {
		ViewGroup vg = (ViewGroup) view.getParent();
		if (vg != null) {
			vg.removeView(view);
		}
	}

	protected final Cursor getCursor() {
		return this.cursor;
	}

	/**
	 * Resumes every live page; this loop runs without the views lock.
	 */
	public final void resumeViews() {
		for (int i = 0, len = views.size(); i < len; i++) {
			((DetailPageView) views.valueAt(i)).onResume(true);
		}
	}

	public final boolean isShowImage() {
		return this.showImage;
	}

	public final boolean isBigPreviewShowing() {
		return this.bigPreviewShowing;
	}

	/**
	 * Binds the row at position to view. The cursor moves to that row only long enough to read it,
	 * then returns to the selected index. If the item has a download task, the task's version is
	 * copied onto the local data first. Source data is then bound on a worker, but only while
	 * showImage is on and a page is still live at position.
	 */
	private void refreshPreviewPage(final DetailPageView view,
			final int position) {
		log.info("[refreshPreviewPage]");
		log.info("getPaperLocalData");
		// Saved because getCurIndex is the cursor position, which the read below changes.
		int index = getCurIndex();
		cursor.moveToPosition(position);
		WallpaperLocalData localData = toLocalData(cursor);
		cursor.moveToPosition(index);
		if (localData != null) {
			CustomerDownloadTaskData customerDownloadTaskData = ProviderRegistry
					.getDatabase().getDownloadTaskStore().findTask(localData.getId());
			if (customerDownloadTaskData != null) {
				log.info(
						"getPaperLocalData isDownload Version:{} Is_complete:{}",
						customerDownloadTaskData.getVersion(),
						customerDownloadTaskData.getErrorMessage());
				localData.setVersion(customerDownloadTaskData.getVersion());
			}
		}
		// localData may be null here when toLocalData finds nothing.
		view.bindLocalData(localData, this.bigPreviewShowing);
		ThreadHelper.getInstance().execute(new Runnable() {
			public void run() {
				long bindSourceDataTime = System.currentTimeMillis();
				synchronized (AbstractPreviewAdapter.this.views) {
					log.info("[refreshPreviewPage] start isShowImage:{}",
							AbstractPreviewAdapter.this.showImage);
					// Looked up again under the lock, because destroyItem may have removed the
					// page since the worker was scheduled.
					DetailPageView dPageView = (DetailPageView) AbstractPreviewAdapter.this.views
							.get(position);
					if ((dPageView != null)
							&& (AbstractPreviewAdapter.this.showImage)) {
						dPageView.bindSourceData(false);
					}
				}
				log.info(
						"[refreshPreviewPage] time:{}",
						Long.valueOf(System.currentTimeMillis()
								- bindSourceDataTime));
			}
		});
	}

	/**
	 * For a live page at position, returns it detached so the pager can add it again. Otherwise it
	 * takes a recycled view or inflates one, wires the listeners, records it in views, sets
	 * showing for the selected index and fills it through refreshPreviewPage. The recycle queue is
	 * static, so a view may come from another adapter instance; the listeners and handler are set
	 * again here for that reason.
	 */
	private View createView(final int position) {
		log.info(
				"[createView] curIndex:{} pos:{} previewPages:{} mRemovedPreviewPages:{}",
				getCurIndex(), position, views.size(), recycledViews.size());
		DetailPageView detailPageView = (DetailPageView) views.get(position);
		if (detailPageView != null) {
			log.info("[createView] is exist pos:{}", position);
			detachFromParent(detailPageView);
		} else {
			TimeUtil.markStartTime();
			log.info("createView p");
			synchronized (views) {
				log.info("createView start");
				// Takes a page that destroyItem queued, from any adapter instance.
				detailPageView = (DetailPageView) recycledViews.poll();
				if (detailPageView == null) {
					long initTime = System.currentTimeMillis();
					LayoutInflater layoutinflater = (LayoutInflater) context
							.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
					detailPageView = (DetailPageView) layoutinflater.inflate(
							R.layout.inc_detail, null);
					log.info("[initPreviewPage] time:{}",
							(System.currentTimeMillis() - initTime));
				}
				detailPageView.setCursorChangeListener(cursorChangeListener);
				detailPageView.setPreviewListScrollListener(scrollListener);
				// Registered before binding so the worker in refreshPreviewPage can find the page
				// by position.
				views.put(position, detailPageView);
				if (position == getCurIndex()) {
					detailPageView.setShowing(true);
				} else {
					detailPageView.setShowing(false);
				}
				detailPageView.setDetailHandler(detailHandler);
				detailPageView.setPreviewListStatusListener(statusListener);
				refreshPreviewPage(detailPageView, position);
			}
			if (pendingComment) {
				log.info("isOpenComment");
				pendingComment = false;
			}
			log.info("[createView] time:{}", TimeUtil.elapsedSinceMark());
		}
		return detailPageView;
	}

	/**
	 * Rebinds page 0 if it is live; WallpaperPreviewAdapter calls this after it swaps in a new
	 * cursor.
	 */
	protected final void refreshFirstPage() {
		log.info("[refreshPreviewPage]");
		DetailPageView detailPageView = (DetailPageView) views.get(0);
		if (detailPageView != null) {
			refreshPreviewPage(detailPageView, 0);
		}
	}

	/**
	 * Closes the cursor and clears the field; a second call does nothing because the field is
	 * null.
	 */
	public final void closeCursor() {
		if (cursor != null) {
			cursor.close();
			cursor = null;
		}
	}

	/**
	 * Detaches and clears every live page without recycling it, closes the cursor if it is still
	 * open, and drops the context and the cursor listener. The cursor field is not cleared here;
	 * several subclasses call closeCursor afterwards.
	 */
	public void destroy() {
		log.info("[destroy]");
		destroyed = true;
		synchronized (views) {
			DetailPageView detailPageView;
			for (int i = 0, len = views.size(); i < len; i++) {
				detailPageView = (DetailPageView) views.get(views.keyAt(i));
				detachFromParent(detailPageView);
				detailPageView.clearData(bigPreviewShowing);
			}
			views.clear();
		}
		if (cursor != null && !cursor.isClosed()) {
			cursor.close();
		}
		context = null;
		cursorChangeListener = null;
	}
}
